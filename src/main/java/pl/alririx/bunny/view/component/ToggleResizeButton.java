/*
 * ResizeButton that keeps an enabled and a disabled region and switches which one is drawn in
 * setEnabled; it starts enabled and shows enabledImage.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleResizeButton extends ResizeButton {

  protected boolean enabled = true;

  protected TextureRegion enabledImage;
  protected TextureRegion disabledImage;

  public ToggleResizeButton(TextureRegion enabledImage, TextureRegion disabledImage) {
    super(enabledImage);
    this.enabledImage = enabledImage;
    this.disabledImage = disabledImage;
  }

  public ToggleResizeButton(TextureRegion enabledImage, TextureRegion disabledImage, float onTouchScale) {
    super(enabledImage, onTouchScale);
    this.enabledImage = enabledImage;
    this.disabledImage = disabledImage;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      // Only the image field changes, not setTexture, so the disabled region is drawn at the
      // enabled region's size and touch offsets.
      this.image = enabled ? enabledImage : disabledImage;
    }
  }

}
