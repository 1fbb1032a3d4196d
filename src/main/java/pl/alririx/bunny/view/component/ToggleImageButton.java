/*
 * ImageButton that uses its own pair of disabled regions when not enabled. When enabled it leaves
 * drawing entirely to ImageButton; otherwise it tints the batch and draws disabledDownImage while
 * pressed and disabledImage when not, stretched over the actor bounds.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleImageButton extends ImageButton {

  /**
   * Starts false, so a new button draws the disabled regions until setEnabled(true) is called.
   */
  protected boolean enabled;

  protected TextureRegion disabledImage;
  protected TextureRegion disabledDownImage;

  public ToggleImageButton(TextureRegion image, TextureRegion downImage, TextureRegion disabledImage, TextureRegion disabledDownImage){
    super(image, downImage);
    this.disabledImage = disabledImage;
    this.disabledDownImage = disabledDownImage;
  }

  public ToggleImageButton(TextureRegion image, TextureRegion downImage, TextureRegion disabledImage, TextureRegion disabledDownImage, float pixelToDimenRatio){
    super(image, downImage, pixelToDimenRatio);
    this.disabledImage = disabledImage;
    this.disabledDownImage = disabledDownImage;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled){
    if(this.enabled != enabled) {
      this.enabled = enabled;
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if(enabled) {
      super.draw(batch, parentAlpha);
    } else{
      Color color = getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      if(pressed){
        batch.draw(disabledDownImage, getX(), getY(), getWidth(), getHeight());
      }else{
        batch.draw(disabledImage, getX(), getY(), getWidth(), getHeight());
      }
    }
  }

}
