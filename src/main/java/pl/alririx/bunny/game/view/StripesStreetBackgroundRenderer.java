/*
 * Draws street rows like its parent and, on rows that follow another street row, adds one stripe
 * image centred across the world width, drawn after the tiles so it lies on top of them.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.World;

public class StripesStreetBackgroundRenderer extends StreetBackgroundRenderer {
  private float stripesWidth = 0;
  private float stripesHeight = 0;
  private TextureRegion stripesTexture;

  private final float stripesX;

  public StripesStreetBackgroundRenderer(TextureRegion[] streetTextures, TextureRegion[] streetStaticTextures, TextureRegion stripesTexture) {
    super(streetTextures,streetStaticTextures);

    this.stripesTexture = stripesTexture;
    // Stripe size uses the same pixel-to-world factor as the other sprites.
    stripesWidth = stripesTexture.getRegionWidth() * WorldRenderer.pixelsToDimens;
    stripesHeight = stripesTexture.getRegionHeight() * WorldRenderer.pixelsToDimens;
    // Centres the stripe horizontally, e.g. a stripe 7 units wide in a 9-unit world starts at x =
    // 1.
    stripesX = (World.WIDTH-stripesWidth)*0.5f;
  }

  @Override
  public void render(SpriteBatch spriteBatch, Row row) {
    if (row.previousRowType == 1) {
      for(int x = 0; x < World.WIDTH; ++x) {
        spriteBatch.draw(streetTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);

      }
      spriteBatch.draw(stripesTexture,stripesX,row.y,stripesWidth,stripesHeight);
    } else if (row.previousRowType == 0) {
      for(int x = 0; x < World.WIDTH; ++x) {
        spriteBatch.draw(streetStaticTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
      }
    }
  }
}
