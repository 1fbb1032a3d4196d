/*
 * Hosts the libGDX game in an Android activity and connects it to stored settings, in-app billing
 * and a banner ad. onCreate loads sound, coin and flag values from SharedPreferencesFacade into
 * Preferences and UserData, sorts the screen into a size class, and puts the game view in a
 * RelativeLayout. When the game reports it was created, initialize registers the coin packs and
 * starts billing setup. Setup then hands off on the UI thread to restoreShowAds, which builds the
 * banner above the game, starts the refresh timer and calls bunnyGame.initialize. A successfully
 * consumed coin purchase adds coins and stores ads as off.
 */
package pl.alririx.bunny;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import pl.alririx.bunny.billing.IabHelper;
import pl.alririx.bunny.billing.IabResult;
import pl.alririx.bunny.billing.Inventory;
import pl.alririx.bunny.billing.Purchase;
import pl.alririx.bunny.controller.ShopController;
import pl.alririx.bunny.model.AndroidDictionary;
import pl.alririx.bunny.model.AndroidLevelProvider;
import pl.alririx.bunny.model.Preferences;
import pl.alririx.bunny.model.SharedPreferencesFacade;
import pl.alririx.bunny.model.UserData;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;

public class GameActivity extends AndroidApplication implements Preferences.OnPreferencesChangedListener, UserData.OnUserDataChangedListener, ShopController.ShopControllerListener {
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String SMART_AD_UNIT_ID = "YOUR_SMART_AD_UNIT_ID";

	/**
	 * Preference keys for the two flags. FOURS_CLICKED is written only from the onFours callback,
	 * while FOURS_POP_UP_SHOWED is written back on every UserData change.
	 */
	private static final String FOURS_CLICKED = "foursClicked";
	private static final String FOURS_POP_UP_SHOWED = "foursPopUpShowed";

	/**
	 * Starts true, but adView stays null until restoreShowAds builds it, so any requestAd before
	 * then does nothing.
	 */
	private boolean showAds = true;
	private Timer adTimer;
	/**
	 * Counts timer ticks on which the game refused an ad. A nonzero count lets the game's
	 * canRequestAd callback catch up at once: after two refused ticks the count is 2, the callback
	 * runs timerTick, an ad loads and the count drops back to 0.
	 */
	private long adNotShowedCount = 0;
	private BunnyGame bunnyGame;
	private View gameView;
	private IabHelper billingHelper;
	/**
	 * Set only in the billing setup callback. It chooses between the two sets of placeholder
	 * banner images.
	 */
	private boolean billingSupported;

	private FrameLayout adContainer;
	private AdView adView;
	private RelativeLayout container;
	private ImageView offlineBanner;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The facade must hold the preferences before any of the reads below.
		SharedPreferencesFacade.setSharedPreferences(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE));

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		bunnyGame = new BunnyGame();
		// These callbacks come from the game. Because created is what runs initialize, shop,
		// billing and ads start only after the game exists.
		bunnyGame.setListener(new BunnyGame.BunnyGameListener() {
			@Override
			public void quit() {
				finish();
			}

			@Override
			public void created() {
				initialize();
			}

			@Override
			public void rate() {
				AppRater.rate(GameActivity.this);
				bunnyGame.userData.setRated();
			}

			@Override
			public void canRequestAd() {
				// Fires only when ads are on and at least one tick was skipped, so an ad that is
				// not owed is never requested here.
				if(showAds && adNotShowedCount > 0) {
					timerMethod();
				}
			}

			@Override
			public void onFours() {
				GameActivity.this.onFours();
				bunnyGame.userData.setFoursClicked(true);
				SharedPreferencesFacade.putBoolean(FOURS_CLICKED, true);
			}
		});
		bunnyGame.swipeInput = true;

		Preferences preferences = new Preferences();
		preferences.setSoundEnabled(SharedPreferencesFacade.getBoolean(getString(R.string.sound_enabled), true));
		preferences.addListener(this);
		bunnyGame.preferences = preferences;

		boolean foursClicked = SharedPreferencesFacade.getBoolean(FOURS_CLICKED, false);
		boolean foursPopUpShowed = SharedPreferencesFacade.getBoolean(FOURS_POP_UP_SHOWED, false);

		UserData userData = new UserData();
		userData.setNumCoins(SharedPreferencesFacade.getInt(getString(R.string.num_coins), 0));
		userData.addListener(this);
		userData.setLaunchCount(AppRater.getLaunchCount(this));
		userData.setFoursClicked(foursClicked);
		userData.setFoursPopUpShowed(foursPopUpShowed);
		bunnyGame.userData = userData;

		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useAccelerometer = false;
		configuration.useCompass = false;
		configuration.numSamples = 2;

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Maps Android's layout size class onto the game's four classes. Example: a large-layout
		// device 1280 px wide becomes SCREEN_SIZE_LARGE, while a normal-layout phone 480 px wide
		// becomes SCREEN_SIZE_NORMAL.
		// widthPixels follows the current orientation.
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			if (displayMetrics.widthPixels < 1300) {
				screenSize = ScreenSizeCalculator.SCREEN_SIZE_LARGE;
			} else {
				screenSize = ScreenSizeCalculator.SCREEN_SIZE_XLARGE;
			}
		} else if (displayMetrics.widthPixels < 480) {
			screenSize = ScreenSizeCalculator.SCREEN_SIZE_SMALL;
		} else {
			screenSize = ScreenSizeCalculator.SCREEN_SIZE_NORMAL;
		}
		CoreFacade.setScreenSize(screenSize);

		// A window feature must be requested before content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		gameView = initializeForView(bunnyGame, configuration);

		container = new RelativeLayout(this);
		setContentView(container);

		// restoreShowAds later casts these params back to RelativeLayout.LayoutParams to add a
		// BELOW rule, so the game view must stay inside this RelativeLayout.
		RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		container.addView(gameView, gameViewParams);
    }

	/**
	 * Runs from the game's created callback. The three string resources serve as both shop item
	 * ids and billing SKUs, and the same ids are matched again in checkInventory, onBuy and
	 * consumeCoins. The packs give 1000, 2500 and 6000 coins.
	 */
	protected void initialize() {
		bunnyGame.levelProvider = new AndroidLevelProvider(this);
		bunnyGame.dictionary = new AndroidDictionary(this);
		bunnyGame.shopController = new ShopController(this);
		bunnyGame.shopController.addShopItem(getString(R.string.coins_small), 1000, "$0.99");
		bunnyGame.shopController.addShopItem(getString(R.string.coins_medium), 2500, "$1.99");
		bunnyGame.shopController.addShopItem(getString(R.string.coins_large), 6000, "$3.99");

		// the billing public key is assembled from parts in a shuffled order
		String keyPartA = "YOUR_BILLING_KEY_PART_A";
		String keyPartB = "YOUR_BILLING_KEY_PART_B";
		String keyPartC = "YOUR_BILLING_KEY_PART_C";
		String base64EncodedPublicKey = "YOUR_BILLING_KEY_PREFIX";
		base64EncodedPublicKey += keyPartB;
		base64EncodedPublicKey += keyPartA;
		base64EncodedPublicKey += CoreFacade.getPartialString();
		base64EncodedPublicKey += keyPartC;

		billingHelper = new IabHelper(this, base64EncodedPublicKey);

		// Setup finishes asynchronously. On success, leftover purchases are consumed. On failure,
		// the helper is set to null so that onActivityResult, consumeCoins and onDestroy skip it.
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					billingSupported = true;
					checkInventory();
				} else {
					billingSupported = false;
					billingHelper = null;
				}

				bunnyGame.userData.setBillingSupported(billingSupported);

				// restoreShowAds creates and attaches views, so it is posted to the UI thread.
				// Default true applies only when no show_ads value has been stored yet.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						restoreShowAds(true);
					}
				});
			}
		});
	}

	/**
	 * Opens the store entry for the named package through a market: URI. If no app handles that
	 * URI, the ActivityNotFoundException falls back to the store's web page. The flags keep the
	 * store out of this task's history and open it as a separate task.
	 */
	private void onFours() {
		String packageName = "pl.alririx.four.android";
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper returns true only when the result belongs to its purchase flow, and then the
		// game moves to its shop screen. All other results go to the default handling.
		if(billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			bunnyGame.setShopNextScreen();
		}
	}

	/**
	 * Consumes any owned coin SKU that was not yet consumed, so its coins are granted through
	 * consumeCoins. A failed query does nothing.
	 */
	private void checkInventory() {
		billingHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				if (!result.isFailure()) {
					if (inv.hasPurchase(getString(R.string.coins_small))) {
						consumeCoins(inv.getPurchase(getString(R.string.coins_small)));
					}
					if (inv.hasPurchase(getString(R.string.coins_medium))) {
						consumeCoins(inv.getPurchase(getString(R.string.coins_medium)));
					}
					if (inv.hasPurchase(getString(R.string.coins_large))) {
						consumeCoins(inv.getPurchase(getString(R.string.coins_large)));
					}
				}
			}
		});
	}

	/**
	 * Reads the stored ads flag, using the given default when none exists. When ads are on, it
	 * stacks an ad container over the game view, with a placeholder image under the AdView. When
	 * ads are off, no ad views or timer are made. Both paths end with bunnyGame.initialize.
	 */
	private void restoreShowAds(boolean defaultShowAds) {

		final boolean showAds = SharedPreferencesFacade.getBoolean(getString(R.string.show_ads), defaultShowAds);

		if(showAds) {
			adContainer = new FrameLayout(this);
			RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The id lets the BELOW rule further down anchor the game view under this container.
			adContainer.setId(100);
			container.addView(adContainer, adContainerLayoutParams);

			AdSize adSize;

			// The small, large and xlarge size classes use a smart banner with its own unit id. The
			// normal class uses the fixed 320x50 banner.
			if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_LARGE || CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_XLARGE || CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_SMALL) {
				adView = new AdView(this, AdSize.SMART_BANNER, SMART_AD_UNIT_ID);
				adSize = AdSize.createAdSize(AdSize.SMART_BANNER, this);
			} else {
				adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
				adSize = AdSize.BANNER;
			}

			// The placeholder takes the chosen banner's pixel size, so it covers the same area the
			// ad will use.
			int width = adSize.getWidthInPixels(this);
			int height = adSize.getHeightInPixels(this);

			offlineBanner = new ImageView(this);
			offlineBanner.setImageResource(getOfflineBannerResource(width, height));
			offlineBanner.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			offlineBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Tapping the placeholder opens the in-game shop.
			offlineBanner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bunnyGame.setShopNextScreen();
				}
			});
			// Added before adView, so inside the FrameLayout the ad draws over it.
			adContainer.addView(offlineBanner);

			RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adContainer.addView(adView, adViewLayoutParams);

			RelativeLayout.LayoutParams gameViewParams = (RelativeLayout.LayoutParams) gameView.getLayoutParams();
			gameViewParams.addRule(RelativeLayout.BELOW, adContainer.getId());
			gameView.setLayoutParams(gameViewParams);

			// Swaps the placeholder in and out as ads arrive or fail. The parent checks stop a
			// second removal, and stop adding a view that already has a parent, which Android
			// rejects.
			adView.setAdListener(new AdListener() {
				@Override
				public void onReceiveAd(Ad ad) {
					if (offlineBanner.getParent() == adContainer) {
						adContainer.removeView(offlineBanner);
					}
				}

				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
					if (offlineBanner.getParent() == null) {
						adContainer.addView(offlineBanner);
					}
				}

				@Override
				public void onPresentScreen(Ad ad) {
				}

				@Override
				public void onDismissScreen(Ad ad) {
				}

				@Override
				public void onLeaveApplication(Ad ad) {
				}
			});

			requestAd();

			// Cancels any earlier timer so that repeated calls do not leave two timers ticking.
			if (adTimer != null) {
				adTimer.cancel();
				adTimer.purge();
			}

			// The first tick runs at once, and later ticks follow every ad_refresh_time seconds; a
			// value of 60 gives 60000 ms. TimerTask runs on the timer's own thread, so timerMethod
			// moves the work to the UI thread.
			adTimer = new Timer();
			adTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					timerMethod();
				}
			}, 0L, getResources().getInteger(R.integer.ad_refresh_time) * 1000);
		}

		// Recorded after the views are built, so onShowAdsChanged compares against the real state.
		this.showAds = showAds;
		bunnyGame.userData.setShowAds(showAds);
		bunnyGame.initialize();
	}

	/**
	 * Five banner sizes match an image exactly. Any other size gets the first image whose
	 * width-to-height ratio is at least the banner's own. The thresholds are 320/50=6.4,
	 * 600/90≈6.667, 360/50=7.2 and 768/90≈8.533, with 800/90 above them. For example, 720x90 has a
	 * ratio of 8.0 and gets the 768x90 image. billingSupported picks the banner set over the
	 * banner_empty set.
	 */
	private int getOfflineBannerResource(int width, int height) {
		int result;

		if(billingSupported) {
			if (width == 320 && height == 50) {
				result = R.drawable.banner320x50;
			} else if (width == 360 && height == 50) {
				result = R.drawable.banner360x50;
			} else if (width == 600 && height == 90) {
				result = R.drawable.banner600x90;
			} else if (width == 768 && height == 90) {
				result = R.drawable.banner768x90;
			} else if (width == 800 && height == 90) {
				result = R.drawable.banner800x90;
			} else {
				float ratio = (float) width / height;
				if (ratio <= 6.4f) {
					result = R.drawable.banner320x50;
				} else if (ratio <= 6.6667) {
					result = R.drawable.banner600x90;
				} else if (ratio <= 7.2f) {
					result = R.drawable.banner360x50;
				} else if (ratio < 8.53334) {
					result = R.drawable.banner768x90;
				} else {
					result = R.drawable.banner800x90;
				}
			}
		} else {
			if (width == 320 && height == 50) {
				result = R.drawable.banner_empty320x50;
			} else if (width == 360 && height == 50) {
				result = R.drawable.banner_empty360x50;
			} else if (width == 600 && height == 90) {
				result = R.drawable.banner_empty600x90;
			} else if (width == 768 && height == 90) {
				result = R.drawable.banner_empty768x90;
			} else if (width == 800 && height == 90) {
				result = R.drawable.banner_empty800x90;
			} else {
				float ratio = (float) width / height;
				if (ratio <= 6.4f) {
					result = R.drawable.banner_empty320x50;
				} else if (ratio <= 6.6667) {
					result = R.drawable.banner_empty600x90;
				} else if (ratio <= 7.2f) {
					result = R.drawable.banner_empty360x50;
				} else if (ratio < 8.53334) {
					result = R.drawable.banner_empty768x90;
				} else {
					result = R.drawable.banner_empty800x90;
				}
			}
		}

		return result;
	}

	/**
	 * Stores the flag before applying it, so the next restoreShowAds reads the new value.
	 */
	private void saveShowAds(final boolean showAds) {
		SharedPreferencesFacade.putBoolean(getString(R.string.show_ads), showAds);
		onShowAdsChanged(showAds);
	}

	/**
	 * Acts only on a real change. Turning ads off removes the container and stops the timer.
	 * Turning them on only records the flag, because only restoreShowAds builds the banner views.
	 */
	private void onShowAdsChanged(boolean showAds) {
		if(this.showAds != showAds) {
			if (!showAds) {
				container.removeView(adContainer);

				if(adTimer != null) {
					adTimer.cancel();
					adTimer.purge();
				}
			}

			this.showAds = showAds;
			bunnyGame.userData.setShowAds(showAds);
		}
	}

    /**
     * Posted to the UI thread. It loads an ad when the game allows one, and otherwise counts the
     * skipped tick.
     */
    private Runnable timerTick = new Runnable() {
        @Override
        public void run() {
			if(bunnyGame.canRequestAd()) {
				requestAd();
				adNotShowedCount = 0;
			} else {
				adNotShowedCount++;
			}
        }
    };

	private void timerMethod() {
	    runOnUiThread(timerTick);
	}

	/**
	 * Does nothing until restoreShowAds has made adView. Calling doInBackground directly runs
	 * loadAd on the caller's thread, which for every caller in this class is the UI thread.
	 */
	public void requestAd() {
		if(adView != null) {
			new LoadAdAsyncTask().doInBackground();
		}
	}

	/**
	 * onPostExecute runs on the UI thread and calls restoreShowAds with default false, so ads stay
	 * off unless they are stored as on.
	 */
	public class RestoreAdsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			restoreShowAds(false);
		}
	}

	public class LoadAdAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			adView.loadAd(new AdRequest());

			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Requests an ad right away on return, without waiting for the next timer tick.
		if(bunnyGame.canRequestAd()) {
			requestAd();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		Fonts.disposeAll();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view, stops the timer and disposes billing. The helper is then set to
		// null, so a late onActivityResult falls through to the default handling.
		super.onDestroy();

		if (adView != null) {
			adView.destroy();
		}

		if(adTimer != null) {
			adTimer.cancel();
			adTimer.purge();
		}

		if(billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
	}

	@Override
	public void onPreferencesChanged(Preferences preferences) {
		SharedPreferencesFacade.putBoolean(getString(R.string.sound_enabled), preferences.isSoundEnabled());
	}

	@Override
	public void onUserDataChanged(UserData userData) {
		// Runs on every UserData change, writing the coin count and the pop-up flag each time.
		SharedPreferencesFacade.putInt(getString(R.string.num_coins), userData.getNumCoins());
		SharedPreferencesFacade.putBoolean(FOURS_POP_UP_SHOWED, userData.isFoursPopUpShowed());
	}

	@Override
	public void onBuy(ShopController.ShopItem shopItem) {
		String itemToBuy = null;

		if (shopItem.getId().equals(getString(R.string.coins_small))) {
			itemToBuy = shopItem.getId();
		} else if (shopItem.getId().equals(getString(R.string.coins_medium))) {
			itemToBuy = shopItem.getId();
		} else if (shopItem.getId().equals(getString(R.string.coins_large))) {
			itemToBuy = shopItem.getId();
		}

		if(itemToBuy != null) {
			final String developerPayload = "YOUR_DEVELOPER_PAYLOAD";

			billingHelper.launchPurchaseFlow(this, itemToBuy, 10001,
					new IabHelper.OnIabPurchaseFinishedListener() {
						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							if (result.isFailure()) {
								Log.d("bunny", "Error purchasing: " + result);
								return;
							}
							else if (purchase.getDeveloperPayload().equals(developerPayload)) {

								Purchase billingData = null;
								if (purchase.getSku().equals(getString(R.string.coins_small))) {
									billingData = purchase;
								} else if (purchase.getSku().equals(getString(R.string.coins_medium))) {
									billingData = purchase;
								} else if (purchase.getSku().equals(getString(R.string.coins_large))) {
									billingData = purchase;
								}

								if(billingData != null) {
									consumeCoins(billingData);
								}
							}
						}
					}, developerPayload);
		}
	}

	/**
	 * Does nothing when billing setup failed. After a successful consume, the SKU is looked up in
	 * the shop to find its coin amount, so coins_medium adds 2500. Any such purchase also stores
	 * ads as off.
	 */
	private void consumeCoins(Purchase billingData) {

		if (billingHelper != null) {
			billingHelper.consumeAsync(billingData, new IabHelper.OnConsumeFinishedListener() {
				public void onConsumeFinished(Purchase purchase, IabResult result) {
					if (result.isSuccess()) {
						ShopController.ShopItem item = bunnyGame.shopController.getShopItem(purchase.getSku());
						if (item != null) {
							CoreFacade.getUserData().addCoins(item.getCoinsToAdd());

							saveShowAds(false);
						}
					}
				}
			});
		}
	}
}
