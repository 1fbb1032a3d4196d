/*
 * Draws a limousine of any length from three sprite kinds: one back piece, one front piece and
 * object.size - 2 middle pieces, all animated by the row speed. The caller passes the y to draw
 * at. draw lays the pieces end to end inside object.bounds and centres the chain when its total
 * width differs from the bounds width. When the row moves left, every piece is mirrored and the
 * front piece goes to the left end.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;

public class LimoRenderer {

    private final MoveAnimation backAnimation;
    private final MoveAnimation frontAnimation;
    private final MoveAnimation middleAnimation;

    public LimoRenderer(TextureAtlas atlas) {

        // All three pieces use the same rates, so their frames change together.
        float baseFPS = 1;
        float velocityFPS = 4.5f;

        TextureRegion[] frames = new TextureRegion[]{atlas.findRegion("limo_back1"), atlas.findRegion("limo_back2"), atlas.findRegion("limo_back3"), atlas.findRegion("limo_back4")};
        backAnimation = new MoveAnimation(frames, velocityFPS, baseFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("limo_front1"), atlas.findRegion("limo_front2"), atlas.findRegion("limo_front3"), atlas.findRegion("limo_front4")};
        frontAnimation = new MoveAnimation(frames, velocityFPS, baseFPS, WorldRenderer.pixelsToDimens);

        // With a single middle frame, getImage always returns that frame whatever the time or
        // speed.
        frames = new TextureRegion[]{atlas.findRegion("limo_middle1")};
        middleAnimation = new MoveAnimation(frames, velocityFPS, baseFPS, WorldRenderer.pixelsToDimens);
    }

    public void draw(SpriteBatch batch, RowObject object, Row row, float y) {

        // This is minus half the gap between the bounds width and the summed piece widths;
        // subtracting it on the back side and adding it on the front side centres the chain.
        // Example: bounds.width 5, back and front 1.5 each, size 3 with a middle of 1 gives a gap
        // of 1, so widthOffset is -0.5; moving right, the back starts at bounds.x + 0.5 and the
        // front ends at bounds.x + 4.5.
        float widthOffset = -(object.bounds.width - backAnimation.width - frontAnimation.width - middleAnimation.width * (object.size - 2)) * 0.5f;

        float width = backAnimation.width;
        float height = backAnimation.height;
        float x;
        // When moving left, the back goes to the right end and its negative width draws it
        // mirrored, extending leftwards from x.
        if (row.velocity > 0) {
            x = object.bounds.x - widthOffset;
        } else {
            x = object.bounds.x + object.bounds.width + widthOffset;
            width *= -1;
        }

        batch.draw(backAnimation.getImage(object.stateDuration, row.abstractVelocity), x, y, width, height);

        width = frontAnimation.width;
        height = frontAnimation.height;
        if (row.velocity > 0) {
            x = object.bounds.x + object.bounds.width - width + widthOffset;
        } else {
            x = object.bounds.x + width - widthOffset;
            width *= -1;
        }

        batch.draw(frontAnimation.getImage(object.stateDuration, row.abstractVelocity), x, y, width, height);

        // Middle pieces fill the space between back and front, and none are drawn when size is 2.
        // When moving left, each x is the right edge of its slot, hence j + 1.
        for (int j = 0, k = object.size - 2; j < k; j++) {

            width = middleAnimation.width;
            height = middleAnimation.height;
            if (row.velocity > 0) {
                x = object.bounds.x + backAnimation.width + j * width - widthOffset;
            } else {
                x = object.bounds.x + frontAnimation.width + (j + 1) * width - widthOffset;
                width *= -1;
            }

            batch.draw(middleAnimation.getImage(object.stateDuration, row.abstractVelocity), x, y, width, height);
        }

    }


}
