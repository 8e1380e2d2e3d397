package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob banner view (com.google.ads.AdView): a plain empty View that takes the
 * size and unit id the app passes and remembers the last request. No ads are fetched.
 */
public class AdView extends View {
	private final AdSize adSize;
	private final String adUnitId;
	private AdRequest lastRequest;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	public void destroy() {
		lastRequest = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
	}
}
