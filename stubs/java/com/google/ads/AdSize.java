package com.google.ads;

/**
 * Stand-in for the banner ad service's sizes: only the banner the game asks for.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
