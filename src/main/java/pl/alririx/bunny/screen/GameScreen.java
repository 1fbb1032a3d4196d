/*
 * Runs one level of play. show() builds the sprite batch, world, renderer and stage with a pause
 * button and timer label, then loads the current level through setLevel. render() then drives the
 * world each frame according to a small integer state machine. A level arrives either as a
 * LevelVO, whose JSON is fetched from the game's level provider, or as a raw JSON string; both
 * paths rebuild the world only after show() has set initialized. The world reports wins and losses
 * through the listener callbacks, which set the state and put a pop-up on the stage, and the
 * pop-up buttons call back into onPlay, onRestart, onNextLevel and the rest. resize() uses the
 * camera, stage and renderer that show() creates.
 */
package pl.alririx.bunny.screen;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.game.controller.WorldCreator;
import pl.alririx.bunny.game.model.World;
import pl.alririx.bunny.game.model.WorldLevelProperties;
import pl.alririx.bunny.game.view.WorldRenderer;
import pl.alririx.bunny.input.CompositeBaseInputProcessor;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.CoinsUtils;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.util.Formatter;
import pl.alririx.bunny.view.GamePopUp;
import pl.alririx.bunny.view.LostPopUp;
import pl.alririx.bunny.view.PausePopUp;
import pl.alririx.bunny.view.TutorialPopUp;
import pl.alririx.bunny.view.WonPopUp;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;

public class GameScreen implements Screen, World.OnWorldChangeListener, GamePopUp.GamePopUpListener {
    /**
     * Screen states read by render and onBackPressed. RUNNING advances the world, PAUSED and DEAD
     * freeze it, FINISHED only advances the pop-up tweens, and PREPARED waits a few frames before
     * turning into RUNNING.
     */
    private static final int STATE_RUNNING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_FINISHED = 2;
    private static final int STATE_DEAD = 3;
    private static final int STATE_PREPARED = 4;

    private BunnyGame game;
    private TextureAtlas popUpAtlas;
    /**
     * Drives the won pop-up's tweens; render updates it only while the state is FINISHED.
     */
    private TweenManager tweenManager;
    private int state = STATE_RUNNING;
    private boolean backPressed = false;
    /**
     * True between show() and hide(). While it is false, setLevel only stores the level, and
     * show() builds it later.
     */
    private boolean initialized = false;

    /**
     * JSON of the current level, kept so that onRestart can rebuild the same level without
     * fetching it again.
     */
    public String worldJSONString;
    private LevelVO levelVO;

    private OrthographicCamera camera;
    private Stage stage;
    /**
     * Stage size comes from the layout provider, and resize reduces stageHeight by the ad height.
     * worldHeight is the camera height in world units.
     */
    private float stageWidth, stageHeight, worldHeight, adHeight;
    private SpriteBatch batch;
    private World world;
    private WorldRenderer worldRenderer;
    private ImageButton pauseButton;
    private ImageButton tutorialButton;
    private Label gameTimeLabel;
    /**
     * Starts at -1 so that the first rendered frame always writes the label.
     */
    private int gameTimeSeconds = -1; // previously counted seconds of game time
    public TextureAtlas atlas;
    private TextureAtlas backgroundAtlas;
    private TextureAtlas overlayAtlas;
    private PopUp popUp;
    private WorldCreator worldCreator;
    /**
     * Must be assigned before show(). show() installs it as the Gdx input processor and hands it
     * to the world and the stage, and render() resets it at the end of every frame.
     */
    public CompositeBaseInputProcessor inputProcessor;
    /**
     * Counts frames spent in PREPARED; on the sixth such frame render switches to RUNNING.
     */
    private int stateFrames = 0;
    /**
     * Whether the tutorial pop-up has already opened by itself for the current LevelVO, so
     * restarting the same level does not open it again.
     */
    private boolean tutorialShowed = false;
    private FPSLogger fpsLogger;

    public GameScreen(BunnyGame game) {
        this.game = game;
        popUpAtlas = CoreFacade.getAtlasProvider().getPopUpAtlas();
        tweenManager = new TweenManager();
    }

    @Override
    public void show() {
        initialized = true;
        backPressed = false;
        // Reset on each showing, so the tutorial pop-up opens again when the screen is shown anew.
        tutorialShowed = false;

        // The batch, stage and renderer of an earlier showing are released before new ones are made.
        if (batch != null) {
            batch.dispose();
            stage.dispose();
            worldRenderer.dispose();
        }
        batch = new SpriteBatch();

        Gdx.input.setInputProcessor(inputProcessor);

        WorldLevelProperties levelProperties = CoreFacade.getWorldLevelPropertiesProvider().getWorldLevelProperties(game.worldId);
        camera = new OrthographicCamera();

        world = new World(inputProcessor, levelProperties, this);
        worldCreator = new WorldCreator(world);

        // Conversion from screen pixels to world units, computed as world width divided by screen
        // width in pixels.
        WorldRenderer.pixelsToDimens = World.WIDTH / CoreFacade.getLayoutProvider().getScreenWidth();

        atlas = CoreFacade.getAtlasProvider().getWorldAtlas(game.worldId);
        if (CoreFacade.getAtlasProvider().isGameBackgroundPresent()) {
            backgroundAtlas = CoreFacade.getAtlasProvider().getWorldBackgroundAtlas(game.worldId);
        } else {
            backgroundAtlas = null;
        }
        if (CoreFacade.getAtlasProvider().isGameOverlayPresent()) {
            overlayAtlas = CoreFacade.getAtlasProvider().getWorldOverlayAtlas(game.worldId);
        } else {
            overlayAtlas = null;
        }
        // A missing background or overlay atlas falls back to the world atlas, so the renderer
        // always receives three non-null atlases.
        worldRenderer = new WorldRenderer(world, camera, atlas, backgroundAtlas != null ? backgroundAtlas : atlas, overlayAtlas != null ? overlayAtlas : atlas, levelProperties);

        stage = new Stage();
        inputProcessor.setStage(stage);

        // This local shadows the field. It holds the overlay atlas, or the world atlas when there
        // is none, and the pause button regions are looked up in it.
        TextureAtlas overlayAtlas = this.overlayAtlas != null ? this.overlayAtlas : atlas;
        pauseButton = new ImageButton(overlayAtlas.findRegion("pause"), overlayAtlas.findRegion("pause_down"));
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CoreFacade.getSoundController().playClick();
                onPause();
            }
        });

        stage.addActor(pauseButton);

        float gameTimeScale = 1f;
        if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_LARGE) {
            gameTimeScale = 1f;
        }
        gameTimeLabel = new Label("0:00", new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(91f / 255f, 14f / 255f, 12f / 255f, 1f)));
        gameTimeLabel.setFontScale(0.95f);
        gameTimeLabel.setFontScale(gameTimeScale);
        gameTimeLabel.layout();
        gameTimeLabel.setAlignment(Align.center, Align.center);
        // The label is a fifth of the screen width wide; a 640 px screen gives 128 px.
        gameTimeLabel.setWidth(2f * CoreFacade.getLayoutProvider().getScreenWidth() / 10f);
        stage.addActor(gameTimeLabel);

        // Catching the back key keeps it from closing the app, so render can turn it into pause or
        // back navigation.
        Gdx.input.setCatchBackKey(true);

        CoreFacade.getSoundController().stopMenuMusic();

        // levelVO must be set before show(), because setLevel reads its fields while initialized
        // is true.
        setLevel(levelVO);
    }

    /**
     * Freezes the world and lays a pause pop-up over the stage at the current stage size. This
     * screen listens to the pop-up's buttons.
     */
    private void onPause() {
        state = STATE_PAUSED;
        popUp = new PausePopUp(popUpAtlas, this);
        popUp.resize(stageWidth, stageHeight);
        stage.addActor(popUp);
    }

    @Override
    public void onPlay() {
        state = STATE_RUNNING;
        popUp.remove();
        popUp = null;
    }

    @Override
    public void onRestart() {
        // Passing the same LevelVO keeps the cached JSON and the tutorial flag. The level is
        // therefore rebuilt without fetching it again or reopening the tutorial.
        setLevel(levelVO);
    }

    @Override
    public void onBackToMenu() {
        game.back();
    }

    @Override
    public void onSkip() {
        // Records the skip for the current world and internal level before moving on.
        game.levelProvider.reportLevelSkipped(game.worldId, game.internalLevelId);
        game.nextLevel();
    }

    @Override
    public void onNextLevel() {
        game.nextLevel();
    }

    @Override
    public void onFacebook() {
    }

    /**
     * Loads a level from its LevelVO. The JSON is fetched only when the object differs by
     * reference from the current one, and any open pop-up is removed. Once the screen is shown,
     * the world, renderer, tutorial button and timer label are rebuilt. The state goes to
     * PREPARED, so render waits a few frames before the world starts updating.
     */
    public void setLevel(LevelVO levelVO) {
        state = STATE_PREPARED;
        stateFrames = 0;

        if (this.levelVO != levelVO) {
            this.levelVO = levelVO;
            worldJSONString = game.levelProvider.getLevelJson(game.worldId, levelVO.levelId);
            tutorialShowed = false;
        }

        if (popUp != null) {
            popUp.remove();
            popUp = null;
        }

        if (initialized) {
            worldCreator.createLevel(worldJSONString, CoreFacade.getWorldLevelPropertiesProvider().getWorldLevelProperties(game.worldId));
            world.initialize();
            worldRenderer.initialize();
            // The renderer's tutorial mode is on only for level id 0 of world 0.
            worldRenderer.setTutorial(game.worldId == 0 && levelVO.id == 0);
            // The old tutorial button is removed before setUpTutorial may add a new one, so a
            // restart does not leave two buttons on the stage.
            removeTutorial();
            positionGameTimeLabel();

            if (levelVO.numTutorials > 0) {
                setUpTutorial();
                if (!tutorialShowed) {
                    showTutorialPopUp();
                    tutorialShowed = true;
                }
            }
        }
    }

    /**
     * Places the timer near the top right, scaled against a 640-wide reference. With stageWidth
     * 1280 the factor is 2, so the top gap is 40, and large screens move it down 14 more. When the
     * level has no stars the label sits 23 scaled units from the right edge; otherwise it is moved
     * 160 scaled units in. Before show(), the star count is not read.
     */
    private void positionGameTimeLabel() {
        float screenSizeFactor = stageWidth / 640f;
        float y = stageHeight - gameTimeLabel.getHeight() - 20f * screenSizeFactor;
        if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_LARGE) {
            y -= 7f * screenSizeFactor;
        } else if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_XLARGE) {
            y -= 10f * screenSizeFactor;
        }
        if (initialized && world.numStars == 0) {
            gameTimeLabel.setPosition(stageWidth - gameTimeLabel.getWidth() - 23f * screenSizeFactor, y);
        } else {
            gameTimeLabel.setPosition(stageWidth - gameTimeLabel.getWidth() - 160f * screenSizeFactor, y);
        }
    }

    private void setUpTutorial() {
        TextureAtlas overlayAtlas = this.overlayAtlas != null ? this.overlayAtlas : atlas;

        float screenSizeFactor = stageWidth / 640f;

        tutorialButton = new ImageButton(overlayAtlas.findRegion("tutorial_button"), overlayAtlas.findRegion("tutorial_down_button"));
        // Sits on the pause button's row, to its right, with a scaled 20-unit gap; resize repeats
        // this placement.
        tutorialButton.setPosition(pauseButton.getX() + pauseButton.getWidth() + 20f * screenSizeFactor, pauseButton.getY());
        tutorialButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CoreFacade.getSoundController().playClick();
                showTutorialPopUp();
            }
        });

        stage.addActor(tutorialButton);
    }

    /**
     * Pauses the world and shows the level's tutorial pages. Confirming calls onPlay, which
     * resumes play and removes the pop-up.
     */
    private void showTutorialPopUp() {
        state = STATE_PAUSED;
        popUp = new TutorialPopUp(popUpAtlas, CoreFacade.getAtlasProvider().getTutorialAtlas(), game.worldId, levelVO.levelId, levelVO.numTutorials, new TutorialPopUp.OnTutorialPopUpListener() {
            @Override
            public void onConfirm() {
                onPlay();
            }
        });
        popUp.resize(stageWidth, stageHeight);
        stage.addActor(popUp);
    }

    private void removeTutorial() {
        if (tutorialButton != null) {
            tutorialButton.remove();
            tutorialButton = null;
        }
    }

    /**
     * Loads a level straight from JSON, wrapped in a new LevelVO built from fixed values, so the
     * won flow and back handling can still read levelVO. Unlike the LevelVO overload, it always
     * replaces the cached JSON and never sets up a tutorial.
     */
    public void setLevel(String worldJSONString) {
        levelVO = new LevelVO(-1, -1, "builder level", LevelVO.STATE_NEVER_COMPLETED, true, 3, 0, 0, 0, worldJSONString);
        this.worldJSONString = worldJSONString;

        if (popUp != null) {
            popUp.remove();
            popUp = null;
        }

        if (initialized) {
            worldCreator.createLevel(worldJSONString, CoreFacade.getWorldLevelPropertiesProvider().getWorldLevelProperties(game.worldId));
            world.initialize();
            worldRenderer.initialize();
            worldRenderer.setTutorial(false);
            removeTutorial();
            positionGameTimeLabel();
        }

        state = STATE_PREPARED;
        stateFrames = 0;
    }

    /**
     * Coins are paid only for improvement. If the level was already completed, its old star count
     * was already paid, so only the positive difference is added, while coinsOverall shows the
     * larger of the two amounts. For example, old stars worth 20 and new ones worth 30 add 10 and
     * show 30; new ones worth 15 add 0 and show 20.
     */
    @Override
    public void onGameWon(int numCollectedStars, double gameTime) {
        state = STATE_FINISHED;

        game.reportOnGameWon();

        int coinsAddedBefore, coinsOverall, coinsAdded, coinsToAddNow;

        if (levelVO.state == LevelVO.STATE_COMPLETED) {
            coinsAddedBefore = CoinsUtils.calculateCoinsForStars(levelVO.collectedStars);
        } else {
            coinsAddedBefore = 0;
        }

        coinsToAddNow = CoinsUtils.calculateCoinsForStars(numCollectedStars);

        coinsOverall = Math.max(coinsAddedBefore, coinsToAddNow);

        if (coinsToAddNow > coinsAddedBefore) {
            coinsAdded = coinsToAddNow - coinsAddedBefore;
        } else {
            coinsAdded = 0;
        }

        int gameTimeSeconds = (int) Math.floor(gameTime);
        // The old record is kept only if it exists (is positive) and is smaller. An old 42 s
        // against 50 s now gives 42; an old 0 gives 50.
        int bestTimeSeconds = levelVO.bestTime > 0 ? Math.min(levelVO.bestTime, gameTimeSeconds) : gameTimeSeconds;

        // show won
        popUp = new WonPopUp(popUpAtlas, tweenManager, numCollectedStars, levelVO.maxStars, gameTimeSeconds, bestTimeSeconds, coinsAdded, coinsOverall, this);
        popUp.resize(stageWidth, stageHeight);
        stage.addActor(popUp);

        // The coins are credited after the pop-up has been built with the amounts already
        // computed.
        game.userData.addCoins(coinsAdded);

        game.levelProvider.reportLevelWon(game.worldId, game.internalLevelId, numCollectedStars, gameTimeSeconds);
    }

    @Override
    public void onGameLost(int deathType) {
        // DEAD stops world updates while the lost pop-up is shown.
        state = STATE_DEAD;

        // show game over
        popUp = new LostPopUp(popUpAtlas, deathType, this);
        popUp.resize(stageWidth, stageHeight);
        stage.addActor(popUp);
    }

    @Override
    public void render(float delta) {
        // Back or Escape acts on release. The frames where the key is down only set the flag, and
        // the first frame without the key calls onBackPressed, so holding the key triggers a
        // single action.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            backPressed = true;
        } else if (backPressed) {
            backPressed = false;
            onBackPressed();
        }

        // Only RUNNING advances the world. PREPARED counts frames, but only once the screen has
        // been shown.
        if (state == STATE_RUNNING) {
            world.update(delta);
        } else if (state == STATE_PREPARED && initialized) {
            stateFrames++;
            if (stateFrames > 5) {
                state = STATE_RUNNING;
            }
        } else if (state == STATE_FINISHED) {
            tweenManager.update(delta);
        }

        // The world is drawn in every state, so paused and finished levels stay visible under the
        // pop-ups.
        worldRenderer.render(batch, delta);

        // Whole seconds of world time. The label text is rebuilt only when the second changes, so
        // 61.2 s and 61.7 s both give 61 and format it once.
        int currentGameTimeSeconds = (int) world.gameTime;
        if (gameTimeSeconds != currentGameTimeSeconds) {
            gameTimeSeconds = currentGameTimeSeconds;
            gameTimeLabel.setText(Formatter.formatGameTime(gameTimeSeconds));
        }

        stage.act(delta);
        stage.draw();

        // Called last in each frame, after both the world and the stage have handled this frame's
        // input.
        inputProcessor.reset();
    }

    /**
     * Back while running pauses the game. While paused, it closes a tutorial pop-up and resumes,
     * but from any other pop-up it leaves the screen. After a win or a loss it leaves the screen,
     * and in PREPARED it does nothing.
     */
    private void onBackPressed() {
        if (state == STATE_RUNNING) {
            CoreFacade.getSoundController().playClick();
            onPause();
        } else if (state == STATE_PAUSED) {
            if (levelVO.numTutorials > 0 && popUp != null && popUp instanceof TutorialPopUp) {
                CoreFacade.getSoundController().playClick();
                onPlay();
            } else {
                game.back();
            }
        } else if (state == STATE_FINISHED) {
            game.back();
        } else if (state == STATE_DEAD) {
            game.back();
        }
    }

    /**
     * PREPARED counts as running, because it turns into RUNNING by itself within a few frames.
     */
    public boolean isRunning() {
        return state == STATE_RUNNING || state == STATE_PREPARED;
    }

    /**
     * Derives the world height from the window's aspect ratio: a 1280x720 window with World.WIDTH
     * 20 gives 720*20/1280 = 11.25. The ad height, in stage units, is converted to world units as
     * heightOffset. The stage height is cut by the ad height only after the viewport update, so
     * the viewport covers the whole window while buttons, pop-ups and the label are laid out above
     * the ad area.
     */
    @Override
    public void resize(int width, int height) {
        Vector2 stageSize = CoreFacade.getLayoutProvider().calculateScreenSize(width, height);
        stageWidth = stageSize.x;
        stageHeight = stageSize.y;
        float screenSizeFactor = stageWidth / 640f;

        inputProcessor.resize(width, height);

        adHeight = CoreFacade.getLayoutProvider().getAdHeight(width);
        float heightOffset = adHeight * World.WIDTH / stageWidth;
        worldHeight = height * World.WIDTH / width;
        worldRenderer.cameraHeight = worldHeight;
        worldRenderer.heightOffset = heightOffset;
        worldRenderer.initialize();
        camera.setToOrtho(false, World.WIDTH, worldHeight);

        // A new viewport is made on each resize. Updating it with centerCamera true puts the stage
        // origin at the window's bottom-left corner.
        stage.setViewport(new ExtendViewport(stageWidth, stageHeight));
        stage.getViewport().update(width, height, true);

        stageHeight -= adHeight;

        pauseButton.setPosition(stageWidth * 20f / 640f, stageHeight - pauseButton.getHeight() - 20f * screenSizeFactor);
        if (tutorialButton != null) {
            tutorialButton.setPosition(pauseButton.getX() + pauseButton.getWidth() + 20f * screenSizeFactor, pauseButton.getY());
        }

        if (popUp != null) {
            popUp.resize(stageWidth, stageHeight);
        }

        positionGameTimeLabel();
    }

    @Override
    public void hide() {
        // Clears initialized, so setLevel calls made while hidden only store the level for show()
        // to build.
        initialized = false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        worldRenderer.dispose();
        stage.dispose();
        batch.dispose();
        atlas.dispose();
        if (backgroundAtlas != null) {
            backgroundAtlas.dispose();
        }
        if (overlayAtlas != null) {
            overlayAtlas.dispose();
        }
    }
}
