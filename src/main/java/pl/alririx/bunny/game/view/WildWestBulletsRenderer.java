/*
 * Adds directional sprites for two bullet types on top of whatever the parent bullets renderer
 * draws. The constructor builds six two-frame animations, a right, a top-right and a down set for
 * each type, all with the same bulletsFPS value and pixel scale. Each render pass takes every
 * bullet in world.bullets, picks a set by type and angle, mirrors it with negative draw sizes to
 * cover the remaining directions, shifts it by a per-direction offset and draws the frame for the
 * bullet's stateDuration.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Bullet;
import pl.alririx.bunny.game.model.World;

public class WildWestBulletsRenderer extends BulletsRenderer {

  private final Animation bullet1DownAnimation;
  private final Animation bullet1RightAnimation;
  private final Animation bullet1TopRightAnimation;
  private final Animation bullet2DownAnimation;
  private final Animation bullet2RightAnimation;
  private final Animation bullet2TopRightAnimation;
  private final TextureRegion maskTexture;

  /**
   * Each animation gets the two numbered frames for one bullet type and one direction.
   */
  public WildWestBulletsRenderer(TextureAtlas atlas, World world) {
    super(atlas, world);
    float bulletsFPS = 6;

    TextureRegion textureRegions[] = {
        atlas.findRegion("bullet1_down1"),
        atlas.findRegion("bullet1_down2")
    };

    bullet1DownAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);

    textureRegions = new TextureRegion[]{
        atlas.findRegion("bullet1_right1"),
        atlas.findRegion("bullet1_right2")
    };

    bullet1RightAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);

    textureRegions = new TextureRegion[]{
        atlas.findRegion("bullet1_top_right1"),
        atlas.findRegion("bullet1_top_right2")
    };

    bullet1TopRightAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);


    textureRegions = new TextureRegion[]{
        atlas.findRegion("bullet2_down1"),
        atlas.findRegion("bullet2_down2")
    };

    bullet2DownAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);

    textureRegions = new TextureRegion[]{
        atlas.findRegion("bullet2_right1"),
        atlas.findRegion("bullet2_right2")
    };

    bullet2RightAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);

    textureRegions = new TextureRegion[]{
        atlas.findRegion("bullet2_top_right1"),
        atlas.findRegion("bullet2_top_right2")
    };

    bullet2TopRightAnimation = new Animation(textureRegions,bulletsFPS, WorldRenderer.pixelsToDimens);

    maskTexture = atlas.findRegion("pop_up_mask");
  }


  @Override
  public void render(SpriteBatch spriteBatch) {
    // The parent draws first, so these sprites are layered over its output.
    super.render(spriteBatch);

    Animation bulletAnimation = null;
    int n = world.bullets.size();
    Bullet bullet = null;
    float yOffset;
    float xOffset;
    for (int i = 0; i < n; i++) {
      bullet = world.bullets.get(i);
      boolean flipX = false;
      boolean flipY = false;

      yOffset = 0;
      xOffset = 0;

      // Type 2 uses the bullet1 sets and type 3 the bullet2 sets, with identical handling of
      // directions.
      if (bullet.type == 2) {
        // Angle 0 uses the right frames as they are, shifted left by 30% of the width and up by
        // 10% of the height; 180 mirrors the same frames horizontally and shifts them to the
        // opposite side.
        if (bullet.angle == 0) {
          bulletAnimation = bullet1RightAnimation;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.1f;
        } else if (bullet.angle == 45) {
          bulletAnimation = bullet1TopRightAnimation;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = -bulletAnimation.height*0.30f;
        } else if (bullet.angle == 90) {
          bulletAnimation = bullet1DownAnimation;
          flipY = true;
          yOffset = -bulletAnimation.height*0.30f;

        } else if (bullet.angle == 135) {
          bulletAnimation = bullet1TopRightAnimation;
          flipX = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = -bulletAnimation.height*0.30f;

        } else if (bullet.angle == 180) {
          bulletAnimation = bullet1RightAnimation;
          flipX = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.1f;
        } else if (bullet.angle == 225) {
          bulletAnimation = bullet1TopRightAnimation;
          flipX = true;
          flipY = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.30f;
        } else if (bullet.angle == 270) {
          bulletAnimation = bullet1DownAnimation;
          yOffset = bulletAnimation.height*0.30f;
        } else if (bullet.angle == 315) {
          bulletAnimation = bullet1TopRightAnimation;
          flipY = true;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.30f;
        }
      } else if (bullet.type == 3) {
        if (bullet.angle == 0) {
          bulletAnimation = bullet2RightAnimation;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.1f;
        } else if (bullet.angle == 45) {
          bulletAnimation = bullet2TopRightAnimation;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = -bulletAnimation.height*0.30f;
        } else if (bullet.angle == 90) {
          bulletAnimation = bullet2DownAnimation;
          flipY = true;
          yOffset = -bulletAnimation.height*0.30f;

        } else if (bullet.angle == 135) {
          bulletAnimation = bullet2TopRightAnimation;
          flipX = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = -bulletAnimation.height*0.30f;

        } else if (bullet.angle == 180) {
          bulletAnimation = bullet2RightAnimation;
          flipX = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.1f;
        } else if (bullet.angle == 225) {
          bulletAnimation = bullet2TopRightAnimation;
          flipX = true;
          flipY = true;
          xOffset = bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.30f;
        } else if (bullet.angle == 270) {
          bulletAnimation = bullet2DownAnimation;
          yOffset = bulletAnimation.height*0.30f;
        } else if (bullet.angle == 315) {
          bulletAnimation = bullet2TopRightAnimation;
          flipY = true;
          xOffset = -bulletAnimation.width*0.30f;
          yOffset = bulletAnimation.height*0.30f;
        }
      }

      // x centres the sprite using halfWidth and adds the animation's own xOffset plus the
      // direction offset; y centres it vertically and raises it by 0.4 units.
      float width = bulletAnimation.width;
      float height = bulletAnimation.height;
      float x = bullet.position.x - bulletAnimation.halfWidth + bulletAnimation.xOffset + xOffset;
      float y = bullet.position.y - 0.5F * height + 0.4F + yOffset;
      // With a negative width the batch draws the region mirrored and extending left from x, so x
      // first moves right by the width, plus the animation's xOffset again; e.g. x 2 with width
      // 0.5 becomes x 2.5 and width -0.5, covering 2 to 2.5.
      if (flipX) {
        x += bulletAnimation.xOffset + width;
        width *= -1.0F;
      }

      // The same applies vertically: y moves up by the height, and the negative height draws the
      // frame upside down over the same span.
      if (flipY) {
        y += height;
        height *= -1.0F;
      }

      // The frame comes from each bullet's own stateDuration, so every bullet animates
      // independently.
      spriteBatch.draw(bulletAnimation.getImage(bullet.stateDuration), x, y, width, height);
    }

  }
}
