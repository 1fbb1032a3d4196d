// Stand-in for the legacy AdMob SDK's AdView: an empty view of the banner's size that never gets an ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = AdSize.createAdSize(adSize, activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}

	/** Nothing to release: this view never loads an ad. */
	public void destroy() {
	}
}
