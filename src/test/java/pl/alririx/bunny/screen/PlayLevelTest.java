/*
 * Each test launches the game through Play, sets a JSON level on the game's worldJSONString or
 * reaches a level from the level selection, then drives it with keys, swipes and taps as a player
 * would. Results are read by reflection from the screen's private fields (world, popUp, state) and
 * from atlas region names of the pictures shown. Because frames pass between input and effect,
 * each check first waits with Play.until for a condition: rabbit state 0 after a hop, screen state
 * 0 once the level runs, or the expected pop-up. Every launch first sets the foursPopUpShowed flag
 * in the Bunny preferences.
 */
package pl.alririx.bunny.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.Play;
import pl.alririx.bunny.controller.WorldSelectionScreenMediator;
import pl.alririx.bunny.game.controller.WorldCreator;
import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;
import pl.alririx.bunny.game.model.Star;
import pl.alririx.bunny.game.model.World;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.util.Formatter;
import pl.alririx.bunny.view.LevelButton;
import pl.alririx.bunny.view.LostPopUp;
import pl.alririx.bunny.view.PausePopUp;
import pl.alririx.bunny.view.PopUpStar;
import pl.alririx.bunny.view.TutorialPopUp;
import pl.alririx.bunny.view.WonPopUp;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;

/** The jobs of a level, played from GameActivity as a player would, in each of the four worlds. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {
	/** Three grass rows with a star on the way to the carrot. */
	private static final String GRASS3_STAR = "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":0},{\"t\":0}],\"c\":[[1,5.0]]}";

	@Test
	public void swipeAndKeysMoveTheRabbitAndALogCarriesIt() {
		// a log under the start column, drifting right
		Play play = level(0, 1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":2,\"s\":0.5,\"p\":-3.5,\"o\":[{\"s\":3,\"g\":12.0}]},{\"t\":0},{\"t\":0}],\"c\":[]}");
		// The same World object is read again after each hop; it stays valid while this game
		// screen stays current.
		World world = world(play);

		// The swipe starts at the screen centre; its last two arguments, 0 and -100, bring the
		// rabbit onto row 1, the log row, as the next check shows.
		play.swipe(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, 0, -100);
		// Rabbit state 0 is taken as standing; reading rowId before it returns could catch the
		// rabbit mid-hop.
		play.until(() -> world.rabbit.state == 0);
		assertEquals(1, world.rabbit.rowId);
		float x = world.rabbit.position.x;
		// Half a second on the drifting log must move the rabbit right; the 0.1 margin only has to
		// sit below the drift.
		play.seconds(0.5f);
		assertTrue(world.rabbit.position.x > x + 0.1f);

		hop(play, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(2, world.rabbit.rowId);
		// Row 2 is grass, so x stays where the log left it, and a sideways swipe must move it by
		// exactly one unit, give or take 0.01.
		float carried = world.rabbit.position.x;
		play.swipe(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, -100, 0);
		play.until(() -> world.rabbit.state == 0);
		assertEquals(carried - 1, world.rabbit.position.x, 0.01f);
		// No pop-up means the rabbit is still alive after all three moves.
		assertNull(popUp(play));
	}

	@Test
	public void drowningShowsTheWaterPictureAndRestartPlaysAgain() {
		// Row 1 is a type 2 row with no objects, so the first hop up lands in open water.
		Play play = level(0, 1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":2,\"s\":1.0},{\"t\":0}],\"c\":[]}");
		World world = world(play);

		// The key is not followed by a wait for state 0; lostPicture waits for the lost pop-up
		// itself.
		play.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("lost_water_bunny", lostPicture(play));

		// The button is a private field of the pop-up, read by reflection; the type argument tells
		// field what to cast to.
		play.tap(Play.<Actor>field(popUp(play), "restartButton"));
		assertNull(popUp(play));
		running(play);
		// Restart loads the same level again, so the rabbit is back on row 0 and standing.
		assertEquals(0, world.rabbit.rowId);
		assertEquals(0, world.rabbit.state);
	}

	@Test
	public void aCarRunsOverTheRabbitInTheCity() {
		// a car over the start column, driving right
		Play play = level(1, 1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":1,\"s\":0.5,\"p\":-4.8,\"o\":[{\"s\":2,\"g\":13.0}]},{\"t\":0}],\"c\":[]}");

		play.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("lost_street_bunny", lostPicture(play));
	}

	@Test
	public void aSinkingLogDrownsTheRabbitOnceItGoesUnder() {
		// a sinking log under the start column
		Play play = level(1, 1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":2,\"s\":0.2,\"p\":-4.3,\"o\":[{\"s\":2,\"t\":1,\"g\":13.0}]},{\"t\":0}],\"c\":[]}");
		// The log is fetched before the hop so the test can watch that one object change state.
		World world = world(play);
		RowObject log = world.rows.get(1).objects.get(0);

		hop(play, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(RowObject.STATE_COLLIDED, log.state);
		// The rabbit drowns only once the log reaches state 2: state 7, more than one second of
		// game time and the water picture show it did not happen on landing.
		play.until(() -> log.state == 2);
		assertEquals(7, world.rabbit.state);
		assertTrue(world.gameTime > 1);
		assertEquals("lost_water_bunny", lostPicture(play));
	}

	@Test
	public void bulletsKillInTheWildWestAndThePirateLagoon() {
		// a gun at the left of the start row, shooting right
		Play play = level(2, 1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0,\"p\":-1.0,\"o\":[{\"s\":1,\"t\":2,\"g\":0.0,\"a\":0.5,\"a2\":0.5}]},{\"t\":0}],\"c\":[]}");
		// No input is given: the bullet fired along the start row reaches the rabbit where it
		// stands.
		assertEquals("lost_bullet_bunny", lostPicture(play));

		play.tap(Play.<Actor>field(popUp(play), "backToMenuButton"));
		// The switch to the main menu is awaited, not asserted at once.
		play.until(() -> play.screen() instanceof MainMenuScreen);
		play.game.setGameScreen(3, 1); // worldJSONString still holds the level
		// The same JSON now runs as level 1 of world 3, which must give the bullet picture too.
		assertEquals("lost_bullet_bunny", lostPicture(play));
	}

	@Test
	public void reachingTheCarrotShowsAndStoresTheResult() {
		Play play = level(0, 0, GRASS3_STAR);
		World world = world(play);

		hop(play, KeyEvent.KEYCODE_DPAD_UP);
		play.key(KeyEvent.KEYCODE_DPAD_UP);
		play.until(() -> popUp(play) instanceof WonPopUp);
		// Game time is cut to whole seconds, the value the pop-up and the stored best time are
		// expected to use.
		int seconds = (int) world.gameTime;
		String time = Formatter.formatGameTime(seconds);
		List<String> texts = new ArrayList<String>();
		for (Actor label : Play.actors(popUp(play), Label.class)) {
			texts.add(((Label) label).getText().toString());
		}
		assertTrue(texts.toString(), texts.contains(time));
		// On a first completion the best time equals this time, so both texts hold the same
		// formatted value.
		assertTrue(texts.toString(), texts.contains(CoreFacade.getDictionary().getString("best_formatted") + time));
		assertTrue(texts.toString(), texts.contains("+50"));
		assertTrue(texts.toString(), texts.contains(CoreFacade.getDictionary().getString("overall_formatted") + "50"));
		// The collected star is awaited, since the pop-up does not show it in the frame the pop-up
		// appears.
		play.until(() -> collectedStars(play) == 1);
		assertEquals(50, play.game.userData.getNumCoins());

		play.tap(Play.<Actor>field(popUp(play), "nextButton"));
		// Next opens the following level of the same world, forest2.
		assertEquals("forest2", Play.<LevelVO>field(play.screen(), "levelVO").name);

		// Pausing, stopping and destroying the activity before a fresh launch shows that progress,
		// best time, the next level's availability and coins were stored, not just kept in memory.
		play.controller.pause().stop().destroy();
		Play relaunched = Play.launch();
		ArrayList<LevelVO> levels = relaunched.game.levelProvider.getLevels(0);
		assertEquals(LevelVO.STATE_COMPLETED, levels.get(0).state);
		assertEquals(1, levels.get(0).collectedStars);
		assertEquals(seconds, levels.get(0).bestTime);
		assertTrue(levels.get(1).available);
		assertEquals(50, relaunched.game.userData.getNumCoins());
	}

	@Test
	public void winningAWorldsLastLevelChoosesTheNextWorld() {
		Play play = launch();
		play.tap(Play.<Actor>field(play.screen(), "playButton"));
		play.until(() -> play.screen() instanceof WorldSelectionScreen);
		// Level 4 of world 2 is set up after the world selection was reached through the main
		// menu's play button.
		level(play, 2, 4, GRASS3_STAR);

		hop(play, KeyEvent.KEYCODE_DPAD_UP);
		play.key(KeyEvent.KEYCODE_DPAD_UP);
		play.until(() -> popUp(play) instanceof WonPopUp);
		play.tap(Play.<Actor>field(popUp(play), "nextButton"));
		// Winning the world's last level leads back to the world selection with the following
		// world, 3, chosen.
		assertTrue(play.screen() instanceof WorldSelectionScreen);
		assertEquals(3, Play.<WorldSelectionScreenMediator>field(play.screen(), "selectionMediator").getSelectedWorld());
	}

	@Test
	public void pauseResumesRestartsAndGoesBackToLevelSelection() {
		Play play = fromLevelSelection(3);
		World world = world(play);

		play.tap(Play.<Actor>field(play.screen(), "pauseButton"));
		assertTrue(popUp(play) instanceof PausePopUp);
		double time = world.gameTime;
		// While paused, five frames must leave game time exactly unchanged (delta 0).
		play.frames(5);
		assertEquals(time, world.gameTime, 0);
		play.tap(Play.<Actor>field(popUp(play), "playButton"));
		assertNull(popUp(play));
		play.frames(5);
		assertTrue(world.gameTime > time);

		// The back key opens the same pause pop-up as the pause button.
		play.key(KeyEvent.KEYCODE_BACK);
		assertTrue(popUp(play) instanceof PausePopUp);
		play.tap(Play.<Actor>field(popUp(play), "restartButton"));
		assertNull(popUp(play));
		// Restart resets game time to exactly zero before any new frame runs.
		assertEquals(0, world.gameTime, 0);
		running(play);

		play.key(KeyEvent.KEYCODE_BACK);
		play.tap(Play.<Actor>field(popUp(play), "backToMenuButton"));
		// A level entered from the level selection returns there from the pause menu.
		assertTrue(play.screen() instanceof LevelSelectionScreen);
	}

	@Test
	public void theTutorialOpensByItselfAndFromItsButton() {
		Play play = fromLevelSelection(1);
		assertTrue(popUp(play) instanceof TutorialPopUp);

		// The first ImageButton found in the tutorial pop-up closes it.
		play.tap(Play.actors(popUp(play), ImageButton.class).get(0));
		assertNull(popUp(play));
		running(play);
		play.tap(Play.<Actor>field(play.screen(), "tutorialButton"));
		assertTrue(popUp(play) instanceof TutorialPopUp);
	}

	@Test
	public void aLevelFileNamedByTheHostPlays() {
		Play play = launch();
		// The level file is written under the external files folder's levels directory with the
		// name given to levelName below, plus the .l suffix.
		Gdx.files.external("Android/data/pl.alririx.bunny/files/levels/mine.l").writeString(GRASS3_STAR, false);
		play.game.levelName = "mine";
		// worldJSONString is not set on this fresh launch, so the three rows and one star can only
		// come from the file.
		play.game.setGameScreen(0, 0);
		running(play);
		assertEquals(3, world(play).numRows);
		assertEquals(1, world(play).numStars);
	}

	@Test
	public void aRandomLevelPlaysAndItsJSONLoadsAgain() {
		// The random level asked for with 6 and 3 is checked below to have 7 rows and 3 stars.
		Play play = level(1, 1, WorldCreator.createRandomLevelJSON(6, 3));
		World world = world(play);
		assertEquals(7, world.numRows);
		assertEquals(3, world.numStars);
		String built = describe(world);

		((GameScreen) play.screen()).setLevel(Play.<WorldCreator>field(play.screen(), "worldCreator").generateJSONFromWorld());
		assertEquals(built, describe(world));
		running(play);
		play.frames(5);
		assertTrue(world.gameTime > 0);
	}

	/** Plays the JSON level as the given level of the world, until it runs. */
	private static Play level(int worldId, int levelId, String json) {
		// Each call starts a new launch, so no state carries over from an earlier level.
		return level(launch(), worldId, levelId, json);
	}

	private static Play level(Play play, int worldId, int levelId, String json) {
		// worldJSONString must be set before setGameScreen, which loads the level.
		play.game.worldJSONString = json;
		play.game.setGameScreen(worldId, levelId);
		running(play);
		return play;
	}

	/** Launches the game and taps the first level of the world in the level selection. */
	private static Play fromLevelSelection(int worldId) {
		Play play = launch();
		play.game.setLevelSelectionScreen(worldId);
		// Two frames pass before the level buttons are looked up on the stage.
		play.frames(2);
		play.tap(Play.actors(play.stage().getRoot(), LevelButton.class).get(0));
		// The wait ends on a game screen whose state is not 4; the tutorial test expects its
		// pop-up already open at that point.
		play.until(() -> play.screen() instanceof GameScreen && Play.<Integer>field(play.screen(), "state") != 4);
		return play;
	}

	private static Play launch() {
		// commit writes the flag before Play.launch starts the game, so every test begins with it
		// set.
		RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE).edit()
				.putBoolean("foursPopUpShowed", true).commit();
		return Play.launch();
	}

	private static void running(Play play) {
		// Screen state 0 is what every test treats as the level running.
		play.until(() -> Play.<Integer>field(play.screen(), "state") == 0);
	}

	/** Presses the key and waits until the rabbit stands again. */
	private static void hop(Play play, int keyCode) {
		play.key(keyCode);
		play.until(() -> world(play).rabbit.state == 0);
	}

	private static World world(Play play) {
		return Play.field(play.screen(), "world");
	}

	private static PopUp popUp(Play play) {
		// Null when no pop-up is shown, which several tests assert.
		return Play.field(play.screen(), "popUp");
	}

	/** Waits for the lost pop-up and names its picture. */
	private static String lostPicture(Play play) {
		play.until(() -> popUp(play) instanceof LostPopUp);
		for (Actor image : Play.actors(popUp(play), Image.class)) {
			String name = regionName((Image) image);
			if (name.startsWith("lost_")) {
				return name;
			}
		}
		// Null if the lost pop-up holds no picture whose region name starts with lost_.
		return null;
	}

	private static int collectedStars(Play play) {
		int count = 0;
		for (Actor star : Play.actors(popUp(play), PopUpStar.class)) {
			// Each PopUpStar counts only while its region is the one named star.
			count += regionName((Image) star).equals("star") ? 1 : 0;
		}
		return count;
	}

	private static String regionName(Image image) {
		// Expects an atlas region behind a TextureRegionDrawable; any other drawable throws
		// ClassCastException.
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
	}

	/** The level as createLevel built it: rows with their objects, and the stars. */
	private static String describe(World world) {
		// Building one string lets a failing assertEquals show where two worlds differ.
		StringBuilder text = new StringBuilder();
		for (Row row : world.rows) {
			text.append(row.type).append(' ').append(row.velocity).append(' ').append(row.width).append(':');
			for (RowObject object : row.objects) {
				text.append(' ').append(object.size).append('/').append(object.type).append('@').append(object.position.x);
			}
			text.append('\n');
		}
		for (Star star : world.stars) {
			text.append(star.rowId).append('@').append(star.position.x).append(' ');
		}
		return text.toString();
	}
}
