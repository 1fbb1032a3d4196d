/*
 * Actor that draws one texture region at its natural size, centred in the actor bounds, and draws
 * it enlarged by onTouchScale around the same centre while its ClickListener reports it pressed.
 * The listener copies isPressed into the public pressed field after every touch down, drag, up and
 * cancel, and draw reads only that field. setWidth and setHeight recompute the centring offsets.
 * The constructors and setTexture size the actor to the image before computing the touch offsets,
 * because those offsets are taken from the current width and height.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Basic custom button.
 *
 * Simple button that expands over initial size (default 110%) on touch gesture.
 */
public class ResizeButton extends Actor {

  protected TextureRegion image;
  protected float imageWidth;
  protected float imageHeight;

  protected float onTouchScale;
  protected float onTouchXOffset;
  protected float onTouchYOffset;

  protected float xOffset;
  protected float yOffset;

  public boolean pressed;

  public ResizeButton(TextureRegion image) {
    this.image = image;
    // The image size must be stored before setWidth and setHeight run, because those overrides use
    // it; equal sizes give zero centring offsets.
    this.imageWidth = image.getRegionWidth();
    this.imageHeight = image.getRegionHeight();
    setWidth(imageWidth);
    setHeight(imageHeight);
    calculateOnTouchDimension(1.1f);
    addTouchListener();
  }

  public ResizeButton(TextureRegion image, float onTouchScale) {
    this.image = image;
    this.imageWidth = image.getRegionWidth();
    this.imageHeight = image.getRegionHeight();
    setWidth(imageWidth);
    setHeight(imageHeight);
    calculateOnTouchDimension(onTouchScale);
    addTouchListener();
  }

  public void setTexture(TextureRegion textureRegion) {
    image = textureRegion;
    this.imageWidth = image.getRegionWidth();
    this.imageHeight = image.getRegionHeight();
    setWidth(imageWidth);
    setHeight(imageHeight);
    calculateOnTouchDimension(onTouchScale);
  }

  private void calculateOnTouchDimension(float onTouchScale) {
    this.onTouchScale = onTouchScale;
    // Example: a 100x40 actor with scale 1.1 gives offsets -5 and -2, so the 110x44 image grows
    // equally on every side.
    onTouchXOffset = -(getWidth() * (onTouchScale - 1f)) / 2f;
    onTouchYOffset = -(getHeight() * (onTouchScale - 1f)) / 2f;
  }

  private void addTouchListener() {
    addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The parent's result is returned unchanged so the listener still claims the touch and
        // receives the matching drag and up events.
        boolean returnedValue = super.touchDown(event, x, y, pointer, button);
        ResizeButton.this.pressed = isPressed();
        return returnedValue;
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        ResizeButton.this.pressed = isPressed();
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        ResizeButton.this.pressed = isPressed();
      }

      @Override
      public void cancel() {
        super.cancel();
        ResizeButton.this.pressed = isPressed();
      }
    });
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    if (pressed) {
      batch.draw(image, getX() + xOffset + onTouchXOffset, getY() + yOffset + onTouchYOffset, onTouchScale * imageWidth, onTouchScale * imageHeight);
    } else {
      batch.draw(image, getX() + xOffset, getY() + yOffset, imageWidth, imageHeight);
    }
  }

  @Override
  public void setWidth(float width) {
    super.setWidth(width);
    // Example: width 120 with a 100 px image gives an offset of 10, centring the image; a narrower
    // width gives a negative offset.
    xOffset = (width - imageWidth) / 2f;
  }

  @Override
  public void setHeight(float height) {
    super.setHeight(height);
    yOffset = (height - imageHeight) / 2f;
  }

}
