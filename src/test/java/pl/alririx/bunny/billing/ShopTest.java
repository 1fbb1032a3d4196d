/*
 * Checks the coin shop of a game launched under Robolectric: which packs and prices it shows, the
 * two ways to reach it, and what a purchase credits. The static paid and unavailable flags of
 * IabHelper decide how billing answers. Each test sets them before it launches, and resetBilling
 * clears them afterwards. Before each test the "Bunny" preferences are seeded with 100 coins and
 * the fours pop-up is marked as seen. The ad slot is looked up as view id 100 in the activity.
 */
package pl.alririx.bunny.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.alririx.bunny.Play;
import pl.alririx.bunny.R;
import pl.alririx.bunny.screen.MainMenuScreen;
import pl.alririx.bunny.screen.ShopScreen;
import pl.alririx.bunny.screen.WorldSelectionScreen;
import pl.alririx.bunny.view.ShopButton;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private SharedPreferences preferences;

	@Before
	public void storeCoins() {
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE);
		// commit writes synchronously, so the coins and the flag are stored before Play.launch
		// reads them.
		preferences.edit().putInt("num_coins", 100).putBoolean("foursPopUpShowed", true).commit();
	}

	@After
	public void resetBilling() {
		// The flags are static, so without this reset a paid or unavailable setting would carry
		// into the next test.
		IabHelper.paid = false;
		IabHelper.unavailable = false;
	}

	@Test
	public void shopShowsThePacksAndCoinsFromMenuAndWorldSelection() {
		Play play = shop();
		// The list of texts is the failure message, so a mismatch prints everything on screen;
		// "100" is the seeded coin count.
		assertTrue(play.texts().toString(), play.texts().containsAll(Arrays.asList("100", "1000x", "$0.99", "2500x", "$1.99", "6000x", "$3.99")));

		play.key(KeyEvent.KEYCODE_BACK);
		play.until(() -> play.screen() instanceof MainMenuScreen);
		play.tap(((MainMenuScreen) play.screen()).playButton);
		play.until(() -> play.screen() instanceof WorldSelectionScreen);
		// The add button sits inside the world selection screen's coinAmountButton and is reached
		// through two private fields.
		play.tap(Play.<Actor>field(Play.field(play.screen(), "coinAmountButton"), "addButton"));
		play.until(() -> play.screen() instanceof ShopScreen);
	}

	@Test
	public void unpaidPurchaseCreditsNothing() {
		Play play = shop();
		play.tap(Play.actors(play.stage().getRoot(), ShopButton.class).get(0));
		// Two frames let the purchase result reach the model and the coin label.
		play.frames(2);

		assertEquals(100, play.game.userData.getNumCoins());
		assertTrue(play.texts().contains("100"));
		assertTrue(play.game.userData.isShowAds());
		assertNotNull(play.activity.findViewById(100));
		assertTrue(play.screen() instanceof ShopScreen);
	}

	@Test
	public void paidPurchaseCreditsOnceAndSwitchesAdsOffForGood() {
		IabHelper.paid = true;
		Play play = shop();
		// The second pack adds 2500, so 100 + 2500 = 2600.
		play.tap(Play.actors(play.stage().getRoot(), ShopButton.class).get(1));
		play.frames(2);

		assertEquals(2600, play.game.userData.getNumCoins());
		assertTrue(play.texts().contains("2600"));
		// The default is true, so this passes only if show_ads was actually written as false.
		assertFalse(preferences.getBoolean("show_ads", true));
		assertNull(play.activity.findViewById(100));

		// The next launch credits nothing more and builds no ad slot.
		Play next = Play.launch();
		assertEquals(2600, next.game.userData.getNumCoins());
		assertFalse(next.game.userData.isShowAds());
		assertNull(next.activity.findViewById(100));
	}

	@Test
	public void packOwnedButNotConsumedIsConsumedAtNextLaunch() {
		// Paid in the store, but the game stopped before it consumed the pack.
		IabHelper.paid = true;
		// Buys the large pack straight through IabHelper with a listener that does nothing, so the
		// pack ends up owned but never consumed.
		new IabHelper(RuntimeEnvironment.getApplication(), "").launchPurchaseFlow(null,
				RuntimeEnvironment.getApplication().getString(R.string.coins_large), 10001, (result, purchase) -> { }, "");
		IabHelper.paid = false;

		Play play = Play.launch();
		// The owned pack is consumed and credited at launch: 100 + 6000 = 6100.
		assertEquals(6100, play.game.userData.getNumCoins());
		assertFalse(preferences.getBoolean("show_ads", true));
	}

	// A small phone whose smart banner, 400x50 px, lies between the drawables' sizes.
	@Config(qualifiers = "w400dp-h600dp-normal-mdpi")
	@Test
	public void withoutBillingTheShopIsHiddenAndTheGameStarts() {
		IabHelper.unavailable = true;
		Play play = Play.launch();
		// sound, credits
		assertEquals(2, Play.<List<Actor>>field(play.screen(), "smallMenuButtons").size());

		ViewGroup slot = play.activity.findViewById(100);
		ImageView banner = (ImageView) slot.getChildAt(0);
		// On this screen size the empty banner drawable is the one chosen.
		assertEquals(R.drawable.banner_empty768x90, shadowOf(banner.getDrawable()).getCreatedFromResId());
		banner.performClick();
		// Clicking the banner leaves the game on the main menu.
		play.frames(2);
		assertTrue(play.screen() instanceof MainMenuScreen);

		play.tap(((MainMenuScreen) play.screen()).playButton);
		play.until(() -> play.screen() instanceof WorldSelectionScreen);
		// Without billing, world selection builds no coin button and so no way into the shop.
		assertNull(Play.field(play.screen(), "coinAmountButton"));
	}

	/** Launches the game and opens the shop from the main menu. */
	private static Play shop() {
		Play play = Play.launch();
		// sound, shop, credits
		play.tap(Play.<List<Actor>>field(play.screen(), "smallMenuButtons").get(1));
		play.until(() -> play.screen() instanceof ShopScreen);
		return play;
	}
}
