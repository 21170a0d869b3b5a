package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the banner ad service's view, which is not rebuilt here: a plain View that shows
 * nothing and loads nothing.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
