/*
 * Base display object whose update and render do nothing until a subclass overrides them.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Renderer implements DisplayObject {

  public void update(float deltaTime) {}

  @Override
  public void render(SpriteBatch spriteBatch) {}
}
