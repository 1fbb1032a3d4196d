/*
 * Draws one frame of the game world into a caller-supplied SpriteBatch: sky, rows, carrot, rabbit,
 * bullets, tutorial, stars and the start overlay, in that back-to-front order. The constructor
 * resolves every atlas region and animation once. The caller must set cameraHeight and
 * heightOffset, then call initialize(), and only then call render() each frame; render() uses the
 * camera controller and half-height that initialize() creates. Rows are walked from the highest
 * index down to 0, and each Row's visible flag is written here during that walk. dispose()
 * releases only the two row renderers built in the constructor.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import pl.alririx.bunny.game.controller.CameraController;
import pl.alririx.bunny.game.controller.MovableCameraController;
import pl.alririx.bunny.game.controller.StaticCameraController;
import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.World;
import pl.alririx.bunny.game.model.WorldLevelProperties;

public class WorldRenderer implements Disposable {

    /**
     * Base rabbit sprite size in world units; every rabbit and carrot size below is a multiple of
     * these.
     */
    private static final float RABBIT_WIDTH = 1f;
    private static final float RABBIT_HEIGHT = 1f;


    /**
     * Converts atlas pixels to world units: 64 pixels make 1 unit, so a 128-pixel-high region is
     * drawn 2 units tall.
     */
    public static float pixelsToDimens = 1f / 64;

    private CameraController cameraController;
    /**
     * Must be set before initialize(), which compares it with the world height to choose the
     * camera controller and halves it for row culling.
     */
    public float cameraHeight;
    /**
     * Passed to the movable camera controller and to the star renderer in initialize(), so it too
     * must be set first.
     */
    public float heightOffset = 0f;
    private float halfCameraHeight;
    /**
     * Half of the carrot's bounds width, cached in initialize() so drawCarrot() can centre its
     * wider sprite on the bounds.
     */
    private float halfCarrotObjectWidth;

    private World world;
    private Camera camera;
    private TextureAtlas atlas;
    private TextureAtlas backgroundAtlas;
    private TextureAtlas overlayAtlas;
    private final SizedTextureRegion skyImage;
    private final TextureRegion skyTopImage;
    private RowBackgroundRenderer rowBackgroundRenderer;
    private RowObjectsRenderer rowObjectsRenderer;
    private final BulletsRenderer bulletsRenderer;
    private TextureRegion rabbitBackImage;
    private TextureRegion rabbitFrontImage;
    private TextureRegion rabbitLeftImage;
    private TextureRegion rabbitBackDuckImage;
    private TextureRegion rabbitFrontDuckImage;
    private TextureRegion rabbitLeftDuckImage;
    private TextureRegion rabbitBackJumpImage;
    private TextureRegion rabbitFrontJumpImage;
    private TextureRegion rabbitLeftJumpImage;
    private TextureRegion rabbitBackPushImage;
    private TextureRegion rabbitFrontPushImage;
    private TextureRegion rabbitLeftPushImage;
    /**
     * Splash animations share four middle frames and a last frame; only their first frame depends
     * on the facing.
     */
    private final Animation rabbitBackSplashAnimation;
    private final Animation rabbitFrontSplashAnimation;
    private final Animation rabbitLeftSplashAnimation;
    private final Animation rabbitSmashAnimation;
    /**
     * Stays null unless the level properties report bullets, so a death of type 2 is only drawable
     * on such levels.
     */
    private Animation rabbitBulletHitAnimation;
    private TextureRegion startOverlay1Image;
    private Animation carrotAnimation;
    /**
     * Only created when the level enables the car crash, and only read under that same flag.
     */
    private SizedTextureRegion rabbitCarCrashImage;
    private final TextureRegion maskTexture;
    private DisplayObject starRenderer;
    /**
     * Starts as a plain Renderer; setTutorial(true) swaps in a TutorialRenderer.
     */
    private Renderer tutorialRenderer;

    private boolean rabbitCarCrash = false;
    /**
     * Seconds into the death state (state 7, deathType 1) after which the crash image replaces the
     * smash animation and the rabbit moves to the earlier draw slot in render().
     */
    private float rabbitCarCrashTime = 0.2f;

    /**
     * Looks up every region by name once so that render() does no atlas searches; regions come
     * from three atlases: atlas for the rabbit, carrot and pop-up mask, backgroundAtlas for sky
     * and rows, overlayAtlas for effects and overlays.
     */
    public WorldRenderer(World world, Camera camera, TextureAtlas atlas,
                         TextureAtlas backgroundAtlas, TextureAtlas overlayAtlas,
                         WorldLevelProperties properties) {
        this.world = world;
        this.camera = camera;
        this.atlas = atlas;
        this.backgroundAtlas = backgroundAtlas;
        this.overlayAtlas = overlayAtlas;

        skyImage = new SizedTextureRegion(backgroundAtlas.findRegion("sky"), pixelsToDimens);
        skyTopImage = backgroundAtlas.findRegion("sky_top");

        rowBackgroundRenderer = new RowBackgroundRenderer(backgroundAtlas, properties);
        // The level's element factory decides which row-object and bullet renderers are used, so
        // their look differs per level.
        rowObjectsRenderer = properties.getLevelElementsFactory().createRowObjectRenderer(atlas);
        bulletsRenderer = properties.getLevelElementsFactory().createBulletsRenderer(overlayAtlas, world);

        // Read before the smash animation is built because it also changes that animation's frame
        // rate.
        rabbitCarCrash = properties.isRabbitCarCrash();

        rabbitBackImage = atlas.findRegion("back1");
        rabbitFrontImage = atlas.findRegion("front1");
        rabbitLeftImage = atlas.findRegion("profile1");

        rabbitBackDuckImage = atlas.findRegion("back2");
        rabbitFrontDuckImage = atlas.findRegion("front2");
        rabbitLeftDuckImage = atlas.findRegion("profile2");

        rabbitBackJumpImage = atlas.findRegion("back3");
        rabbitFrontJumpImage = atlas.findRegion("front3");
        rabbitLeftJumpImage = atlas.findRegion("profile3");

        rabbitBackPushImage = atlas.findRegion("back_push");
        rabbitFrontPushImage = atlas.findRegion("front_push");
        rabbitLeftPushImage = atlas.findRegion("profile_push");

        TextureRegion[] frames;
        float splashFPS = 10f;
        // The same frame objects are reused in all three splash animations below.
        TextureRegion[] splashFrames = { overlayAtlas.findRegion("splash1"), overlayAtlas.findRegion("splash2"),
            overlayAtlas.findRegion("splash3"), overlayAtlas.findRegion("splash4"),
            overlayAtlas.findRegion("empty_image") };

        frames = new TextureRegion[] { overlayAtlas.findRegion("splash_back"), splashFrames[0], splashFrames[1],
            splashFrames[2], splashFrames[3], splashFrames[4] };

        rabbitBackSplashAnimation = new Animation(frames, splashFPS, false);

        frames = new TextureRegion[] { overlayAtlas.findRegion("splash_front"), splashFrames[0], splashFrames[1],
            splashFrames[2], splashFrames[3], splashFrames[4] };

        rabbitFrontSplashAnimation = new Animation(frames, splashFPS, false);

        frames = new TextureRegion[] { overlayAtlas.findRegion("splash_profile"), splashFrames[0], splashFrames[1],
            splashFrames[2], splashFrames[3], splashFrames[4] };

        rabbitLeftSplashAnimation = new Animation(frames, splashFPS, false);

        // With the car crash enabled the smash runs at 10 fps, so its four frames take 0.4 s
        // instead of about 0.33 s at 12 fps.
        float smashFPS = 12f;

        if (rabbitCarCrash) {
            smashFPS = 10f;
        }

        frames = new TextureRegion[] { overlayAtlas.findRegion("smash1"), overlayAtlas.findRegion("smash3"),
                overlayAtlas.findRegion("smash2"), overlayAtlas.findRegion("smash4") };

        rabbitSmashAnimation = new Animation(frames, smashFPS, pixelsToDimens);

        if (properties.areBulletsPresent()) {
            frames = new TextureRegion[] { overlayAtlas.findRegion("bullet_hit1"),
                    overlayAtlas.findRegion("bullet_hit2"), overlayAtlas.findRegion("bullet_hit3") };

            rabbitBulletHitAnimation = new Animation(frames, 12f, false, pixelsToDimens);
        }

        startOverlay1Image = overlayAtlas.findRegion("start1");

        frames = new TextureRegion[] {
            atlas.findRegion("carrot1"), atlas.findRegion("carrot2"), atlas.findRegion("carrot3"),
            atlas.findRegion("carrot4"), atlas.findRegion("carrot5"), atlas.findRegion("carrot6"),
            atlas.findRegion("carrot7"), atlas.findRegion("carrot8") };

        // Eight frames at 20 fps, so one pass through the carrot frames takes 0.4 s.
        carrotAnimation = new Animation(frames, 20f);

        if (rabbitCarCrash) {
            rabbitCarCrashImage = new SizedTextureRegion(overlayAtlas.findRegion("car_crash"), pixelsToDimens);
        }

        maskTexture = atlas.findRegion("pop_up_mask");

        // Default tutorial renderer, so render() can call it without a null check when
        // setTutorial() is never called.
        tutorialRenderer = new Renderer();
    }

    /**
     * Must run after cameraHeight and heightOffset are set and before the first render(); calling
     * it again rebuilds the controller and star renderer.
     */
    public void initialize() {
        // Adds 3 units of margin above the world height; e.g. worldHeight 10 gives 13, so a
        // cameraHeight of 12 gets a movable camera that follows the rabbit, while 13 or more gets
        // a static one.
        float worldHeight = world.worldHeight + 3f;

        if (cameraHeight < worldHeight) {
            cameraController = new MovableCameraController(camera, world.rabbit, cameraHeight, worldHeight, heightOffset);
        } else {
            cameraController = new StaticCameraController(camera, cameraHeight);
        }

        // Places the camera at its starting position before the first frame.
        cameraController.reset();
        halfCameraHeight = cameraHeight * 0.5f;
        halfCarrotObjectWidth = world.carrot.bounds.width / 2f;
        // The star renderer needs the same half-height and offset, and they are set through the
        // concrete type because the field is declared as DisplayObject.
        starRenderer = new StarRenderer(camera, overlayAtlas, world);
        ((StarRenderer) starRenderer).halfCameraHeight = halfCameraHeight;
        ((StarRenderer) starRenderer).heightOffset = heightOffset;
    }

    /**
     * Replaces the tutorial renderer with a fresh instance each call, so any state the old one
     * held is discarded.
     */
    public void setTutorial(boolean tutorial) {
        if (tutorial) {
            tutorialRenderer = new TutorialRenderer(overlayAtlas, world);
        } else {
            tutorialRenderer = new Renderer();
        }
    }


    /**
     * Updates the camera through its controller before setting the projection, so culling and
     * drawing in this frame use the new camera position; everything between begin() and end() is
     * layered in call order, later draws on top.
     */
    public void render(SpriteBatch batch, float delta) {
        int drawRabbitAtRow;

        cameraController.update();

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // The highest row sets where the sky starts.
        float y = world.rows.get(world.numRows - 1).y;

        // The sky-top region stretches over one full camera height above the point skyImage.height
        // above the top row.
        batch.draw(skyTopImage, 0, skyImage.height + y, World.WIDTH, cameraHeight);
        batch.draw(skyImage.textureRegion, 0, world.rows.get(world.numRows - 1).y + 1f, World.WIDTH, skyImage.height);

        // 1 draws the rabbit right after its own row's objects; 0 draws it one step earlier,
        // before its own row's objects, so they overlap it.
        drawRabbitAtRow = 1;

        // after a car crash the rabbit is drawn one row lower, on top of the car
        if (rabbitCarCrash && world.rabbit.state == 7 && world.rabbit.deathType == 1
                && world.rabbit.stateDuration > rabbitCarCrashTime) {
            drawRabbitAtRow = 0;
        }

        // The top row is handled before the loop because the loop only draws objects of row i + 1,
        // and its visible flag must be set before that.
        Row row = world.rows.get(world.numRows - 1);

        // A row counts as visible if its y lies from one unit below the view's bottom edge up to,
        // but not including, the top edge; e.g. camera y 10 and half height 6 accept rows with y
        // in [3, 16).
        if (row.y >= camera.position.y - halfCameraHeight - 1f && row.y < camera.position.y + halfCameraHeight) {
            row.visible = true;
            rowBackgroundRenderer.render(batch, row);
            // The carrot is drawn only when the top row is on screen, right after that row's
            // background and before any row objects.
            drawCarrot(batch);
        } else {
            row.visible = false;
        }

        // Backgrounds run one row ahead of objects: row i's background is laid down before row i +
        // 1's objects, so objects of a higher row can overlap the background of the row below.
        for (int i = world.numRows - 2; i >= 0; i--) {
            row = world.rows.get(i);

            if (row.y >= camera.position.y - halfCameraHeight - 1f && row.y < camera.position.y + halfCameraHeight) {
                // draw background
                row.visible = true;
                rowBackgroundRenderer.render(batch, row);
            } else {
                // skip row
                row.visible = false;
            }

            // draw objects from row above current row
            row = world.rows.get(i + 1);

            // Uses the flag set in the previous iteration, or before the loop for the top row, so
            // the order of these steps matters.
            if (row.visible) {
                rowObjectsRenderer.render(batch, row);

                // draw rabbit if needed
                if (world.rabbit.rowId == i + drawRabbitAtRow) {
                    // With drawRabbitAtRow 1 this fires when i + 1 is the rabbit's row; with 0 it
                    // fires when i is, i.e. after the objects of the row above it.
                    drawRabbit(batch);
                }
            }
        }

        // draw objects from lowest row
        row = world.rows.get(0);

        // Row 0's objects never get a turn inside the loop, so they are drawn last and overlap
        // everything above.
        if (row.visible) {
            rowObjectsRenderer.render(batch, row);

            // draw rabbit if needed, unless it was drawn one iteration earlier
            if (world.rabbit.rowId == 0 && drawRabbitAtRow == 1) {
                // With drawRabbitAtRow 0 a rabbit in row 0 was already drawn at i = 0, so this
                // guard keeps it from being drawn twice.
                drawRabbit(batch);
            }
        }

        // Bullets, tutorial and stars are advanced by delta here, so they only animate while
        // render() is called.
        bulletsRenderer.update(delta);
        bulletsRenderer.render(batch);

        tutorialRenderer.update(delta);
        tutorialRenderer.render(batch);

        starRenderer.render(batch);

        // draw start overlay
        batch.draw(startOverlay1Image, 0, 0, World.WIDTH, startOverlay1Image.getRegionHeight() * pixelsToDimens);

        // The start overlay, drawn just before this, spans the full world width from y = 0 and is
        // the top layer.
        batch.end();
    }

    private void drawCarrot(SpriteBatch batch) {
        TextureRegion image;
        float sw;
        float sh;

        // The frame comes from the carrot's own stateDuration, so the animation restarts whenever
        // the model resets it.
        image = carrotAnimation.getImage(world.carrot.stateDuration);

        // The carrot sprite is 2.55 by 1.375 units, wider than its collision bounds.
        sw = RABBIT_WIDTH * 2.55f;
        sh = RABBIT_HEIGHT * 1.375f;

        // Centres the sprite on the bounds: bounds x 3 and width 1 give 3 - 1.275 + 0.5 = 2.225,
        // so it spans 2.225 to 4.775 around the centre 3.5.
        float carrotLeft = world.carrot.bounds.x - sw / 2;

        batch.draw(image, halfCarrotObjectWidth + carrotLeft, world.carrot.bounds.y, sw, sh);
    }

    // direction 1 uses the front image, 3 the profile image, 2 the mirrored profile image, others the back image
    private void drawRabbit(SpriteBatch batch) {
        // Picks a region by state and facing, then draws it 1 unit wide with its left edge 0.5
        // left of position.x, so position.x is the sprite's horizontal centre; states not matched
        // below draw nothing.
        TextureRegion image;
        float sw;
        float sh;
        // Vertical shift from the model applied to every pose except the last death fallback.
        float rabbitRowOffset = world.rabbit.collisionYOffset;

        // For direction 2 the profile region is drawn with negative width starting at x + 0.5,
        // which mirrors it while covering the same x - 0.5 to x + 0.5 span.
        if (world.rabbit.state == 0) {
            if (world.rabbit.direction == 1) {
                image = rabbitFrontImage;
            } else if (world.rabbit.direction == 3) {
                image = rabbitLeftImage;
            } else if (world.rabbit.direction == 2) {
                image = rabbitLeftImage;
            } else {
                image = rabbitBackImage;
            }

            sw = RABBIT_WIDTH;
            sh = RABBIT_HEIGHT;

            if (world.rabbit.direction == 1) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 3) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 2) {
                batch.draw(image, world.rabbit.position.x + 0.5f, world.rabbit.position.y + rabbitRowOffset, -sw, sh);
            } else {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            }
        } else if (world.rabbit.state == 1) {
            if (world.rabbit.direction == 1) {
                image = rabbitFrontJumpImage;
            } else if (world.rabbit.direction == 3) {
                image = rabbitLeftJumpImage;
            } else if (world.rabbit.direction == 2) {
                image = rabbitLeftJumpImage;
            } else {
                image = rabbitBackJumpImage;
            }

            sw = RABBIT_WIDTH;
            sh = RABBIT_HEIGHT;

            if (world.rabbit.direction == 1) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 3) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 2) {
                batch.draw(image, world.rabbit.position.x + 0.5f, world.rabbit.position.y + rabbitRowOffset, -sw, sh);
            } else {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            }
        } else if (world.rabbit.state == 5 || world.rabbit.state == 6) {
            // States 5 and 6 pick their facing from hitDirection rather than direction.
            if (world.rabbit.hitDirection == 1) {
                image = rabbitFrontPushImage;
            } else if (world.rabbit.hitDirection == 3) {
                image = rabbitLeftPushImage;
            } else if (world.rabbit.hitDirection == 2) {
                image = rabbitLeftPushImage;
            } else {
                image = rabbitBackPushImage;
            }

            sw = RABBIT_WIDTH;
            sh = RABBIT_HEIGHT;

            if (world.rabbit.hitDirection == 1) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.hitDirection == 3) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.hitDirection == 2) {
                batch.draw(image, world.rabbit.position.x + 0.5f, world.rabbit.position.y + rabbitRowOffset, -sw, sh);
            } else {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            }
        } else if (world.rabbit.state == 3 || world.rabbit.state == 4) {
            // States 3 and 4 share the same crouched regions.
            if (world.rabbit.direction == 1) {
                image = rabbitFrontDuckImage;
            } else if (world.rabbit.direction == 3) {
                image = rabbitLeftDuckImage;
            } else if (world.rabbit.direction == 2) {
                image = rabbitLeftDuckImage;
            } else {
                image = rabbitBackDuckImage;
            }

            sw = RABBIT_WIDTH;
            sh = RABBIT_HEIGHT;

            if (world.rabbit.direction == 1) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 3) {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else if (world.rabbit.direction == 2) {
                batch.draw(image, world.rabbit.position.x + 0.5f, world.rabbit.position.y + rabbitRowOffset, -sw, sh);
            } else {
                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            }
        } else if (world.rabbit.state == 7) {
            // deathType 0 plays the splash animation for the current facing, timed by the state's
            // duration.
            if (world.rabbit.deathType == 0) {
                if (world.rabbit.direction == 1) {
                    image = rabbitFrontSplashAnimation.getImage(world.rabbit.stateDuration);
                } else if (world.rabbit.direction == 3) {
                    image = rabbitLeftSplashAnimation.getImage(world.rabbit.stateDuration);
                } else if (world.rabbit.direction == 2) {
                    image = rabbitLeftSplashAnimation.getImage(world.rabbit.stateDuration);
                } else {
                    image = rabbitBackSplashAnimation.getImage(world.rabbit.stateDuration);
                }

                sw = RABBIT_WIDTH;
                sh = RABBIT_HEIGHT;

                if (world.rabbit.direction == 1) {
                    batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
                } else if (world.rabbit.direction == 3) {
                    batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
                } else if (world.rabbit.direction == 2) {
                    batch.draw(image, world.rabbit.position.x + 0.5f, world.rabbit.position.y + rabbitRowOffset, -sw, sh);
                } else {
                    batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
                }
            } else if (world.rabbit.deathType == 1) {
                // Same threshold as render() uses to move the rabbit's draw slot, so the draw
                // order and the image switch happen on the same frame.
                if (rabbitCarCrash) {
                    if (world.rabbit.stateDuration > rabbitCarCrashTime) {
                        // Centred on position.x through halfWidth and lowered by 0.1 units.
                        batch.draw(rabbitCarCrashImage.textureRegion,
                                world.rabbit.position.x - rabbitCarCrashImage.halfWidth,
                                world.rabbit.position.y + rabbitRowOffset - 0.1f,
                                rabbitCarCrashImage.width, rabbitCarCrashImage.height);
                    } else {
                        // Until 0.2 s have passed, the smash animation plays, so only its first
                        // two frames are seen at 10 fps.
                        image = rabbitSmashAnimation.getImage(world.rabbit.stateDuration);

                        sw = RABBIT_WIDTH;
                        sh = RABBIT_HEIGHT;

                        batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
                    }
                } else {
                    image = rabbitSmashAnimation.getImage(world.rabbit.stateDuration);

                    sw = RABBIT_WIDTH;
                    sh = RABBIT_HEIGHT;

                    batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
                }
            } else if (world.rabbit.deathType == 2) {
                // Needs rabbitBulletHitAnimation, which is only built when the level has bullets.
                image = rabbitBulletHitAnimation.getImage(world.rabbit.stateDuration);

                sw = RABBIT_WIDTH;
                sh = RABBIT_HEIGHT;

                batch.draw(image, world.rabbit.position.x - 0.5f, world.rabbit.position.y + rabbitRowOffset, sw, sh);
            } else {
                // Any other death type reuses the crouched regions, enlarged and without
                // collisionYOffset.
                if (world.rabbit.direction == 1) {
                    image = rabbitFrontDuckImage;
                } else if (world.rabbit.direction == 3) {
                    image = rabbitLeftDuckImage;
                } else if (world.rabbit.direction == 2) {
                    image = rabbitLeftDuckImage;
                } else {
                    image = rabbitBackDuckImage;
                }

                // Scaled to 1.172 units; the x offset 0.586 is half that width so the sprite stays
                // centred, and the y offset 0.086 is half the extra height so it grows equally up
                // and down.
                sw = RABBIT_WIDTH * 1.172f;
                sh = RABBIT_HEIGHT * 1.172f;

                if (world.rabbit.direction == 1) {
                    batch.draw(image, world.rabbit.position.x - 0.586f, world.rabbit.position.y - 0.086f, sw, sh);
                } else if (world.rabbit.direction == 3) {
                    batch.draw(image, world.rabbit.position.x - 0.586f, world.rabbit.position.y - 0.086f, sw, sh);
                } else if (world.rabbit.direction == 2) {
                    batch.draw(image, 0.586f + world.rabbit.position.x, world.rabbit.position.y - 0.086f, -sw, sh);
                } else {
                    batch.draw(image, world.rabbit.position.x - 0.586f, world.rabbit.position.y - 0.086f, sw, sh);
                }
            }
        }
    }

    /**
     * The atlases given to the constructor are not disposed here and are left to whoever created
     * them.
     */
    @Override
    public void dispose() {
        rowBackgroundRenderer.dispose();
        rowObjectsRenderer.dispose();
    }
}
