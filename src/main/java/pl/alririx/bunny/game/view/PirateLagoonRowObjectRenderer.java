/*
 * Draws the objects of one pirate-lagoon row with a SpriteBatch. Type 2 rows hold logs of length
 * 1, 2 or 3, including a length-2 log with four sinking phases. Type 1 rows hold cars of length 1
 * to 3, with a fast frame set for length-2 cars on quick rows. Type 0 rows hold rocks and two
 * kinds of firing objects. The constructor loads every frame set and offset once from the atlas
 * and level properties, and render is called per row. Rocks, logs and cars get a frame and a draw
 * box and end in one batch.draw; firing objects are handed to their own renderers instead.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.FiringObject;
import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;
import pl.alririx.bunny.game.model.SinkingRowObject;
import pl.alririx.bunny.game.model.WorldLevelProperties;

public class PirateLagoonRowObjectRenderer extends RowObjectsRenderer {

    private final Animation log2Animation;
    private final Animation log2DownAnimation;
    /**
     * Length-1 logs have two looks, chosen by object.type 0 or any other value, and each has its
     * own offset from the level factory.
     */
    private final Animation log11Animation;
    private final Animation log12Animation;
    private final Animation log3Animation;
    private final Animation log3DownAnimation;
    /**
     * These four animations are the sinking length-2 log: its looping frames, its down frames
     * forward, the last down frame alone, and the down frames in reverse.
     */
    private final Animation sinkingLog2Animation;
    private final Animation sinkingLog2SinkAnimation;
    private final Animation sinkingLog2DownAnimation;
    private final Animation sinkingLog2RiseAnimation;
    private final MoveAnimation car1Animation;
    private final MoveAnimation car2Animation;
    private final MoveAnimation car22Animation;
    private final MoveAnimation car3Animation;
    /**
     * Road speed at which length-2 cars switch to fastCar2Animation.
     */
    private float maxSlowCar2Speed;
    /**
     * This field is assigned only when maxSlowCar2Speed is below 1000 in the constructor;
     * otherwise it stays null.
     */
    private MoveAnimation fastCar2Animation;
    private final SizedTextureRegion[] rockImages;
    /**
     * One renderer for each firing-object kind, created with 1 and 2; render picks one by
     * object.type 2 or 3.
     */
    private final FiringObjectRenderer firingObject1Renderer;
    private final FiringObjectRenderer firingObject2Renderer;
    private final TextureRegion maskTexture;

    public PirateLagoonRowObjectRenderer(TextureAtlas atlas, WorldLevelProperties properties) {

        // The ordinary logs share this rate and, being plain Animations, do not speed up with the
        // row.
        float logsFPS = 4;
        TextureRegion[] frames = new TextureRegion[]{atlas.findRegion("log2_1frame"), atlas.findRegion("log2_2frame"), atlas.findRegion("log2_3frame")};
        log2Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log2_1down"), atlas.findRegion("log2_2down"), atlas.findRegion("log2_3down")};
        log2DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log11_1frame"), atlas.findRegion("log11_2frame"), atlas.findRegion("log11_3frame")};
        log11Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);
        // The arguments for the two length-1 looks differ only in the third value, 0 or 1, which
        // matches object.type.
        log11Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(2, 1, 0, false);

        frames = new TextureRegion[]{atlas.findRegion("log12_1frame"), atlas.findRegion("log12_2frame"), atlas.findRegion("log12_3frame")};
        log12Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);
        log12Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(2, 1, 1, false);

        frames = new TextureRegion[]{atlas.findRegion("log3_1frame"), atlas.findRegion("log3_2frame"), atlas.findRegion("log3_3frame")};
        log3Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("log3_1down"), atlas.findRegion("log3_2down"), atlas.findRegion("log3_3down")};
        log3DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

        frames = new TextureRegion[]{atlas.findRegion("sinking_log2_1frame"), atlas.findRegion("sinking_log2_2frame"), atlas.findRegion("sinking_log2_3frame"), atlas.findRegion("sinking_log2_4frame")};
        // The sinking log's looping set has four frames at 5 fps, unlike the three frames at 4 fps
        // of the other logs.
        sinkingLog2Animation = new Animation(frames, 5, WorldRenderer.pixelsToDimens);
        sinkingLog2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(2, 2, 1, false);

        frames = new TextureRegion[]{atlas.findRegion("sinking_log2_1down"), atlas.findRegion("sinking_log2_2down"), atlas.findRegion("sinking_log2_3down"), atlas.findRegion("sinking_log2_4down"), atlas.findRegion("sinking_log2_5down"), atlas.findRegion("sinking_log2_6down"), atlas.findRegion("sinking_log2_7down")};
        sinkingLog2SinkAnimation = new Animation(frames, 7, WorldRenderer.pixelsToDimens);
        // Copying the looping offset to all sinking phases keeps the sprite in the same place as
        // the log switches between phases.
        sinkingLog2SinkAnimation.xOffset = sinkingLog2Animation.xOffset;

        frames = new TextureRegion[]{atlas.findRegion("sinking_log2_7down")};
        sinkingLog2DownAnimation = new Animation(frames, 5, WorldRenderer.pixelsToDimens);
        sinkingLog2DownAnimation.xOffset = sinkingLog2Animation.xOffset;

        // These are the same seven down frames as the sink animation, listed last to first, so
        // this animation plays the sinking backwards.
        frames = new TextureRegion[]{atlas.findRegion("sinking_log2_7down"), atlas.findRegion("sinking_log2_6down"), atlas.findRegion("sinking_log2_5down"),
                atlas.findRegion("sinking_log2_4down"), atlas.findRegion("sinking_log2_3down"), atlas.findRegion("sinking_log2_2down"), atlas.findRegion("sinking_log2_1down")};
        sinkingLog2RiseAnimation = new Animation(frames, 7, WorldRenderer.pixelsToDimens);
        sinkingLog2RiseAnimation.xOffset = sinkingLog2Animation.xOffset;

        frames = new TextureRegion[]{atlas.findRegion("car1_slow1"), atlas.findRegion("car1_slow2"), atlas.findRegion("car1_slow3"), atlas.findRegion("car1_slow4"), atlas.findRegion("car1_slow5"), atlas.findRegion("car1_slow6"), atlas.findRegion("car1_slow7"), atlas.findRegion("car1_slow8"), atlas.findRegion("car1_slow9")};
        // This car changes frame 3.4 times per unit of row speed plus 4.5 times per second, across
        // nine frames.
        car1Animation = new MoveAnimation(frames, 3.4f, 4.5f, WorldRenderer.pixelsToDimens);
        car1Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 0, false);

        frames = new TextureRegion[]{atlas.findRegion("car2_slow1"), atlas.findRegion("car2_slow2"), atlas.findRegion("car2_slow3"), atlas.findRegion("car2_slow4")};
        car2Animation = new MoveAnimation(frames, 2.2f, 2.3f, WorldRenderer.pixelsToDimens);
        car2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 0, false);

        frames = new TextureRegion[]{atlas.findRegion("car22_slow1"), atlas.findRegion("car22_slow2"), atlas.findRegion("car22_slow3"), atlas.findRegion("car22_slow4")};
        car22Animation = new MoveAnimation(frames, 2.2f, 2.3f, WorldRenderer.pixelsToDimens);
        // car22 uses the same rates as car2 and differs only in frames and in the third offset
        // argument, 1, matching object.type 1.
        car22Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 1, false);

        frames = new TextureRegion[]{atlas.findRegion("car3_slow1"), atlas.findRegion("car3_slow2"), atlas.findRegion("car3_slow3"), atlas.findRegion("car3_slow4")};
        car3Animation = new MoveAnimation(frames, 2.5f, 2.2f, WorldRenderer.pixelsToDimens);
        car3Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 3, 0, false);

        maxSlowCar2Speed = properties.getLevelElementsFactory().getMaxSlowObjectSpeed(1, 2);
        // The fast frames are loaded only when the factory's threshold is below 1000.
        if (maxSlowCar2Speed < 1000) {
            frames = new TextureRegion[]{atlas.findRegion("car2_fast1"), atlas.findRegion("car2_fast2"), atlas.findRegion("car2_fast3"), atlas.findRegion("car2_fast4")};
            fastCar2Animation = new MoveAnimation(frames, 0.4f, 7f, WorldRenderer.pixelsToDimens);
            fastCar2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 0, true);
        }

        // Rock pictures rock1 to rockN; render wraps the rock type by this length.
        rockImages = new SizedTextureRegion[properties.getNumRocks()];
        for (int i = 0, n = rockImages.length; i < n; i++) {
            rockImages[i] = new SizedTextureRegion(atlas.findRegion("rock" + (i + 1)), WorldRenderer.pixelsToDimens);
        }

        firingObject1Renderer = new FiringObjectRenderer(atlas, 1);
        firingObject2Renderer = new FiringObjectRenderer(atlas, 2);

        maskTexture = atlas.findRegion("pop_up_mask");
    }


    /**
     * Unlike width, height and x, the texture and y are reset for each object. A null texture
     * means the final draw is skipped, and y starts at 0 so the sinking-log lift adds to a clean
     * value.
     */
    @Override
    public void render(SpriteBatch batch, Row row) {
        float width = 0;
        float height = 0;
        float x = 0;
        Animation animation = null;

        for (int i = 0, len = row.objects.size(); i < len; i++) {
            TextureRegion objectTexture = null;
            RowObject object = row.objects.get(i);

            float y = 0;
            // row types: 2 - logs, 1 - road, 0 - grass
            if (row.type == 2) {

                // Length-1 logs have no down frames; they always show their looping frames.
                if (object.size == 1) {

                    if (object.type == 0) {
                        animation = log11Animation;
                    } else {
                        animation = log12Animation;
                    }

                } else if (object.size == 2) {

                    // Ordinary length-2 logs show looping frames only after 0.1 s in the normal
                    // state and down frames otherwise.
                    if (object.type == 0) {
                        if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
                            animation = log2Animation;
                        else
                            animation = log2DownAnimation;

                    } else if (object.type == 1) {
                        // This extra lift is added to bounds.y + 0.1 below, so sinking logs sit
                        // 0.2 above the bottom of their bounds while other logs sit 0.1 above.
                        y = 0.1f;
                        // Normal for more than 0.1 s shows the looping frames. Collided, or the
                        // first 0.1 s of normal, plays the down frames. State 2 holds the last
                        // down frame, and state 3 plays the down frames backwards.
                        if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
                            animation = sinkingLog2Animation;
                        else if (object.state == SinkingRowObject.STATE_COLLIDED || (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f))
                            animation = sinkingLog2SinkAnimation;
                        else if (object.state == 2)
                            animation = sinkingLog2DownAnimation;
                        else if (object.state == 3)
                            animation = sinkingLog2RiseAnimation;

                    }

                } else if (object.size == 3) {
                    // Length-3 logs show looping frames after 0.1 s in the normal state and down
                    // frames in every other case.
                    if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
                        animation = log3Animation;
                    else if (object.state == RowObject.STATE_COLLIDED || (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f))
                        animation = log3DownAnimation;
                    else
                        animation = log3DownAnimation;
                }

                // Every log kind here is centred on position.x and, unlike in the forest renderer,
                // mirrored for left-moving rows with the same negative-width rule as the cars.
                objectTexture = animation.getImage(object.stateDuration);
                width = animation.width;
                x = object.position.x - animation.halfWidth;
                if (row.velocity < 0) {
                    x = x + animation.xOffset + width;
                    width *= -1;
                } else {
                    x = x - animation.xOffset;
                }
                height = animation.height;

                y = y + object.bounds.y + 0.1f;

            } else if (row.type == 1) {
                // A road object is drawn while it is normal, or while it is collided and its
                // visibleWhenCollided flag is set; every other case is skipped.
                if (object.state != RowObject.STATE_NORMAL && (object.state != RowObject.STATE_COLLIDED || !object.visibleWhenCollided)) {
                    continue;
                }
                y = object.bounds.y + 0.5f;

                if (object.size == 1) {

                    // Only type 0 is handled for length-1 cars.
                    if (object.type == 0) {
                        animation = car1Animation;
                        objectTexture = car1Animation.getImage(object.stateDuration, row.abstractVelocity);
                    }
                } else if (object.size == 2) {

                    // Below the threshold, the car's type picks car2 or car22; at or above it,
                    // every length-2 car uses the fast set whatever its type.
                    if (row.abstractVelocity < maxSlowCar2Speed) {
                        if (object.type == 0) {
                            animation = car2Animation;
                            objectTexture = car2Animation.getImage(object.stateDuration, row.abstractVelocity);

                        } else if (object.type == 1) {
                            animation = car22Animation;
                            objectTexture = car22Animation.getImage(object.stateDuration, row.abstractVelocity);
                        }

                    } else {
                        animation = fastCar2Animation;
                        objectTexture = fastCar2Animation.getImage(object.stateDuration, row.abstractVelocity);
                    }

                } else if (object.size == 3) {
                    animation = car3Animation;
                    objectTexture = car3Animation.getImage(object.stateDuration, row.abstractVelocity);
                }

                // Example of the mirroring: width 3, halfWidth 1.5, xOffset 0.2, position.x 10.
                // Moving right gives x = 8.3, covering 8.3 to 11.3; moving left gives x = 11.7
                // with width -3, covering 8.7 to 11.7.
                width = animation.width;
                height = animation.height;
                x = object.position.x - animation.halfWidth;
                if (row.velocity < 0) {
                    x = x + animation.xOffset + width;
                    width *= -1;
                } else {
                    x = x - animation.xOffset;
                }

            } else if (row.type == 0) {
                int type = object.type;

                // types below 2 are rocks, 2 and 3 are firing objects
                if (type < 2) {
                    // The modulo keeps the index inside the array: with two rock pictures, types 0
                    // and 1 map to rock1 and rock2, and with one picture both map to rock1.
                    SizedTextureRegion sizedTextureRegion = rockImages[type % rockImages.length];

                    objectTexture = sizedTextureRegion.textureRegion;
                    width = sizedTextureRegion.width;
                    height = sizedTextureRegion.height;
                    x = object.position.x - sizedTextureRegion.halfWidth + sizedTextureRegion.xOffset;
                    y = object.position.y - 0.13f;
                } else if (type == 2) {
                    // Firing objects draw themselves and leave objectTexture null, so the shared
                    // draw below is skipped for them.
                    firingObject1Renderer.draw(batch, (FiringObject) object);
                } else if (type == 3) {
                    firingObject2Renderer.draw(batch, (FiringObject) object);
                }
            }

            // Objects that matched no branch, and firing objects, also end with a null texture and
            // are not drawn here.
            if (objectTexture != null)
                batch.draw(objectTexture, x, y, width, height);
        }
    }

}
