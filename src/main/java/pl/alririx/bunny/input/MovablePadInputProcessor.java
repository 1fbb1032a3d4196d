package pl.alririx.bunny.input;

import com.badlogic.gdx.math.Vector3;

/**
 * The idea is to be able to 'drag' a movable pad anywhere on the screen, which will be computed to a desired movement
 * direction. This means hiding movement controller - a pad appears when we touch the screen, and can be afterwards
 * 'dragged' making up a vertical or a horizontal line. Game entity then can compute a movement direction according
 * this line.
 * 
 */
public class MovablePadInputProcessor implements BaseInputProcessor {
	/**
	 * touchX and touchY hold the drag origin taken at touchDown, not the current finger position.
	 */
	private boolean	touched = false;
	private int	touchX, touchY;
	private Vector3 touchPosition;
	private int minDragSquare;
	private int direction = -1;
	/**
	 * touchedUp stays true from a release until reset(), so the last direction can still be read
	 * after the finger lifts.
	 */
	private boolean touchedUp = false; // value changed by touchUp(..)

	public MovablePadInputProcessor(int minDrag) {
		// Squared distances are compared so no square root is needed. For example, minDrag 20
		// gives 400, and a drag of (15, 15) gives 450, which counts as a move.
		minDragSquare = minDrag*minDrag;
		touchPosition = new Vector3();
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#reset()
	 */
	@Override
	public void reset() {
		// Nothing is cleared during an active drag; the direction is only cleared once a release
		// has been seen.
		if (touchedUp) {
			touchedUp = false;
			direction = -1;
		}
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#resize(int, int)
	 */
	@Override
	public void resize(int screenWidth, int screenHeight) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyDown(int)
	 */
	@Override
	public boolean keyDown(final int keycode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyUp(int)
	 */
	@Override
	public boolean keyUp(final int keycode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyTyped(char)
	 */
	@Override
	public boolean keyTyped(final char character) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDown(int, int, int, int)
	 */
	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		// The pointer index is ignored, so a second finger moves the origin for the whole pad.
		touched = true;
		touchX = x;
		touchY = y;
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		touched = false;
		touchedUp = true;
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDragged(int, int, int)
	 */
	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		final int xDistance = x-touchX;
		final int yDistance = y-touchY;
		final int xSquare = xDistance*xDistance;
		final int ySquare = yDistance*yDistance;
		// The comparison is strict: a drag of exactly minDrag leaves the direction at -1.
		if (xSquare + ySquare>minDragSquare) {
			// Ties go to horizontal. For example, dx -30 and dy -10 give 900 against 100, so the
			// move is horizontal, and dx < 0 gives 2 (left).
			if (ySquare>xSquare) {
				// vertical move
				if (yDistance<0) {
					direction = 0;
				} else {
					direction = 1;
				}
			} else {
				// horizontal move
				if (xDistance>0) {
					direction = 3;
				} else {
					direction = 2;
				}
			}
		} else {
			direction = -1;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#mouseMoved(int, int)
	 */
	@Override
	public boolean mouseMoved(final int x, final int y) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#scrolled(float, float)
	 */
	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		return false;
	}

	/**
	 * @return true if screen is touched
	 */
	public boolean isTouched() {
		return touched;
	}

	/**
	 * Get touch position
	 * 
	 * @return touch position
	 */
	public Vector3 getTouchPosition() {
		// The same Vector3 is reused on each call, so a caller keeping the result sees it
		// overwritten by the next call.
		return touchPosition.set(touchX, touchY, 0);
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#getDirection()
	 */
	@Override
	public int getDirection() {
		return direction;
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#hasChanged()
	 */
	@Override
	public boolean hasChanged() {
		return touchedUp;
	}

}
