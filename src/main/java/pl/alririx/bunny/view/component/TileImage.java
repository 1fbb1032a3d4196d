/*
 * Actor that fills its bounds by repeating a region in a grid at the region's native size,
 * starting from the bottom-left corner. Column and row counts are worked out in the width and
 * height setters, rounding up, so the last column or row can reach past the bounds.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TileImage extends Actor {

  private int numColumns;
  private int numRows;
  private TextureRegion image;
  private final int imageWidth;
  private final int imageHeight;

  public TileImage(TextureRegion image) {
    this.image = image;
    this.imageWidth = image.getRegionWidth();
    this.imageHeight = image.getRegionHeight();
  }

  @Override
  public void setWidth(float width) {
    super.setWidth(width);
    // Example: width 250 with a 100 px region gives 3 columns, the last overhanging by 50. The
    // counts start at zero and change only here and in setHeight.
    this.numColumns = (int)Math.ceil(width / imageWidth);
  }

  @Override
  public void setHeight(float height) {
    super.setHeight(height);
    this.numRows = (int)Math.ceil(height / imageHeight);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    for (int i = 0; i < numColumns; i++) {
      for (int j = 0; j < numRows; j++) {
        batch.draw(image, getX() + i * imageWidth, getY() + j * imageHeight, imageWidth, imageHeight);
      }
    }
  }

}
