/*
 * Scene2d actor that plays an Animation: act adds each frame's delta to a running time, and draw
 * asks the animation for the region at that time and stretches it over the actor's bounds, tinted
 * by the actor colour times the parent alpha.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import pl.alririx.bunny.game.view.Animation;

public class AnimationActor extends Actor {

  private Animation animation;
  private float duration;

  public AnimationActor(Animation animation) {
    this.animation = animation;
    // The actor takes its size from the region at time zero, so later frames of another size are
    // scaled to fit it.
    TextureRegion image = animation.getImage(0f);
    setSize(image.getRegionWidth(), image.getRegionHeight());
    duration = 0f;
  }

  public AnimationActor(TextureRegion[] frames, float fps) {
    this(new Animation(frames, fps));
  }

  /**
   * Restarts playback from time zero; the next draw shows the region for zero elapsed seconds.
   */
  public void reset() {
    duration = 0f;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    duration += delta;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

    batch.draw(animation.getImage(duration), getX(), getY(), getWidth(), getHeight());
  }

}
