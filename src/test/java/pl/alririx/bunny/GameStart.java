package pl.alririx.bunny;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Screen;

/** The README's start: launches GameActivity under Robolectric and prints each screen as it becomes current. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		Play play = Play.start();
		Screen[] shown = new Screen[1];
		play.until(() -> {
			Screen screen = play.screen();
			if (screen != shown[0]) {
				shown[0] = screen;
				System.out.println("Screen: " + screen.getClass().getSimpleName());
			}
			return screen instanceof pl.alririx.bunny.screen.MainMenuScreen;
		});
	}
}
