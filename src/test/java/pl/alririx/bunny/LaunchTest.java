/*
 * Checks that values stored before launch reach the UI: the coin count and the sound setting
 * written to the "Bunny" preferences. The promo pop-up flag is set as well, so the menu opens
 * without it. The sound button must show as disabled, and after tapping play, the world selection
 * screen must show the coins in a label.
 */
package pl.alririx.bunny;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.screen.MainMenuScreen;
import pl.alririx.bunny.screen.WorldSelectionScreen;
import pl.alririx.bunny.view.component.ToggleImageButton;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsStoredCoinsAndSound() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE).edit()
				.putInt("num_coins", 1234).putBoolean("sound_enabled", false).putBoolean("foursPopUpShowed", true).commit();

		Play play = Play.launch();

		assertTrue(play.screen() instanceof MainMenuScreen);
		ToggleImageButton soundButton = Play.field(play.screen(), "soundButton");
		assertFalse(soundButton.isEnabled());

		play.tap(Play.<com.badlogic.gdx.scenes.scene2d.Actor>field(play.screen(), "playButton"));
		play.until(() -> play.screen() instanceof WorldSelectionScreen);
		// Renders two frames on the new screen before its labels are read.
		play.frames(2);
		assertTrue(play.texts().toString(), play.texts().contains("1234"));
	}
}
