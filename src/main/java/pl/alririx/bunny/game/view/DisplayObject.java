/*
 * Contract for anything that draws itself with a shared SpriteBatch.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface DisplayObject
{
	public void render(SpriteBatch batch);
}
