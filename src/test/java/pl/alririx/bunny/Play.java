package pl.alririx.bunny;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pl.alririx.bunny.device.Gpu;

/** Launches GameActivity as Android does and plays the device: frames, touches on the game view and keys. */
public class Play {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final BunnyGame game;
	public final Gpu gpu;

	private Play() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		gpu = new Gpu(activity.getResources().getDisplayMetrics());
		game = (BunnyGame) Gdx.app.getApplicationListener();
	}

	/** Starts the game and runs it until the main menu shows. */
	public static Play launch() {
		Play play = new Play();
		play.until(() -> play.game.getScreen() instanceof pl.alririx.bunny.screen.MainMenuScreen);
		return play;
	}

	/** Starts the game without waiting for the menu. */
	public static Play start() {
		return new Play();
	}

	public Screen screen() {
		return game.getScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			gpu.frame();
		}
	}

	/** Plays frames for the given seconds of game time. */
	public void seconds(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			gpu.frame();
		}
	}

	/** Plays frames until the condition holds, failing after thirty seconds. */
	public void until(BooleanSupplier condition) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				fail("condition not reached; screen: " + screen());
			}
			gpu.frame();
		}
	}

	/** Touches the screen at pixel (x, y), y downward, and lifts the finger. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** Taps the centre of an actor of the current stage. */
	public void tap(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(point);
		tap(point.x, point.y);
	}

	/** Swipes from (x, y) by (dx, dy) pixels. */
	public void swipe(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		frames(1);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
		frames(2);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses and releases a key on the game view. */
	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	/** The stage of the current screen. */
	public Stage stage() {
		return (Stage) field(screen(), "stage");
	}

	/** The texts of every label on the current stage. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : actors(stage().getRoot(), Label.class)) {
			texts.add(((Label) actor).getText().toString());
		}
		return texts;
	}

	/** Every actor of the given type below the group. */
	public static List<Actor> actors(Group group, Class<?> type) {
		List<Actor> found = new ArrayList<Actor>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				found.add(actor);
			}
			if (actor instanceof Group) {
				found.addAll(actors((Group) actor, type));
			}
		}
		return found;
	}

	/** Reads a field, private or not, declared by the object's class or a superclass. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	public View view() {
		return ((AndroidGraphics) Gdx.graphics).getView();
	}
}
