// Stand-in for the legacy AdMob SDK's AdSize: sizes in dp, turned into pixels by the display metrics.
package com.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	// Full width; its height follows the screen height, see createAdSize.
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private int width;
	private int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A smart banner is as wide as the screen and 32, 50 or 90 dp high for screens up to 400 dp,
	 * up to 720 dp and above 720 dp high. Any other size is returned as it is.
	 */
	public static AdSize createAdSize(AdSize adSize, Context context) {
		if (adSize != SMART_BANNER) {
			return adSize;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenHeight = metrics.heightPixels / metrics.density;
		return new AdSize(Math.round(metrics.widthPixels / metrics.density), screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90);
	}

	public int getWidthInPixels(Context context) {
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
