/*
 * Animates a tutorial arrow bobbing diagonally above the top of the world next to a fixed label.
 * The constructor derives the arrow's start and end positions from its size and the world height.
 * update must be called each frame with elapsed time to move the arrow, and render draws the label
 * and arrow at their current positions.
 */
package pl.alririx.bunny.game.view;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.model.World;

public class TutorialRenderer extends Renderer {

  private final SizedTextureRegion arrowTexture;
  private final SizedTextureRegion labelTexture;
  private float arrowStartX;
  private float arrowStartY;
  private final float arrowDeltaX;
  private final float arrowDeltaY;
  private float arrowEndX;
  private float arrowEndY;
  private float arrowX;
  private float arrowY;
  private float labelX;
  private float labelY;
  private boolean movingDown = true;
  private float stateDuration = 0;

  public TutorialRenderer(TextureAtlas textureAtlas, World world) {

    arrowTexture = new SizedTextureRegion(textureAtlas.findRegion("collect_carrots_arrow"), WorldRenderer.pixelsToDimens);
    labelTexture = new SizedTextureRegion(textureAtlas.findRegion("collect_carrots_label"), WorldRenderer.pixelsToDimens);

    // Start x centres the arrow and shifts it right by 17% of its width; start y sits 0.7 arrow
    // heights above worldHeight.
    arrowStartX = (World.WIDTH - arrowTexture.width)*0.5f + arrowTexture.width * 0.17f;
    arrowStartY = world.worldHeight + arrowTexture.height * 0.7f;

    arrowDeltaX = arrowTexture.width * 0.05f;
    arrowDeltaY = arrowTexture.height * 0.35f;

    arrowEndX = arrowStartX - arrowDeltaX;
    arrowEndY = arrowStartY - arrowDeltaY;

    arrowX = arrowStartX;
    arrowY = arrowStartY;

    // The label is centred over the arrow, nudged right by 8% of the arrow width, and sits
    // directly above the arrow's starting top.
    labelX = arrowStartX + (arrowTexture.width-labelTexture.width)*0.5f + arrowTexture.width * 0.08f;
    labelY = arrowStartY + arrowTexture.height;
  }

  @Override
  public void update(float deltaTime) {
    // deltaTime is added as elapsed time since the last call. The direction flips every half second.
    stateDuration += deltaTime;
    // Resetting to 0 instead of subtracting drops any time past 0.5.
    if(stateDuration > 0.5f) {
      stateDuration = 0;
      movingDown = !movingDown;
    }

    if (movingDown) {
      // stateDuration * 2 maps the half second onto 0 to 1; e.g. at 0.25 s easeInQuad gives 0.25,
      // so the arrow is a quarter of the way to its end position.
      float progress = TweenEquations.easeInQuad.compute(stateDuration * 2);
      arrowX = arrowStartX - arrowDeltaX * progress;
      arrowY = arrowStartY - arrowDeltaY * progress;
    } else
    {
      float progress = TweenEquations.easeOutQuad.compute(stateDuration * 2);
      arrowX = arrowEndX + arrowDeltaX * progress;
      arrowY = arrowEndY + arrowDeltaY * progress;
    }

  }

  @Override
  public void render(SpriteBatch spriteBatch) {
    spriteBatch.draw(labelTexture.textureRegion,labelX,labelY,labelTexture.width,labelTexture.height);
    spriteBatch.draw(arrowTexture.textureRegion,arrowX,arrowY,arrowTexture.width,arrowTexture.height);
  }

}
