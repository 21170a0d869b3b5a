package com.google.ads;

/**
 * Stand-in for the banner ad service's request: it carries nothing and is never sent.
 */
public class AdRequest {
}
