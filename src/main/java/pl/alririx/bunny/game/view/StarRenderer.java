/*
 * Draws the collectible stars, their collection shine and a star board pinned near the top right
 * of the camera view. Each render pass walks world.stars: stars still in the level are drawn when
 * near the visible band, animated ones are drawn relative to the camera, and a just-collided star
 * is switched to its animated state aimed at its board slot. The board then shows one filled or
 * empty slot per star. halfCameraHeight and heightOffset are public and start at 0, so the owner
 * must set them for the board to sit correctly.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Star;
import pl.alririx.bunny.game.model.World;

public class StarRenderer  implements DisplayObject {
  private static final float BOARD_MARGIN_RIGHT = 0.37f;
  private static final float BOARD_MARGIN_TOP = 0.37f;
  private static final float BOARD_STAR_MARGIN_TOP = 0.15f;

  public float halfCameraHeight;
  public float heightOffset;
  private World world;
  private Camera camera;
  private final SizedTextureRegion board;
  private final TextureRegion emptyBoardStar;
  private final TextureRegion boardStar;
  private final Animation starAnimation;

  private Animation shineAnimation;

  public StarRenderer(Camera camera,TextureAtlas textureAtlas,World world) {

    this.world = world;
    this.camera = camera;

    board = new SizedTextureRegion(textureAtlas.findRegion("board"),WorldRenderer.pixelsToDimens);

    emptyBoardStar = textureAtlas.findRegion("board_empty_star");
    boardStar = textureAtlas.findRegion("board_star");

    TextureRegion starTextures[] = {
        textureAtlas.findRegion("star6"),
        textureAtlas.findRegion("star5"),
        textureAtlas.findRegion("star4"),
        textureAtlas.findRegion("star3"),
        textureAtlas.findRegion("star2"),
        textureAtlas.findRegion("star1")
    };

    starAnimation = new Animation(starTextures,7);

    TextureRegion shineTextures[] = {
        textureAtlas.findRegion("shine1"),
        textureAtlas.findRegion("shine2"),
        textureAtlas.findRegion("shine3")
    };

    shineAnimation = new Animation(shineTextures,6);

  }

  @Override
  public void render(SpriteBatch spriteBatch) {
    // draws stars
    float boardX = camera.viewportWidth - this.board.width - BOARD_MARGIN_RIGHT;
    float boardY = camera.position.y + halfCameraHeight - heightOffset - this.board.height - BOARD_MARGIN_TOP;
    int j;
    Star star;
    for (j = 0; j < world.numStars; j++) {
      star = world.stars.get(j);

      if (star.state == Star.STATE_NORMAL) {
        // Only stars within one unit above or below the camera's visible band are drawn.
        if (star.position.y >= camera.position.y - halfCameraHeight - 1.0F &&
            star.position.y < camera.position.y + halfCameraHeight + 1.0F
               ) {
          spriteBatch.draw(this.starAnimation.getImage(star.stateDuration), star.position.x - Star.WIDTH * 0.5F, 0.2F + star.position.y, 0.625F, 0.625F);
        }
      }
      else if (star.state == Star.STATE_ANIMATED) {
        TextureRegion image = this.starAnimation.getImage(star.stateDuration);
        float imageX = star.boardPosition.x - Star.WIDTH * 0.5F;
        float imageY = star.boardPosition.y + 0.2F;
        // boardPosition.y is offset by the camera's current y, so the flying star is placed
        // relative to the view.
        imageY += this.camera.position.y;
        spriteBatch.draw(image, imageX, imageY, 0.625F, 0.625F);
      }

      // Shine is drawn while durationAfterCollected is below 0.5, whatever the star's state.
      if (star.durationAfterCollected < 0.5) {
        spriteBatch.draw(shineAnimation.getImage(star.durationAfterCollected),
            star.position.x - 0.43f,
            0.1f + star.position.y,
            0.86f,0.84f
            );

      }

      if (star.state == Star.STATE_JUST_COLLIDED) {
        // The newest star targets slot numCollectedStars - 1, e.g. the third collected star heads
        // for slot 2 at 0.37 + 1.2 = 1.57 units right of boardX.
        float boardStarX = this.getBoardStarX(world.numCollectedStars - 1) + boardX;
        star.changeToAnimated(boardStarX, this.halfCameraHeight - this.heightOffset - this.board.height - BOARD_MARGIN_TOP - BOARD_STAR_MARGIN_TOP, camera.position.y);
      }
    }

    spriteBatch.draw(this.board.textureRegion, boardX, boardY, this.board.width, this.board.height);
    if (world.numStars > 0) {
      // When the world has any stars, a second board is drawn to the left, shifted 1.055 board
      // widths, leaving a small gap.
      spriteBatch.draw(this.board.textureRegion, boardX - this.board.width * 1.055F, boardY, this.board.width, this.board.height);
    }
    int numBoardStars = world.collectedStars.size();

    for (j = 0; j < world.numStars; j++) {
      // Slots below collectedStars.size() show a filled star and the rest an empty one.
      if (j < numBoardStars) {
        spriteBatch.draw(
                         this.boardStar,
                         this.getBoardStarX(j) - Star.WIDTH * 0.5F + boardX,
                         0.2F + boardY - BOARD_STAR_MARGIN_TOP,
                         0.66F,0.66F);

      } else {
        spriteBatch.draw(
                         this.emptyBoardStar,
                         this.getBoardStarX(j) - Star.WIDTH * 0.5F + boardX,
                         0.2F + boardY - BOARD_STAR_MARGIN_TOP,
                         0.66F, 0.66F);

      }
    }
  }

  /**
   * Each recursion step adds 0.6 to BOARD_MARGIN_RIGHT, giving 0.37 + 0.6 * index.
   */
  private float getBoardStarX(int index) {
    float delta = 0.6f;
    return index == 0 ? BOARD_MARGIN_RIGHT : getBoardStarX(index - 1) + delta;
  }

}
