/*
 * A scene2d actor that draws one of two texture regions, switching to the down image while its
 * ClickListener reports it pressed. Its size is the image's pixel size times pixelToDimenRatio,
 * and both images are drawn stretched to that size.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Button that draws its down image while pressed. It has no children, so it is the target of its
 * own events.
 */
public class ImageButton extends Actor {

  protected TextureRegion image;
  protected TextureRegion downImage;

  public boolean pressed;

  public ImageButton(TextureRegion image, TextureRegion downImage) {
    this(image, downImage, 1f);
  }

  public ImageButton(TextureRegion image, TextureRegion downImage, float pixelToDimenRatio) {
    this.image = image;
    this.downImage = downImage;
    setSize(image.getRegionWidth() * pixelToDimenRatio, image.getRegionHeight() * pixelToDimenRatio);
    addListener(new ClickListener() {
      @Override
      public boolean handle(Event event) {
        boolean handled = super.handle(event);
        // Copies the listener's pressed flag after every event it handles, touch up and exit
        // included, so draw sees the current state.
        ImageButton.this.pressed = isPressed();
        return handled;
      }
    });
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Color color = getColor();
    // Uses the actor's tint, with alpha multiplied by the parent's, so fading a group also fades
    // the button.
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    batch.draw(pressed ? downImage : image, getX(), getY(), getWidth(), getHeight());
  }

}
