/*
 * DisplayObject whose render call draws nothing and ignores the batch.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class EmptyDisplayObject implements DisplayObject
{

	@Override
	public void render(SpriteBatch batch) {}

}
