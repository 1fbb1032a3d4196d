/*
 * Draws a street row as unit tiles across World.WIDTH, using plain street tiles after another
 * street row and street-grass transition tiles after a grass row; any other previous type draws
 * nothing.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.World;

public class StreetBackgroundRenderer {

  protected final TextureRegion streetTextures[];
  protected final TextureRegion streetStaticTextures[];

  public StreetBackgroundRenderer(TextureRegion[] streetTextures, TextureRegion[] streetStaticTextures) {
    this.streetTextures = streetTextures;
    this.streetStaticTextures = streetStaticTextures;
  }

  /**
   * Tile values index the chosen array directly and must be within its bounds.
   */
  public void render(SpriteBatch spriteBatch, Row row) {
    // previous row type: 1 = street, 0 = grass
    if (row.previousRowType == 1) {
      for(int x = 0; x < World.WIDTH; ++x) {
        spriteBatch.draw(streetTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
      }
    } else if (row.previousRowType == 0) {
      for(int x = 0; x < World.WIDTH; ++x) {
        spriteBatch.draw(streetStaticTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
      }
    }
  }
}
