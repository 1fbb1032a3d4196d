/*
 * Drives the menus of a game launched under Robolectric. It covers sound, credits, the rate and
 * fours buttons, quitting, choosing a world by fling, arrows and numbers, unlocking with coins,
 * level selection and the defaults the game builds for itself. Private actors are read by
 * reflection through Play.field and tapped with Play.tap. Stored state is checked in the "Bunny"
 * preferences, and also through relaunch, which starts a new game on the same preferences. Started
 * activities are read from the activity's shadow instead of being opened.
 */
package pl.alririx.bunny.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.Play;
import pl.alririx.bunny.controller.WorldSelectionScreenMediator;
import pl.alririx.bunny.model.DataBaseHelper;
import pl.alririx.bunny.model.DefaultDictionary;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.model.levels.WorldVO;
import pl.alririx.bunny.view.LevelButton;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;
import pl.alririx.bunny.view.component.ResizeButton;
import pl.alririx.bunny.view.component.ToggleImageButton;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static final String FOURS_STORE = "market://details?id=pl.alririx.four.android";
	private static final String FOURS_WEB = "http://play.google.com/store/apps/details?id=pl.alririx.four.android";

	@Test
	public void soundButtonIsKeptAcrossLaunches() {
		Play play = menu();
		play.tap(Play.<Actor>field(play.screen(), "soundButton"));
		// The default is true, so this passes only if false was written.
		assertFalse(prefs().getBoolean("sound_enabled", true));

		play = relaunch(play);
		ToggleImageButton sound = Play.field(play.screen(), "soundButton");
		assertFalse(sound.isEnabled());
		play.tap(sound);
		assertTrue(sound.isEnabled());
		assertTrue(prefs().getBoolean("sound_enabled", false));
	}

	@Test
	public void creditsOpenAndBackReturns() {
		Play play = menu();
		Object menu = play.screen();
		play.tap(Play.<Actor>field(menu, "creditsButton"));
		assertTrue(play.screen() instanceof CreditsScreen);
		play.key(KeyEvent.KEYCODE_BACK);
		// Back returns to the same menu instance, not a new one.
		assertTrue(play.screen() == menu);
	}

	@Test
	public void rateFromThirdLaunchOpensStoreOnce() {
		// A stored count of 2 makes this launch the third.
		prefs().edit().putLong("launch_count", 2).putBoolean("foursClicked", true).commit();
		Play play = menu();
		assertEquals(3, prefs().getLong("launch_count", 0));
		ResizeButton rate = Play.field(play.screen(), "rateButton");
		assertTrue(rate.isVisible());

		play.tap(rate);
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=pl.alririx.bunny"), intent.getData());
		// Rating is recorded, so the button is hidden at once.
		assertTrue(prefs().getBoolean("rated", false));
		assertFalse(rate.isVisible());

		play.tap(((MainMenuScreen) play.screen()).playButton);
		play.key(KeyEvent.KEYCODE_BACK);
		assertTrue(play.screen() instanceof MainMenuScreen);
		// Back at the menu, the rate button is not on the current stage.
		assertNotSame(play.stage(), Play.<Actor>field(play.screen(), "rateButton").getStage());

		play = relaunch(play);
		// After rating, a new launch neither adds to the count nor builds a rate button.
		assertEquals(3, prefs().getLong("launch_count", 0));
		assertNull(Play.field(play.screen(), "rateButton"));
	}

	@Test
	public void foursPopUpShowsOnceAndTheButtonOpensTheStore() {
		Play play = Play.launch();
		PopUp popUp = Play.field(play.screen(), "foursPopUp");
		assertTrue(popUp.getStage() == play.stage());
		// Tapping the pop-up's second ImageButton closes it.
		play.tap(Play.actors(popUp, ImageButton.class).get(1));
		assertNull(popUp.getStage());

		ResizeButton fours = Play.field(play.screen(), "foursButton");
		play.tap(fours);
		assertEquals(Uri.parse(FOURS_STORE), shadowOf(play.activity).getNextStartedActivity().getData());
		assertTrue(prefs().getBoolean("foursClicked", false));
		assertFalse(fours.isVisible());

		play = relaunch(play);
		assertNull(Play.field(play.screen(), "foursPopUp"));
		assertNull(Play.field(play.screen(), "foursButton"));
	}

	@Test
	public void foursOpensTheWebPageWhenNoStoreAppAnswers() throws Exception {
		// With activity checking on, only registered activities can answer. A browser that takes
		// just http intents answers the web address, so the game falls back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, web);
		Play play = Play.launch();
		PopUp popUp = Play.field(play.screen(), "foursPopUp");
		// Tapping the pop-up's first Image leads to the web page here and closes the pop-up.
		play.tap(Play.actors(popUp, Image.class).get(0));

		assertEquals(Uri.parse(FOURS_WEB), shadowOf(play.activity).getNextStartedActivity().getData());
		assertTrue(prefs().getBoolean("foursClicked", false));
		assertNull(popUp.getStage());
	}

	@Test
	public void backAsksAndYesQuits() {
		Play play = menu();
		play.key(KeyEvent.KEYCODE_BACK);
		assertTrue(play.texts().contains("Do you really want to quit?"));
		PopUp popUp = Play.field(play.screen(), "quitConfirmationPopUp");
		// The first ImageButton of the quit pop-up confirms, and the activity finishes.
		play.tap(Play.actors(popUp, ImageButton.class).get(0));
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void flingArrowsAndNumbersChangeTheWorld() {
		Play play = worlds(0);
		WorldSelectionScreenMediator selection = Play.field(play.screen(), "selectionMediator");
		float width = play.view().getWidth();
		// A leftward swipe of half the width, starting at three quarters, moves to the next world.
		play.swipe(width * 0.75f, play.view().getHeight() / 2, -width / 2, 0);
		// Waits until the world change has ended and input is taken again.
		play.until(selection::isInteractionEnabled);
		assertEquals(1, selection.getSelectedWorld());

		play.tap(Play.<Actor>field(play.screen(), "nextButton"));
		play.until(selection::isInteractionEnabled);
		assertEquals(2, selection.getSelectedWorld());
		play.tap(Play.<Actor>field(play.screen(), "previousButton"));
		play.until(selection::isInteractionEnabled);
		assertEquals(1, selection.getSelectedWorld());
		// The labels count from 1, so label 4 is world index 3.
		select(play, 4);
		assertEquals(3, selection.getSelectedWorld());
	}

	@Test
	public void worldIconOpensAvailableWorldOrSaysWhyNot() {
		Play play = worlds(0);
		play.tap(icon(play));
		assertTrue(play.screen() instanceof LevelSelectionScreen);
		play.key(KeyEvent.KEYCODE_BACK);

		// World 3 cannot be opened yet; the pop-up's first ImageButton closes it.
		select(play, 3);
		play.tap(icon(play));
		assertTrue(play.texts().contains("Unlock previous worlds first."));
		play.tap(Play.actors(Play.field(play.screen(), "popUp"), ImageButton.class).get(0));
		assertNull(Play.field(play.screen(), "popUp"));

		select(play, 5);
		play.tap(icon(play));
		assertTrue(play.texts().contains("Coming soon!"));
	}

	@Test
	public void unlockingWithEnoughCoinsOpensTheWorldAndIsStored() {
		// Unlocking world 2 costs 250, so 300 coins leave 50.
		Play play = worlds(300);
		select(play, 2);
		play.tap(Play.<Actor>field(play.screen(), "unlockButton"));
		assertTrue(play.texts().contains("Do you want to unlock this world?"));
		play.tap(Play.actors(Play.field(play.screen(), "popUp"), ImageButton.class).get(0));

		assertEquals(50, prefs().getInt("num_coins", 0));
		List<WorldVO> worlds = Play.field(play.screen(), "worlds");
		assertTrue(worlds.get(1).available);
		// Unlocking world 2 lets world 3 be unlocked next.
		assertTrue(worlds.get(2).canBeUnlocked);

		play = relaunch(play);
		assertEquals(50, play.game.userData.getNumCoins());
		play.tap(((MainMenuScreen) play.screen()).playButton);
		select(play, 2);
		play.tap(icon(play));
		assertTrue(play.screen() instanceof LevelSelectionScreen);
	}

	@Test
	public void tooFewCoinsOfferTheShopOrSaySo() {
		// 100 coins are too few for 250, so the shop is offered, and accepting opens it.
		Play play = worlds(100);
		select(play, 2);
		play.tap(Play.<Actor>field(play.screen(), "unlockButton"));
		assertTrue(play.texts().contains("You don't have enough coins. Do you want to buy more?"));
		play.tap(Play.actors(Play.field(play.screen(), "popUp"), ImageButton.class).get(0));
		assertTrue(play.screen() instanceof ShopScreen);

		// Without billing only the message shows, and neither the coins nor the world change.
		play.game.userData.setBillingSupported(false);
		play.key(KeyEvent.KEYCODE_BACK);
		play.tap(Play.<Actor>field(play.screen(), "unlockButton"));
		assertTrue(play.texts().contains("You don't have enough coins."));
		assertEquals(100, play.game.userData.getNumCoins());
		assertFalse(Play.<List<WorldVO>>field(play.screen(), "worlds").get(1).available);
	}

	@Test
	public void levelSelectionShowsStoredStarsAndLocksAndTheComicBeforeTheFirstLevel() {
		Play play = worlds(0);
		DataBaseHelper dataBase = new DataBaseHelper(play.activity);
		ArrayList<LevelVO> levels = dataBase.getWorlds().get(0).levels;
		// The first three levels are stored as completed with 2 stars each.
		for (int i = 0; i < 3; i++) {
			levels.get(i).state = LevelVO.STATE_COMPLETED;
			levels.get(i).collectedStars = 2;
			dataBase.saveLevel(levels.get(i));
		}
		play.tap(icon(play));

		List<LevelButton> buttons = Play.field(play.screen(), "levelButtons");
		assertEquals("[]", stars(buttons.get(1)));
		// A completed level shows two full stars of three; button 3 shows three empty stars and
		// takes taps, while button 4 has no listener.
		assertEquals("[level_star, level_star, level_star_empty]", stars(buttons.get(2)));
		assertEquals("[level_star_empty, level_star_empty, level_star_empty]", stars(buttons.get(3)));
		assertTrue(buttons.get(3).getListeners().size > 0);
		assertEquals(0, buttons.get(4).getListeners().size);

		// The first button shows the comic, and confirming it starts the game.
		play.tap(buttons.get(0));
		assertTrue(play.screen() instanceof ComicsScreen);
		play.tap(Play.<Actor>field(play.screen(), "confirmButton"));
		assertTrue(play.screen() instanceof GameScreen);
	}

	@Test
	public void gameBuildsDefaultsWhenItsHostHandsNone() {
		Play play = menu();
		// With these three cleared, initialize builds its own defaults.
		play.game.levelProvider = null;
		play.game.dictionary = null;
		play.game.shopController = null;
		play.game.initialize();

		List<WorldVO> worlds = play.game.levelProvider.getWorlds();
		assertEquals(3, worlds.size());
		assertEquals("forest1", worlds.get(0).levels.get(0).name);
		// The default provider reads level 1 of world 1 from the internal file
		// data/levels/city2.l.
		assertEquals(Gdx.files.internal("data/levels/city2.l").readString(), play.game.levelProvider.getLevelJson(1, 1));
		assertTrue(CoreFacade.getDictionary() instanceof DefaultDictionary);
		int coins = play.game.userData.getNumCoins();
		play.game.shopController.buyCoins(1);
		// The default shop controller credits a pack at once: pack 1 adds 2500.
		assertEquals(coins + 2500, play.game.userData.getNumCoins());
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE);
	}

	/** Launches to the main menu, the fours pop-up already seen. */
	private static Play menu() {
		// commit writes before launch, so the fours pop-up stays away.
		prefs().edit().putBoolean("foursPopUpShowed", true).commit();
		return Play.launch();
	}

	/** Launches with the coins and opens world selection. */
	private static Play worlds(int coins) {
		prefs().edit().putInt("num_coins", coins).commit();
		Play play = menu();
		play.tap(((MainMenuScreen) play.screen()).playButton);
		assertTrue(play.screen() instanceof WorldSelectionScreen);
		return play;
	}

	private static Play relaunch(Play play) {
		// Takes the old activity through pause, stop and destroy before launching a new game.
		play.controller.pause().stop().destroy();
		return Play.launch();
	}

	private static Actor icon(Play play) {
		// The world icon shown is the selector's currentButton.
		return Play.field(Play.field(play.screen(), "worldIconSelector"), "currentButton");
	}

	/** Taps the world number and waits for the icons to settle. */
	private static void select(Play play, int number) {
		for (Actor label : Play.actors(Play.field(play.screen(), "worldNumericSelector"), Label.class)) {
			// Labels are matched by their text, so number is the label shown.
			if (((Label) label).getText().toString().equals(String.valueOf(number))) {
				play.tap(label);
			}
		}
		WorldSelectionScreenMediator selection = Play.field(play.screen(), "selectionMediator");
		// Waits for the change of world to end before the caller goes on.
		play.until(selection::isInteractionEnabled);
	}

	private static String stars(Group button) {
		List<String> names = new ArrayList<String>();
		for (Actor star : Play.actors(button, Image.class)) {
			// Collects the atlas region name of each image in order, which tells full stars from
			// empty ones.
			names.add(((AtlasRegion) ((TextureRegionDrawable) ((Image) star).getDrawable()).getRegion()).name);
		}
		return names.toString();
	}
}
