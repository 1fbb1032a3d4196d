/*
 * Draws each object in a game row through a SpriteBatch, choosing artwork by the row's type:
 * floating logs, road cars, or static rocks and firing objects. The constructor builds every
 * animation once from a texture atlas, taking horizontal offsets and the size-2 car speed limit
 * from the level's elements factory. render walks the row's objects in list order and picks an
 * animation from each object's size, type, state and stateDuration. It centres and offsets the
 * image, and flips it with a negative width when the row moves left. Firing objects are handed to
 * their own renderers, and every other object that ends up with a texture gets one batch.draw
 * call.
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

public class WildWestRowObjectRenderer extends RowObjectsRenderer {
    private final Animation log2Animation;
    private final Animation log2DownAnimation;
    private final Animation log11Animation;
    private final Animation log12Animation;
    private final Animation log3Animation;
    private final Animation log3DownAnimation;
    private final Animation sinkingLog2Animation;
    private final Animation sinkingLog2SinkAnimation;
    private final Animation sinkingLog2DownAnimation;
    private final Animation sinkingLog2RiseAnimation;
    private final MoveAnimation car1Animation;
    private final MoveAnimation car2Animation;
    private final MoveAnimation car22Animation;
    private final MoveAnimation car3Animation;
    /**
     * Row speed at which size-2 road objects switch from the slow artwork to the fast one; read
     * for row type 1, object size 2.
     */
    private float maxSlowCar2Speed;
    /**
     * Built only when maxSlowCar2Speed is below 1000, so it stays null otherwise.
     */
    private MoveAnimation fastCar2Animation;

    /**
     * One region per rock, loaded from atlas names rock1 to rockN; render picks one by object type
     * modulo the array length.
     */
    private final SizedTextureRegion[] rockImages;
    private final FiringObjectRenderer firingObject1Renderer;
    private final FiringObjectRenderer firingObject2Renderer;

    private final TextureRegion maskTexture;

    public WildWestRowObjectRenderer(TextureAtlas atlas, WorldLevelProperties worldLevelProperties) {
        // Shared second argument of the plain log animations; the sinking log uses 5 and its sink
        // and rise sequences use 7.
        float logsFPS = 4;

        // logFrames is reassigned to a new array for each animation, so no two animations share a
        // frame array.
        TextureRegion[] logFrames = {
                atlas.findRegion("log2_1frame"),
                atlas.findRegion("log2_2frame"),
                atlas.findRegion("log2_3frame")
        };
        log2Animation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);

        logFrames = new TextureRegion[] {
                atlas.findRegion("log2_1down"),
                atlas.findRegion("log2_2down"),
                atlas.findRegion("log2_3down")
        };
        log2DownAnimation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);

        logFrames = new TextureRegion[] {
                atlas.findRegion("log11_1frame"),
                atlas.findRegion("log11_2frame"),
                atlas.findRegion("log11_3frame")
        };

        log11Animation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);
        // The factory arguments match what render uses to select this animation: row type 2,
        // object size 1, object type 0, not fast.
        log11Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                2, 1, 0, false);

        logFrames = new TextureRegion[] {
                atlas.findRegion("log12_1frame"),
                atlas.findRegion("log12_2frame"),
                atlas.findRegion("log12_3frame")
        };

        log12Animation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);
        log12Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                2, 1, 1, false);

        logFrames = new TextureRegion[] {
                atlas.findRegion("log3_1frame"),
                atlas.findRegion("log3_2frame"),
                atlas.findRegion("log3_3frame")
        };
        log3Animation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);

        logFrames = new TextureRegion[] {
                atlas.findRegion("log3_1down"),
                atlas.findRegion("log3_2down"),
                atlas.findRegion("log3_3down")
        };
        log3DownAnimation = new Animation(logFrames, logsFPS, WorldRenderer.pixelsToDimens);

        logFrames = new TextureRegion[] {
                atlas.findRegion("sinking_log2_1frame"),
                atlas.findRegion("sinking_log2_2frame"),
                atlas.findRegion("sinking_log2_3frame"),
                atlas.findRegion("sinking_log2_4frame")
        };

        sinkingLog2Animation = new Animation(logFrames, 5, WorldRenderer.pixelsToDimens);
        // Offset for row type 2, size 2, type 1; the sink, down and rise animations copy it so the
        // log stays in place when its state changes.
        sinkingLog2Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                2, 2, 1, false);

        logFrames = new TextureRegion[] {
                atlas.findRegion("sinking_log2_1down"),
                atlas.findRegion("sinking_log2_2down"),
                atlas.findRegion("sinking_log2_3down"),
                atlas.findRegion("sinking_log2_4down"),
                atlas.findRegion("sinking_log2_5down"),
                atlas.findRegion("sinking_log2_6down"),
                atlas.findRegion("sinking_log2_7down")
        };
        sinkingLog2SinkAnimation = new Animation(logFrames, 7.0f, WorldRenderer.pixelsToDimens);
        sinkingLog2SinkAnimation.xOffset = sinkingLog2Animation.xOffset;

        // A single held frame, the last frame of the sink sequence, keeps the log fully submerged
        // while it stays down.
        logFrames = new TextureRegion[] {
                atlas.findRegion("sinking_log2_7down")
        };
        sinkingLog2DownAnimation = new Animation(logFrames, 5, WorldRenderer.pixelsToDimens);
        sinkingLog2DownAnimation.xOffset = sinkingLog2Animation.xOffset;

        // The sink frames in reverse order, so the log surfaces along the same images it went down
        // with.
        logFrames = new TextureRegion[] {
                atlas.findRegion("sinking_log2_7down"),
                atlas.findRegion("sinking_log2_6down"),
                atlas.findRegion("sinking_log2_5down"),
                atlas.findRegion("sinking_log2_4down"),
                atlas.findRegion("sinking_log2_3down"),
                atlas.findRegion("sinking_log2_2down"),
                atlas.findRegion("sinking_log2_1down")
        };
        sinkingLog2RiseAnimation = new Animation(logFrames, 7.0f, WorldRenderer.pixelsToDimens);
        sinkingLog2RiseAnimation.xOffset = sinkingLog2Animation.xOffset;

        TextureRegion[] carFrames1 = {
                atlas.findRegion("car1_slow1"),
                atlas.findRegion("car1_slow2"),
                atlas.findRegion("car1_slow3"),
                atlas.findRegion("car1_slow4"),
                atlas.findRegion("car1_slow5"),
                atlas.findRegion("car1_slow6"),
                atlas.findRegion("car1_slow7"),
                atlas.findRegion("car1_slow8"),
                atlas.findRegion("car1_slow9")
        };

        car1Animation = new MoveAnimation(carFrames1, 3.4f, 4.5f, WorldRenderer.pixelsToDimens);
        // Road offsets use row type 1 with the same size and type pairs that render tests, for
        // example size 2 type 1 for car22.
        car1Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                1, 1, 0, false);

        TextureRegion[] carFrames2 = {
                atlas.findRegion("car2_slow1"),
                atlas.findRegion("car2_slow2"),
                atlas.findRegion("car2_slow3"),
                atlas.findRegion("car2_slow4")
        };

        car2Animation = new MoveAnimation(carFrames2, 2.2f, 2.3f, WorldRenderer.pixelsToDimens);
        car2Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                1, 2, 0, false);

        TextureRegion[] carFrames2_2 = {
                atlas.findRegion("car22_slow1"),
                atlas.findRegion("car22_slow2"),
                atlas.findRegion("car22_slow3"),
                atlas.findRegion("car22_slow4")
        };

        car22Animation = new MoveAnimation(carFrames2_2, 2.2f, 2.3f, WorldRenderer.pixelsToDimens);
        car22Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                1, 2, 1, false);

        TextureRegion[] carFrames3 = {
                atlas.findRegion("car3_slow1"),
                atlas.findRegion("car3_slow2"),
                atlas.findRegion("car3_slow3"),
                atlas.findRegion("car3_slow4")
        };

        car3Animation = new MoveAnimation(carFrames3, 2.5f, 2.2f, WorldRenderer.pixelsToDimens);
        car3Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                1, 3, 0, false);

        // Compared with row.abstractVelocity in render to choose slow or fast art for size-2 road
        // objects.
        maxSlowCar2Speed = worldLevelProperties.getLevelElementsFactory().getMaxSlowObjectSpeed(1, 2);

        // a fast variant exists only when the slow car has a speed limit
        if (maxSlowCar2Speed < 1000) {
            TextureRegion[] car2FastFrames = {
                    atlas.findRegion("car2_fast1"),
                    atlas.findRegion("car2_fast2"),
                    atlas.findRegion("car2_fast3"),
                    atlas.findRegion("car2_fast4")
            };

            fastCar2Animation = new MoveAnimation(car2FastFrames, 0.4f, 7, WorldRenderer.pixelsToDimens);
            // Same size and type as car2Animation, but with the last argument true, so the fast
            // art gets its own offset.
            fastCar2Animation.xOffset = worldLevelProperties.getLevelElementsFactory().getRowObjectXOffset(
                    1, 2, 0, true);
        }

        rockImages = new SizedTextureRegion[worldLevelProperties.getNumRocks()];
        int n = rockImages.length;
        for (int i = 0; i < n; i++) {
            rockImages[i] = new SizedTextureRegion(atlas.findRegion("rock" + (i+1)), WorldRenderer.pixelsToDimens);
        }

        // Renderer 1 draws objects of type 2 and renderer 2 draws type 3 in static rows.
        firingObject1Renderer = new FiringObjectRenderer(atlas, 1);
        firingObject2Renderer = new FiringObjectRenderer(atlas, 2);

        maskTexture = atlas.findRegion("pop_up_mask");
    }

    @Override
    public void render(SpriteBatch batch, Row row) {
        // Declared outside the loop, so each branch that draws must overwrite them for the current
        // object.
        float width = 0;
        float height = 0;
        float x = 0;
        Animation animation = null;

        int len = row.objects.size();

        for (int i = 0; i < len; i++) {
            // Reset for each object; only an object that picks a texture reaches the batch.draw at
            // the end of the loop.
            TextureRegion objectTexture = null;
            RowObject object = row.objects.get(i);
            float y= 0;

            // logs row
            if (row.type == 2) {
                // Single-size logs have two looks, chosen by object type.
                if (object.size == 1) {
                    if (object.type == 0) {
                        animation = log11Animation;
                    } else {
                        animation = log12Animation;
                    }
                } else if (object.size == 2 && object.type == 0) {
                    // For the first 0.1 of stateDuration in the normal state, and in every other
                    // state, the down frames are shown.
                    if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f) {
                        animation = log2Animation;
                    } else {
                        animation = log2DownAnimation;
                    }
                } else if (object.size == 2 && object.type == 1) {
                    // Sinking logs sit 0.1 higher; together with the later + 0.1 they are drawn
                    // 0.2 above bounds.y.
                    y = 0.1f;
                    // States map to phases: normal after 0.1 floats, collided or normal within the
                    // first 0.1 sinks, state 2 holds down, and state 3 rises. For example,
                    // stateDuration 0.05 in the normal state plays the sink frames.
                    if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f) {
                        animation = sinkingLog2Animation;
                    } else if (object.state == SinkingRowObject.STATE_COLLIDED ||
                            (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f)) {
                        animation = sinkingLog2SinkAnimation;
                    } else if (object.state == 2) {
                        animation = sinkingLog2DownAnimation;
                    } else if (object.state == 3) {
                        animation = sinkingLog2RiseAnimation;
                    }

                } else if (object.size == 3) {
                    // Long logs use the down frames in every case except normal after 0.1.
                    if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f) {
                        animation = log3Animation;
                    }else if (object.state == RowObject.STATE_COLLIDED ||
                            (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f)) {
                        animation = log3DownAnimation;
                    } else {
                        animation = log3DownAnimation;
                    }
                }

                // Plain Animation picks its frame from stateDuration alone.
                objectTexture = animation.getImage(object.stateDuration);

                width = animation.width;

                // Subtracting halfWidth centres the image on the object's x position.
                x = object.position.x - animation.halfWidth;

                // mirror the image for rows moving left
                if (row.velocity < 0) {
                    x += animation.xOffset + width;
                    width *= -1;
                } else {
                    x -= animation.xOffset;
                }

                height = animation.height;

                y += object.bounds.y + 0.1f;

            // road row
            } else if (row.type == 1) {

                // Road objects are skipped unless they are normal, or collided and flagged
                // visibleWhenCollided; continue bypasses the draw.
                if (!(object.state == RowObject.STATE_NORMAL ||
                        (object.state == RowObject.STATE_COLLIDED && object.visibleWhenCollided))) {
                    continue;
                }

                // Cars are drawn 0.5 above their bounds' y.
                y = object.bounds.y + 0.5f;

                if (object.size == 1) {
                    if (object.type == 0) {
                        // MoveAnimation's getImage also receives row.abstractVelocity, so the
                        // frame depends on row speed as well as time.
                        objectTexture = car1Animation.getImage(object.stateDuration, row.abstractVelocity);
                        animation = car1Animation;
                    }
                } else if (object.size == 2) {
                    // Below the threshold the slow art is picked by object type; at or above it
                    // the fast art is used for either type. With a threshold of 3, a row at
                    // abstractVelocity 4 draws fastCar2Animation. When the threshold is 1000 or
                    // more the fast animation is never built, so this branch relies on
                    // abstractVelocity staying below it.
                    if (row.abstractVelocity < maxSlowCar2Speed) {
                        if (object.type == 0) {
                            objectTexture = car2Animation.getImage(object.stateDuration, row.abstractVelocity);
                            animation = car2Animation;
                        } else if (object.type == 1) {
                            objectTexture = car22Animation.getImage(object.stateDuration, row.abstractVelocity);
                            animation = car22Animation;
                        }
                    } else {
                        objectTexture = fastCar2Animation.getImage(object.stateDuration, row.abstractVelocity);
                        animation = fastCar2Animation;
                    }
                } else if (object.size == 3) {
                    objectTexture = car3Animation.getImage(object.stateDuration, row.abstractVelocity);
                    animation = car3Animation;
                }

                width = animation.width;
                height = animation.height;

                // Same centring and mirroring as for logs.
                x = object.position.x - animation.halfWidth;

                if (row.velocity < 0) {
                    x += animation.xOffset + width;
                    width *= -1;
                } else {
                    x -= animation.xOffset;
                }

            // static row: rocks and firing objects
            } else if (row.type == 0) {

                // Types 0 and 1 are rocks, while types 2 and 3 are firing objects drawn by their
                // own renderers.
                int type = object.type;

                if (type < 2) {
                    // The modulo wraps the type into the array. With two or more rocks, type 0
                    // maps to rock1 and type 1 to rock2; with one rock, both map to rock1.
                    SizedTextureRegion sizedTextureRegion = rockImages[(type % rockImages.length)];
                    objectTexture = sizedTextureRegion.textureRegion;
                    width = sizedTextureRegion.width;
                    height = sizedTextureRegion.height;
                    // Rocks are never mirrored; their region's own xOffset is added after
                    // centring, and y sits 0.13 below position.y.
                    x = object.position.x - sizedTextureRegion.halfWidth + sizedTextureRegion.xOffset;
                    y = object.position.y - 0.13f;

                } else if (type == 2) {
                    // Objects of this type must be FiringObject instances for the cast to succeed;
                    // they are drawn here, so objectTexture stays null and the final draw is
                    // skipped.
                    firingObject1Renderer.draw(batch, (FiringObject) object);
                } else if (type == 3) {
                    firingObject2Renderer.draw(batch, (FiringObject) object);
                }

            }

            // Objects that picked no region are not drawn: firing objects, unmatched static types,
            // and road objects whose size and type match no branch.
            if (objectTexture != null) {
                batch.draw(objectTexture,
                        x,
                        y,
                        width,
                        height);
            }
        }
    }

}
