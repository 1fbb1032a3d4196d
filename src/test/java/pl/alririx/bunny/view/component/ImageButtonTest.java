/*
 * Launches the game to the main menu and checks its play button three ways: stage and local hit
 * tests against the size of its up image, real touch events through the activity, and draws into a
 * recording Batch proxy that keeps the last region and alpha. Pressing shows the down image with
 * the actor's alpha multiplied by the parent's; dragging off unpresses it, and releasing there
 * leaves the main menu open.
 */
package pl.alririx.bunny.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.Play;
import pl.alririx.bunny.screen.MainMenuScreen;

@RunWith(RobolectricTestRunner.class)
public class ImageButtonTest {
	/**
	 * The last region the recording batch was asked to draw, and the alpha of its last
	 * four-argument setColor.
	 */
	private Object drawn;
	private float alpha;

	@Test
	public void theButtonIsItsOwnTargetAndShowsItsDownImageWhilePressed() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE).edit()
				.putBoolean("foursPopUpShowed", true).commit();
		Play play = Play.launch();
		ImageButton button = ((MainMenuScreen) play.screen()).playButton;
		TextureAtlas atlas = CoreFacade.getAtlasProvider().getMenuAtlas();
		TextureRegion up = atlas.findRegion("play_button");
		// The button's centre in stage coordinates; the stage hit must return the button itself,
		// not a child.
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		assertSame(button, play.stage().hit(centre.x, centre.y, true));
		// Local hits follow the up image's region size: one pixel inside it hits, one past its
		// width misses.
		assertSame(button, button.hit(up.getRegionWidth() - 1, up.getRegionHeight() - 1, true));
		assertNull(button.hit(up.getRegionWidth() + 1, 1, true));

		Vector2 touch = play.stage().stageToScreenCoordinates(centre);
		play.touch(MotionEvent.ACTION_DOWN, touch.x, touch.y);
		play.frames(1);
		assertTrue(button.pressed);
		button.getColor().a = 0.5f;
		button.draw(batch(), 0.5f);
		assertSame(atlas.findRegion("play_down_button"), drawn);
		// The actor's alpha 0.5 times the parent alpha 0.5 gives the 0.25 passed to setColor.
		assertEquals(0.25f, alpha, 0);

		// Moving to the screen corner leaves the button, so it shows the up image again and the
		// release there does not leave the main menu.
		play.touch(MotionEvent.ACTION_MOVE, 0, 0);
		play.frames(1);
		assertFalse(button.pressed);
		button.draw(batch(), 1);
		assertSame(up, drawn);
		play.touch(MotionEvent.ACTION_UP, 0, 0);
		play.frames(1);
		assertTrue(play.screen() instanceof MainMenuScreen);
	}

	/** A batch that keeps the region drawn and the alpha it was drawn with. */
	private Batch batch() {
		return (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class }, (proxy, method, args) -> {
			// Only the four-float setColor carries alpha as args[3]; any draw overload passes the
			// region first.
			if (method.getName().equals("setColor") && args.length == 4) {
				alpha = (Float) args[3];
			} else if (method.getName().equals("draw")) {
				drawn = args[0];
			}
			return null;
		});
	}
}
