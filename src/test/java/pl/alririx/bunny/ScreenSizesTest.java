package pl.alririx.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.alririx.bunny.screen.ComicsScreen;
import pl.alririx.bunny.screen.CreditsScreen;
import pl.alririx.bunny.screen.GameScreen;
import pl.alririx.bunny.screen.LevelSelectionScreen;
import pl.alririx.bunny.screen.LoadingScreen;
import pl.alririx.bunny.screen.MainMenuScreen;
import pl.alririx.bunny.screen.ShopScreen;
import pl.alririx.bunny.screen.WorldSelectionScreen;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.ImagePopUp;
import pl.alririx.bunny.view.LostPopUp;
import pl.alririx.bunny.view.PausePopUp;
import pl.alririx.bunny.view.TutorialPopUp;
import pl.alririx.bunny.view.WonPopUp;
import pl.alririx.bunny.view.component.PopUp;

/** Every screen and pop-up opens on each of the four screen size classes with its controls on screen and tappable. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSizesTest {
	@Test
	@Config(qualifiers = "w320dp-h480dp-small-mdpi")
	public void smallPhone() {
		walkScreens(1);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-normal-xhdpi")
	public void phone() {
		walkScreens(2);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-large-mdpi")
	public void tablet() {
		walkScreens(3);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-xlarge-xhdpi")
	public void largeTablet() {
		walkScreens(4);
	}

	private void walkScreens(int sizeClass) {
		int foundSize = CoreFacade.getScreenSize();
		// a new process has no fonts cached from another size folder
		Fonts.disposeAll();
		try {
			Play play = Play.start();
			assertEquals(sizeClass, CoreFacade.getScreenSize());
			assertShown(play, LoadingScreen.class, null);
			play.until(() -> play.screen() instanceof MainMenuScreen);
			// the first launch's promo pop-up, closed by its deny button
			tapLastControl(play, assertShown(play, MainMenuScreen.class, ImagePopUp.class));
			assertShown(play, MainMenuScreen.class, null);

			// the small buttons: sound, shop (billing is supported), credits
			play.tap(Play.<List<Actor>>field(play.screen(), "smallMenuButtons").get(1));
			assertShown(play, ShopScreen.class, null);
			play.key(KeyEvent.KEYCODE_BACK);
			play.tap(Play.<List<Actor>>field(play.screen(), "smallMenuButtons").get(2));
			assertShown(play, CreditsScreen.class, null);
			play.key(KeyEvent.KEYCODE_BACK);

			play.tap(Play.<Actor>field(play.screen(), "playButton"));
			assertShown(play, WorldSelectionScreen.class, null);
			play.tap(Play.<Actor>field(Play.field(play.screen(), "worldIconSelector"), "currentButton"));
			assertShown(play, LevelSelectionScreen.class, null);
			play.tap(Play.<List<Actor>>field(play.screen(), "levelButtons").get(0));
			assertShown(play, ComicsScreen.class, null);
			play.tap(Play.<Actor>field(play.screen(), "confirmButton"));

			int shaders = -1;
			for (int world = 0; world < 4; world++) {
				if (world > 0) {
					GameScreen last = Play.field(play.game, "gameScreen");
					List<TextureAtlas> left = Arrays.asList(last.atlas, Play.field(last, "backgroundAtlas"), Play.field(last, "overlayAtlas"));
					play.game.setGameScreen(world, 0);
					// the last world's atlases are released once the next world shows
					for (TextureAtlas atlas : left) {
						assertTrue(atlas == null || atlas.getTextures().size == 0);
					}
				}
				GameScreen game = (GameScreen) play.screen();
				// each visit to the game screen and the level selection releases the batches and stages of the last one
				if (shaders >= 0) {
					assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
				}
				shaders = ShaderProgram.getNumManagedShaderPrograms();
				// the first levels of worlds 0 and 1 open their tutorial by themselves
				if (world < 2) {
					tapLastControl(play, assertShown(play, GameScreen.class, TutorialPopUp.class));
				}
				assertShown(play, GameScreen.class, null);
				play.tap(Play.<Actor>field(game, "pauseButton"));
				play.tap(Play.<Actor>field(assertShown(play, GameScreen.class, PausePopUp.class), "playButton"));
				// death types 0 water, 1 street, 2 bullet
				game.onGameLost(world % 3);
				play.tap(Play.<Actor>field(assertShown(play, GameScreen.class, LostPopUp.class), "restartButton"));
				game.onGameWon(2, 42);
				play.tap(Play.<Actor>field(assertShown(play, GameScreen.class, WonPopUp.class), "backToMenuButton"));
				assertShown(play, LevelSelectionScreen.class, null);
			}
		} finally {
			Fonts.disposeAll();
			CoreFacade.setScreenSize(foundSize);
		}
	}

	private static void tapLastControl(Play play, PopUp popUp) {
		play.tap(Play.actors(popUp, Actor.class).stream().filter(ScreenSizesTest::isControl).reduce((first, second) -> second).get());
	}

	/**
	 * Checks the screen is current with the given pop-up (or none) on top, that every control of that top layer lies on
	 * the screen (or the pop-up's panel) and is first under a tap at its centre, and renders two frames.
	 */
	private static PopUp assertShown(Play play, Class<?> screenType, Class<? extends PopUp> popUpType) {
		assertTrue(play.screen().toString(), screenType.isInstance(play.screen()));
		Stage stage = play.stage();
		Group top = stage.getRoot();
		for (Actor actor : stage.getActors()) {
			if (actor instanceof PopUp) {
				top = (Group) actor;
			}
		}
		assertTrue(String.valueOf(top), popUpType == null ? top == stage.getRoot() : popUpType.isInstance(top));
		// controls lie on the screen, and those of a pop-up on its panel
		Vector2 frameLow = new Vector2(0, 0);
		Vector2 frameHigh = new Vector2(stage.getWidth(), stage.getHeight());
		if (top instanceof PopUp) {
			PopUp popUp = (PopUp) top;
			popUp.localToStageCoordinates(frameLow.set(popUp.getPopUpX(), popUp.getPopUpY()));
			frameHigh.set(frameLow).add(popUp.getPopUpWidth(), popUp.getPopUpHeight());
		}
		for (Actor actor : Play.actors(top, Actor.class)) {
			if (!actor.ancestorsVisible()) {
				continue;
			}
			Vector2 low = actor.localToStageCoordinates(new Vector2(0, 0));
			Vector2 high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
			String where = "size " + CoreFacade.getScreenSize() + " " + play.screen().getClass().getSimpleName() + ": " + name(actor)
					+ " at " + low + "-" + high + " on " + stage.getWidth() + "x" + stage.getHeight();
			// nothing lies wholly off screen
			assertTrue(where, high.x > 0 && high.y > 0 && low.x < stage.getWidth() && low.y < stage.getHeight());
			if (!isControl(actor)) {
				continue;
			}
			assertTrue(where + " out of " + frameLow + "-" + frameHigh, low.x > frameLow.x - 0.5f && low.y > frameLow.y - 0.5f
					&& high.x < frameHigh.x + 0.5f && high.y < frameHigh.y + 0.5f);
			// a tap on the centre of an innermost control reaches its outermost one, as events bubble up
			Actor owner = actor;
			for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
				owner = isControl(parent) ? parent : owner;
			}
			boolean innermost = !(actor instanceof Group) || Play.actors((Group) actor, Actor.class).stream().noneMatch(ScreenSizesTest::isControl);
			Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			Actor hit = stage.hit(centre.x, centre.y, true);
			assertTrue(where + " covered by " + name(hit), !innermost || hit != null && hit.isDescendantOf(owner));
		}
		play.frames(2);
		return top instanceof PopUp ? (PopUp) top : null;
	}

	private static boolean isControl(Actor actor) {
		for (Object listener : actor.getListeners()) {
			if (listener instanceof ClickListener) {
				return true;
			}
		}
		return false;
	}

	private static String name(Actor actor) {
		return actor == null ? null : actor.getClass().getSimpleName() + " in " + actor.getParent().getClass().getSimpleName();
	}
}
