package pl.alririx.bunny.input;

import com.badlogic.gdx.InputAdapter;

/**
 * The screen's diagonals cut it into four regions: a touch released in the top, bottom, left or right
 * one gives that direction.
 */
public class ScreenRegionTouchUpInputProcessor extends InputAdapter implements BaseInputProcessor {
	private int screenWidth, screenHeight;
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
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		// Offsets from the centre, each scaled by the other side, so the diagonals split the
		// screen; screen y grows downward and ties go to horizontal.
		final int xDistance = (2*x - screenWidth) * screenHeight;
		final int yDistance = (2*y - screenHeight) * screenWidth;
		if (Math.abs(yDistance)>Math.abs(xDistance)) {
			direction = yDistance<0 ? 0 : 1;
		} else {
			direction = xDistance>0 ? 3 : 2;
		}
		return false;
	}
}
