/*
 * Dispatches each LibGDX input event to the held processors in list order and stops at the first
 * one that returns true, so earlier processors have priority and can hide an event from later
 * ones. When no processor handles the event, the call returns false, which lets an outer
 * dispatcher try other handlers.
 */
package pl.alririx.bunny.input;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * Passes events to the processors in order until one of them handles it
 * 
 */
public class CompositeInputProcessor implements InputProcessor {
	private final ArrayList<InputProcessor>	processors		= new ArrayList<InputProcessor>();
	/**
	 * Kept equal to processors.size() by every method that changes the list, so the dispatch loops
	 * stay in bounds.
	 */
	private int												numProcessors	= 0;

	public CompositeInputProcessor() {
	}

	/**
	 * Copies the array's elements in their order, which becomes the dispatch order; later changes
	 * to the array itself do not affect this composite.
	 */
	public CompositeInputProcessor(final InputProcessor[] processorsArray) {
		numProcessors = processorsArray.length;
		for (int i = 0; i < numProcessors; i++) {
			processors.add(processorsArray[i]);
		}
	}

	public InputProcessor addProcessor(final InputProcessor processor) {
		processors.add(processor);
		numProcessors = processors.size();
		return processor;
	}

	/**
	 * ArrayList.remove(Object) drops only the first equal entry, so a processor added twice still
	 * receives events once more.
	 */
	public boolean removeProcessor(final InputProcessor processor) {
		final boolean removed = processors.remove(processor);
		numProcessors = processors.size();
		return removed;
	}

	@Override
	public boolean keyDown(final int keycode) {
		for (int i = 0; i < numProcessors; i++) {
			// Stops at the first processor that returns true. For example, with a stage first and
			// a game processor second, a key the stage consumes never reaches the game processor.
			if (processors.get(i).keyDown(keycode)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(final int keycode) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).keyUp(keycode)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(final char character) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).keyTyped(character)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).touchDown(x, y, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(final int x, final int y, final int pointer, final int button) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).touchUp(x, y, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(final int x, final int y, final int pointer) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).touchDragged(x, y, pointer)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).mouseMoved(x, y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		for (int i = 0; i < numProcessors; i++) {
			if (processors.get(i).scrolled(amountX, amountY)) {
				return true;
			}
		}
		return false;
	}

}
