/*
 * Draws the objects of one forest-level row with a SpriteBatch, picking the picture by row type:
 * logs on type 2 rows, cars on type 1 rows and rocks on type 0 rows. The constructor loads every
 * frame set once from the atlas and reads speed thresholds, rock count and horizontal offsets from
 * the level properties. render is then called once per row. For each object it reads size, type,
 * state and stateDuration to choose a frame, works out the draw box in world units, and issues a
 * batch.draw for each object it does not skip.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;
import pl.alririx.bunny.game.model.WorldLevelProperties;

public class ForestRowObjectRenderer extends RowObjectsRenderer {

    private MoveAnimation fastCar2Animation;
    private final Animation log2Animation;
    private final Animation log2DownAnimation;
    private final Animation log3Animation;
    private final Animation log3DownAnimation;
    private final MoveAnimation car1Animation;
    private final MoveAnimation car2Animation;
    /**
     * Road speed at which size-1 cars switch from the slow frame set to the fast one; render
     * compares it with row.abstractVelocity.
     */
    private float maxSlowCar1Speed;
    private MoveAnimation fastCar1Animation;
    /**
     * One picture per rock, loaded as rock1 to rockN with N from properties.getNumRocks(); render
     * indexes this array directly with object.type, so rock types must lie in 0..N-1.
     */
    private final SizedTextureRegion[] rockImages;
    private final TextureRegion maskTexture;

    public ForestRowObjectRenderer(TextureAtlas atlas, WorldLevelProperties properties) {
        // All log animations share this rate and are plain Animations, so their frame speed does
        // not follow the row speed.
        float logsFPS = 4;
        TextureRegion[] frames = new TextureRegion[]{atlas.findRegion("log2_1frame"), atlas.findRegion("log2_2frame"), atlas.findRegion("log2_3frame")};
        log2Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log2_1down"), atlas.findRegion("log2_2down"), atlas.findRegion("log2_3down")};
        log2DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log3_1frame"), atlas.findRegion("log3_2frame"), atlas.findRegion("log3_3frame")};
        log3Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log3_1down"), atlas.findRegion("log3_2down"), atlas.findRegion("log3_3down")};
        log3DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("car1_slow1"), atlas.findRegion("car1_slow2"), atlas.findRegion("car1_slow3"), atlas.findRegion("car1_slow4")};
        // The MoveAnimation arguments are the velocity factor, then the base fps, so this car
        // changes frame 1.4 times per unit of row speed plus 3.5 times per second.
        car1Animation = new MoveAnimation(frames, 1.4f, 3.5f, WorldRenderer.pixelsToDimens);
        // render subtracts this offset when the row moves right and adds it when the sprite is
        // mirrored; the fast car below asks for its offset with true as the last argument.
        car1Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 0, false);

        frames = new TextureRegion[]{atlas.findRegion("car2_slow1"), atlas.findRegion("car2_slow2"), atlas.findRegion("car2_slow3"), atlas.findRegion("car2_slow4")};
        car2Animation = new MoveAnimation(frames, 4.5f, 1f, WorldRenderer.pixelsToDimens);
        car2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 0, false);

        // Read once here; rows whose abstractVelocity is at or above this value draw size-1 cars
        // with the fast frames.
        maxSlowCar1Speed = properties.getLevelElementsFactory().getMaxSlowObjectSpeed(1, 1);
        frames = new TextureRegion[]{atlas.findRegion("car1_fast1"), atlas.findRegion("car1_fast2"), atlas.findRegion("car1_fast3"), atlas.findRegion("car1_fast4")};
        fastCar1Animation = new MoveAnimation(frames, 0.8f, 4.7f, WorldRenderer.pixelsToDimens);
        fastCar1Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 0, true);

        rockImages = new SizedTextureRegion[properties.getNumRocks()];
        for (int i = 0, n = rockImages.length; i < n; i++) {
            rockImages[i] = new SizedTextureRegion(atlas.findRegion("rock" + (i + 1)), WorldRenderer.pixelsToDimens);
        }

        maskTexture = atlas.findRegion("pop_up_mask");
    }


    /**
     * The locals are declared outside the loop and overwritten for each object, so every branch
     * must set texture, position and size before the single draw at the end of the loop.
     */
    @Override
    public void render(SpriteBatch batch, Row row) {
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;
        Animation animation = null;
        TextureRegion objectTexture = null;

        for (int i = 0, len = row.objects.size(); i < len; i++) {
            RowObject object = row.objects.get(i);

            // row types: 2 - logs, 1 - road, 0 - grass
            if (row.type == 2) {
                // Logs show their normal frames only while in the normal state for more than 0.1
                // s; in the first 0.1 s of normal, and in any other state, they show the down
                // frames.
                if (object.size == 2) {
                    if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
                        animation = log2Animation;
                    else
                        animation = log2DownAnimation;
                } else if (object.size == 3) {
                    if (object.type == 0)
                        if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
                            animation = log3Animation;
                        else if (object.state == RowObject.STATE_COLLIDED || (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f))
                            animation = log3DownAnimation;
                        else
                            animation = log2DownAnimation;
                }

                // Logs are centred on position.x, are not mirrored by direction, and sit 0.2 above
                // the bottom of their bounds.
                objectTexture = animation.getImage(object.stateDuration);
                width = animation.width;
                height = animation.height;
                x = object.position.x - animation.halfWidth;
                y = object.bounds.y + 0.2f;

            } else if (row.type == 1) {
                // A road object disappears as soon as it leaves the normal state.
                if (object.state != RowObject.STATE_NORMAL) {
                    continue;
                }
                // Cars sit 0.5 above the bottom of their bounds, whatever their size.
                y = object.bounds.y + 0.5f;

                if (object.size == 1) {

                    // The slow or fast frame set is chosen per row from its abstract speed, not
                    // per object.
                    if (row.abstractVelocity < maxSlowCar1Speed) {
                        objectTexture = car1Animation.getImage(object.stateDuration, row.abstractVelocity);
                        animation = car1Animation;
                        width = animation.width;
                        x = object.position.x - animation.halfWidth;

                        // A negative width makes batch.draw extend leftwards from x and so mirrors
                        // the car; adding width moves x to the right edge, and the offset is added
                        // so it mirrors too. Example: width 2, halfWidth 1, xOffset 0.3,
                        // position.x 5 gives x = 3.7 covering 3.7 to 5.7 when moving right, and x
                        // = 6.3 with width -2 covering 4.3 to 6.3 when moving left.
                        if (row.velocity < 0) {
                            x = x + animation.xOffset + width;
                            width *= -1;
                        } else {
                            x = x - animation.xOffset;
                        }
                    } else {
                        objectTexture = fastCar1Animation.getImage(object.stateDuration, row.abstractVelocity);
                        animation = fastCar1Animation;
                        width = animation.width;
                        x = object.position.x - animation.halfWidth;

                        if (row.velocity < 0) {
                            x = x + fastCar1Animation.xOffset + width;
                            width *= -1;
                        } else {
                            x = x - fastCar1Animation.xOffset;
                        }
                    }

                } else if (object.size == 2) {
                    objectTexture = car2Animation.getImage(object.stateDuration, row.abstractVelocity);
                    animation = car2Animation;
                    width = animation.width;
                    x = object.position.x - animation.halfWidth;

                    if (row.velocity < 0) {
                        x = x + car2Animation.xOffset + width;
                        width *= -1;
                    } else {
                        x = x - car2Animation.xOffset;
                    }
                }

                // Height is taken from whichever car animation was chosen and is never flipped.
                height = animation.height;

            } else if (row.type == 0) {
                int type = object.type;
                SizedTextureRegion sizedTextureRegion = rockImages[type];

                objectTexture = sizedTextureRegion.textureRegion;
                width = sizedTextureRegion.width;
                height = sizedTextureRegion.height;
                // Rocks are centred on position.x plus their own xOffset and are never mirrored.
                x = object.position.x - sizedTextureRegion.halfWidth + sizedTextureRegion.xOffset;
                // Rocks are placed from position.y rather than bounds.y, 0.13 below it.
                y = object.position.y - 0.13f;

            }

            // Reached by every object that was not skipped with continue.
            batch.draw(objectTexture, x, y, width, height);
        }
    }

}
