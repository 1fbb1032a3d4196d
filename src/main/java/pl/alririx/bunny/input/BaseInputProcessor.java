package pl.alririx.bunny.input;

import com.badlogic.gdx.InputProcessor;

/**
 * Additional interface (to LibGDX InputProcessor) which offers context-awareness and direction, which we need for the game
 * 
 */
public interface BaseInputProcessor extends InputProcessor {
	/**
	 * Determine if this input processor was inititated and is returning different values that default
	 * 
	 * @return true if processor is reporting some input, otherwise false
	 */
	public boolean hasChanged();

	/**
	 * Get direction for this controller (movement controller)
	 * @return (-1) for N/A, 0 for up, 1 for down, 2 for left, 3 for right
	 */
	public int getDirection();

	/**
	 * If a procesor reports any action, return it to the normal state
	 */
	public void reset();

	/**
     * Notify about a screen size change
     * @param screenWidth
     * @param screenHeight
     */
	public void resize(int screenWidth, int screenHeight);
}
