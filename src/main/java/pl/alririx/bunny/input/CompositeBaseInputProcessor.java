package pl.alririx.bunny.input;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

/**
 * Composite supporting own InputProcessor interface (see BaseInputProcessor); a hooked Stage gets touch events first
 * 
 */
public class CompositeBaseInputProcessor implements BaseInputProcessor {
	/**
	 * These five constants all share the value 0x0.
	 */
	public static final int STATE_NORMAL			= 0x0;
	public static final int STATE_TOUCH_DOWN		= 0x0;
	public static final int STATE_TOUCH_UP			= 0x0;
	public static final int STATE_KEY_UP			= 0x0;
	public static final int STATE_KEY_DOWN			= 0x0;

	/**
	 * numProcessors must always equal processors.size(); every loop below bounds itself by it
	 * instead of by the list.
	 */
	private final ArrayList<BaseInputProcessor>	processors		= new ArrayList<BaseInputProcessor>();
	private Stage												stage			= null;
	private int														numProcessors	= 0;

	/**
	 * Hook to current screen Stage
	 * 
	 * @param stage the Stage to hook to for user interaction
	 */
	public void setStage(final Stage stage) {
		// While a Stage is hooked, it is offered touchDown, touchUp and touchDragged before any
		// processor.
		this.stage = stage;
	}

	/**
	 * Remove the hook to Stage (used typically when screen changes)
	 */
	public void clearStage() {
		this.stage = null;
	}

	/**
	 * Add processor to this composite
	 * 
	 * @param processor input processor to add
	 * @return the object that was added
	 */
	public BaseInputProcessor addProcessor(final BaseInputProcessor processor) {
		// A null processor is ignored and null returned. Duplicates are kept, so a processor added
		// twice receives every event twice.
		if (processor != null) {
			processors.add(processor);
			numProcessors = processors.size();
			return processor;
		} else {
			return null;
		}
	}

	/**
	 * Remove processor from this composite
	 * 
	 * @param processor to remove
	 * @return true if removed
	 */
	public boolean removeProcessor(final BaseInputProcessor processor) {
		final boolean removed = processors.remove(processor);
		if (removed) {
			numProcessors--;
			// Every further occurrence is removed as well, so a duplicated processor is fully
			// detached and the count stays in step with the list.
			while (processors.remove(processor)) {
				numProcessors--;
			}
		}
		return removed;
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#hasChanged()
	 */
	@Override
	public boolean hasChanged() {
		int i=0;
		boolean changed = false;
		// Processors are checked in the order they were added, and the first one reporting a
		// change wins. An empty composite reports false.
		while (i < numProcessors) {
			final BaseInputProcessor processor = processors.get(i);
			if (processor.hasChanged()) {
				changed = true;
				break;
			} else {
				i++;
			}
		}
		return changed;
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#getDirection()
	 */
	@Override
	public int getDirection() {
		// The first direction other than -1 wins, so earlier-added processors take priority. If
		// every processor returns -1, the result is -1.
		int i=0, processorDirection, direction=-1;
		while (i < numProcessors) {
			processorDirection = processors.get(i).getDirection();
			if (processorDirection != -1) {
				direction = processorDirection;
				break;
			} else {
				i++;
			}
		}
		return direction;
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#reset()
	 */
	@Override
	public void reset() {
		for (int i=0; i<numProcessors; i++) {
			processors.get(i).reset();
		}
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.input.BaseInputProcessor#resize(int, int)
	 */
	@Override
	public void resize(int screenWidth, int screenHeight) {
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).resize(screenWidth, screenHeight);
		}
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyDown(int)
	 */
	@Override
	public boolean keyDown(final int keycode) {
		// Every processor sees every key event and their results are ignored. Returning false lets
		// a wrapping processor pass the event on.
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).keyDown(keycode);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyUp(int)
	 */
	@Override
	public boolean keyUp(final int keycode) {
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).keyUp(keycode);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#keyTyped(char)
	 */
	@Override
	public boolean keyTyped(final char character) {
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).keyTyped(character);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDown(int, int, int, int)
	 */
	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		boolean stageIntercepted=false;
		// With no Stage hooked, processors receive every touch.
		if (stage!=null) {
			stageIntercepted = stage.touchDown(x, y, pointer, button);
		}
		// When the Stage handles the touch, no processor sees it. A tap on a UI widget therefore
		// does not also start a pad gesture.
		if (stageIntercepted) {
			return true;
		} else {
			for (int i = 0; i < numProcessors; i++) {
				processors.get(i).touchDown(x, y, pointer, button);
			}
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		boolean stageIntercepted=false;
		if (stage!=null) {
			stageIntercepted = stage.touchUp(x, y, pointer, button);
		}
		// Each touch phase is decided on its own, so a processor can receive touchDown and still
		// not receive the matching touchUp if the Stage takes it.
		if (stageIntercepted) {
			return true;
		} else {
			for (int i = 0; i < numProcessors; i++) {
				processors.get(i).touchUp(x, y, pointer, button);
			}
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#touchDragged(int, int, int)
	 */
	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		boolean stageIntercepted=false;
		if (stage!=null) {
			stageIntercepted = stage.touchDragged(x, y, pointer);
		}
		if (stageIntercepted) {
			return true;
		} else {
			for (int i = 0; i < numProcessors; i++) {
				processors.get(i).touchDragged(x, y, pointer);
			}
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#mouseMoved(int, int)
	 */
	@Override
	public boolean mouseMoved(final int x, final int y) {
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).mouseMoved(x, y);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputProcessor#scrolled(float, float)
	 */
	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		for (int i = 0; i < numProcessors; i++) {
			processors.get(i).scrolled(amountX, amountY);
		}
		return false;
	}

}
