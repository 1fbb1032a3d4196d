package pl.alririx.bunny;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import pl.alririx.bunny.model.SharedPreferencesFacade;

/**
 * Tracks launches of the application and lets the user rate it on the market.
 */
public class AppRater {

	/**
	 * Counts and returns the launch count<br />
	 * If the user rated the application the method returns a constant which should be ignored
	 */
	public static long getLaunchCount(final Context context) {

		final boolean rated = SharedPreferencesFacade.getBoolean(context.getString(R.string.rated), false);

		// Once rated, the launch counter is no longer incremented or saved, and -1 is returned for
		// callers to ignore.
		if (rated) {
			return -1;
		}

		final String launchCountPrefStr = context.getString(R.string.launch_count);
		// Every call adds one and saves it, so the first launch returns 1.
		final long launchCount = SharedPreferencesFacade.getLong(launchCountPrefStr, 0) + 1;
		SharedPreferencesFacade.putLong(launchCountPrefStr, launchCount);
		return launchCount;
	}

	/**
	 * Method marks application as rated and shows market app page by intent
	 */
	public static void rate(final Context context) {
		// The flag is saved before the intent starts, so it stays set even if startActivity
		// throws.
		SharedPreferencesFacade.putBoolean(context.getString(R.string.rated), true);

		final String appURL = "market://details?id=" + context.getApplicationInfo().packageName;
		Log.d("bunny", "AppRater.rate(), appURL: " + appURL);
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
	}
}
