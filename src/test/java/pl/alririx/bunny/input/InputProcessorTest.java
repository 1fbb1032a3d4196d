/*
 * Checks the input sources the game screen reads: the keyboard, the screen-region touch processor
 * and the processor the game screen builds. Each follows the same cycle: an event sets hasChanged
 * and a direction, and reset clears the direction to -1. Directions are 0 up, 1 down, 2 left and 3
 * right, in the order of the cursor keys.
 */
package pl.alririx.bunny.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.Play;

@RunWith(RobolectricTestRunner.class)
public class InputProcessorTest {
	@Test
	public void cursorKeysGiveDirectionsUntilReset() {
		KeyboardInputProcessor keyboard = new KeyboardInputProcessor();
		// The array index is the direction each key should give.
		int[] keys = { Keys.UP, Keys.DOWN, Keys.LEFT, Keys.RIGHT };
		for (int direction = 0; direction < 4; direction++) {
			keyboard.keyDown(keys[direction]);
			assertTrue(keyboard.hasChanged());
			assertEquals(direction, keyboard.getDirection());
			keyboard.reset();
			assertFalse(keyboard.hasChanged());
			assertEquals(-1, keyboard.getDirection());
		}
		// A key that is not a cursor key registers no change.
		keyboard.keyDown(Keys.BACK);
		assertFalse(keyboard.hasChanged());
	}

	@Test
	public void aReleaseGivesTheDirectionOfItsScreenRegion() {
		ScreenRegionTouchUpInputProcessor region = new ScreenRegionTouchUpInputProcessor();
		// Touch y grows downward, so (400, 20) is at the top, giving 0, and (400, 460) is at the
		// bottom, giving 1.
		region.resize(800, 480);
		// the last release lies nearer the left edge than the top one, but above the diagonal
		int[][] releases = { { 400, 20 }, { 400, 460 }, { 20, 240 }, { 780, 240 }, { 150, 40 } };
		int[] directions = { 0, 1, 2, 3, 0 };
		for (int i = 0; i < releases.length; i++) {
			// A press alone changes nothing; only the release gives a direction.
			region.touchDown(releases[i][0], releases[i][1], 0, 0);
			assertFalse(region.hasChanged());
			region.touchUp(releases[i][0], releases[i][1], 0, 0);
			assertTrue(region.hasChanged());
			assertEquals(directions[i], region.getDirection());
			region.reset();
			assertEquals(-1, region.getDirection());
		}
	}

	@Test
	public void theGameScreenTakesPadOrRegionAndKeysAsBunnyGameBuildsThem() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE).edit()
				.putBoolean("foursPopUpShowed", true).commit();
		Play play = Play.launch();
		// Opens a game screen for world 0, level 3; two frames let it build its input.
		play.game.setGameScreen(0, 3);
		play.frames(2);
		BaseInputProcessor input = Play.field(play.screen(), "inputProcessor");
		// Dragging from y 400 up to y 300 gives direction 0 (up) once released.
		input.touchDown(100, 400, 0, 0);
		input.touchDragged(90, 300, 0);
		assertFalse(input.hasChanged());
		input.touchUp(90, 300, 0, 0);
		assertTrue(input.hasChanged());
		assertEquals(0, input.getDirection());
		input.reset();
		assertFalse(input.hasChanged());
		// Keys go to the same processor, so RIGHT gives 3.
		input.keyDown(Keys.RIGHT);
		assertEquals(3, input.getDirection());

		// With swipeInput off, the rebuilt screen uses regions, and a release just above the
		// bottom centre gives 1 (down).
		play.game.swipeInput = false;
		play.game.setGameScreen(0, 3);
		play.frames(2);
		input = Play.field(play.screen(), "inputProcessor");
		input.touchUp(play.view().getWidth() / 2, play.view().getHeight() - 5, 0, 0);
		assertEquals(1, input.getDirection());
	}
}
