/*
 * Pairs an atlas region with its size in world units, taken as pixel size times a scale factor and
 * truncated to two decimals.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Texture region with dimension information */
public class SizedTextureRegion {

  public TextureRegion textureRegion;
  public float width;
  public float height;
  public float halfWidth;
  public float xOffset = 0;

  public SizedTextureRegion(TextureRegion textureRegion, float pixels2Dim) {
    this.textureRegion = textureRegion;

    setSize(pixels2Dim);
  }

  public void setSize(float pixels2Dim) {
    setSize(textureRegion.getRegionWidth() * pixels2Dim, textureRegion.getRegionHeight() * pixels2Dim);
  }

  // sizes are truncated to two decimal places
  public void setSize(float width, float height) {
    // The int cast truncates toward zero, e.g. 1.237 becomes 123 hundredths, 1.23; halfWidth
    // halves the untruncated width before truncating.
    this.width = ((int) (width * 100)) * 0.01f;
    this.height = ((int) (height * 100)) * 0.01f;
    this.halfWidth = ((int) (width * 0.5f * 100)) * 0.01f;
  }
}
