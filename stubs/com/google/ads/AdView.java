/*
 * Stand-in for the old AdMob SDK's banner view, which no registry serves. It is a plain, empty
 * View: it takes the banner's place in the screen's layout, shows no ad and takes no room.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Both adSize and adUnitId are ignored; the SDK's view used them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** No ad service is reached: nothing is loaded or shown. */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
