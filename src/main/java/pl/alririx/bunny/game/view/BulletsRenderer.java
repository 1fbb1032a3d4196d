/*
 * Renderer subclass that keeps the World passed in; the atlas argument is not stored.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.model.World;

public class BulletsRenderer extends Renderer
{
	protected World world;
	
	public BulletsRenderer(TextureAtlas atlas, World world)
	{
		this.world = world;
	}
}
