/*
 * A row objects renderer whose render and dispose have empty bodies, so calling them draws and
 * releases nothing.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import pl.alririx.bunny.game.model.Row;

public class RowObjectsRenderer implements Disposable {

  public void render(SpriteBatch spriteBatch, Row row) {

  }

  @Override
  public void dispose() {}
}
