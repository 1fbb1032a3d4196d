/*
 * Draws rectangle outlines in world coordinates with a ShapeRenderer it creates, either around the
 * attached GameObject's bounds or at given coordinates. Each call loads the camera's combined
 * matrix and wraps one rect in its own begin/end pair. dispose releases the ShapeRenderer this
 * object owns.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.Disposable;

import pl.alririx.bunny.game.model.GameObject;

public class BoxRenderer implements DisplayObject, Disposable
{
	public GameObject object;
	
	private final Camera camera;
	private final ShapeRenderer shapeRenderer;
	
	public BoxRenderer(Camera camera, GameObject object)
	{
		this.camera = camera;
		this.object = object;
		shapeRenderer = new ShapeRenderer();
	}
	
	public BoxRenderer(Camera camera)
	{
		this.camera = camera;
		shapeRenderer = new ShapeRenderer();
	}
	
	/**
	 * The batch argument is ignored; the outline goes through the shape renderer, reading
	 * object.bounds at call time.
	 */
	@Override
	public void render(SpriteBatch batch)
	{
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.rect(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
		shapeRenderer.end();
	}
	
	public void render(float x, float y, float width, float height)
	{
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.rect(x, y, width, height);
		shapeRenderer.end();
	}
	
	@Override
	public void dispose()
	{
		shapeRenderer.dispose();
	}
}
