package pl.alririx.bunny.input;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * Cursor keys give the direction of the next move: up, down, left and right.
 */
public class KeyboardInputProcessor extends InputAdapter implements BaseInputProcessor {
	private int direction = -1;

	@Override
	public boolean hasChanged() {
		return direction != -1;
	}

	@Override
	public int getDirection() {
		return direction;
	}

	@Override
	public void reset() {
		direction = -1;
	}

	@Override
	public void resize(int screenWidth, int screenHeight) {
		// do nothing
	}

	@Override
	public boolean keyDown(final int keycode) {
		switch (keycode) {
			case Keys.UP: direction = 0; break;
			case Keys.DOWN: direction = 1; break;
			case Keys.LEFT: direction = 2; break;
			case Keys.RIGHT: direction = 3; break;
		}
		return false;
	}
}
