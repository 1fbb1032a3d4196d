/*
 * Runs the game's screen flow on top of libGDX Game. create() registers shared services in
 * CoreFacade and shows a loading screen; once initialize() has run and minLoadDuration seconds
 * have passed, render() builds the menu screens and switches to the main menu a frame later.
 * Screens shown with addToStack are kept in screenStack, which back() walks down, and the host
 * receives events through BunnyGameListener. The listener must be set before create(), because
 * create() calls it without a null check.
 */
package pl.alririx.bunny;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;

import pl.alririx.bunny.controller.ShopController;
import pl.alririx.bunny.controller.SoundController;
import pl.alririx.bunny.game.model.WorldLevelPropertiesProvider;
import pl.alririx.bunny.input.CompositeBaseInputProcessor;
import pl.alririx.bunny.input.KeyboardInputProcessor;
import pl.alririx.bunny.input.MovablePadInputProcessor;
import pl.alririx.bunny.input.ScreenRegionTouchUpInputProcessor;
import pl.alririx.bunny.model.AtlasProvider;
import pl.alririx.bunny.model.DefaultDictionary;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.model.Preferences;
import pl.alririx.bunny.model.UserData;
import pl.alririx.bunny.model.levels.DefaultLevelProvider;
import pl.alririx.bunny.model.levels.LevelProvider;
import pl.alririx.bunny.model.levels.WorldVO;
import pl.alririx.bunny.screen.ComicsScreen;
import pl.alririx.bunny.screen.CreditsScreen;
import pl.alririx.bunny.screen.GameScreen;
import pl.alririx.bunny.screen.LevelSelectionScreen;
import pl.alririx.bunny.screen.LoadingScreen;
import pl.alririx.bunny.screen.MainMenuScreen;
import pl.alririx.bunny.screen.ShopScreen;
import pl.alririx.bunny.screen.WorldSelectionScreen;
import pl.alririx.bunny.screen.layout.LayoutProvider;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.util.LevelUtils;

public class BunnyGame extends Game {
	/**
	 * Callbacks to the host: created() at the end of create(), quit() from quit(), canRequestAd()
	 * from reportOnGameWon(); rate() and onFours() are forwarded as they are.
	 */
	public static interface BunnyGameListener {
		void created();

		void quit();

		void canRequestAd();

		void rate();

		void onFours();
	}

	private BunnyGameListener bunnyGameListener;
	private ArrayList<Screen> screenStack;
	private WorldSelectionScreen worldSelectionScreen;
	private LevelSelectionScreen levelSelectionScreen;
	/**
	 * Screen queued by setShopNextScreen(); render() shows and stacks it after the current screen
	 * has rendered, then clears it.
	 */
	private Screen nextScreen;
	private MainMenuScreen mainMenuScreen;
	private GameScreen gameScreen;
	private LoadingScreen loadingScreen;
	private ShopScreen shopScreen;
	/**
	 * Seconds summed in render(); drives both loading steps and is reset to 0 after the screens
	 * are built.
	 */
	private float duration;
	private CompositeBaseInputProcessor inputProcessor;
	/**
	 * Whether the screen on display was pushed on screenStack; back() pops the top only when it
	 * was, so leaving an unstacked screen such as comics returns to the stack top without losing
	 * it.
	 */
	private boolean currentScreenAddedToStack;
	// MODEL
	public Preferences preferences;
	public UserData userData;
	public LevelProvider levelProvider;
	// user customizable properties, use with caution
	public boolean swipeInput = true;
	public boolean useCursors = true;
	public int worldId;
	public Dictionary dictionary;
	public float minLoadDuration = 2f;
	public ShopController shopController;
	/**
	 * Index into the current world's levels; -1 until setGameScreen() runs.
	 */
	public int internalLevelId = -1;
	/**
	 * if you don't use this, you must call initialize() yourself
	 */
	public boolean autoInitialize = false;
	public String levelName;
	public boolean defaultBillingSupported = false;
	public String worldJSONString;
	private boolean initialized = false;
	/**
	 * Together with initialized, a two-step loading state read by render(): initialized means
	 * services are ready, screensCreated means screens exist and the menu is due.
	 */
	private boolean screensCreated = false;

	public void setListener(final BunnyGameListener bunnyGameListener) {
		this.bunnyGameListener = bunnyGameListener;
	}

	@Override
	public void create() {
		Gdx.gl.glClearColor(201f / 256f, 236f / 256f, 251f / 256f, 1);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		CoreFacade.setAtlasProvider(new AtlasProvider());
		CoreFacade.setLayoutProvider(new LayoutProvider());

		// Preferences and user data supplied by the host before create() are kept; defaults are
		// built only when none were given.
		if (preferences == null) {
			preferences = new Preferences();
			preferences.setSoundEnabled(false);
		}
		CoreFacade.setPreferences(preferences);
		CoreFacade.setSoundController(new SoundController(preferences));

		if (userData == null) {
			userData = new UserData();
			userData.setNumCoins(0);
			userData.setBillingSupported(this.defaultBillingSupported);
			userData.setLaunchCount(3L);
			userData.setFoursClicked(false);
		}
		CoreFacade.setUserData(userData);

		screenStack = new ArrayList<Screen>();
		loadingScreen = new LoadingScreen(this);
		// The loading screen is shown unstacked, so back() never returns to it.
		setScreen(loadingScreen, false);

		if (autoInitialize) {
			initialize();
		}
		bunnyGameListener.created();
	}

	public void initialize() {
		CoreFacade.setWorldLevelPropertiesProvider(new WorldLevelPropertiesProvider());

		if (levelProvider == null) {
			levelProvider = new DefaultLevelProvider();
		}

		if (dictionary == null) {
			dictionary = new DefaultDictionary();
		}
		CoreFacade.setDictionary(dictionary);

		// A default shop with three items is built only when the host supplied no controller; each
		// purchase adds the item's coins to the user data held by CoreFacade.
		if (shopController == null) {
			// shop
			shopController = new ShopController(new ShopController.ShopControllerListener() {

				@Override
				public void onBuy(final ShopController.ShopItem shopItem) {
					CoreFacade.getUserData().addCoins(shopItem.getCoinsToAdd());
				}
			});
			shopController.addShopItem("0", 1000, "0.99$");
			shopController.addShopItem("1", 2500, "1.99$");
			shopController.addShopItem("2", 6000, "3.99$");
		}
		// Signals render() to build the screens once duration exceeds minLoadDuration; duration
		// counts from the first frame, so a late call builds them on the next frame.
		initialized = true;
	}

	/**
	 * Uses levelProvider and shopController as set by initialize(), so it must follow that call.
	 */
	public void createScreens() {
		mainMenuScreen = new MainMenuScreen(this);
		worldSelectionScreen = new WorldSelectionScreen(this, levelProvider);
		levelSelectionScreen = new LevelSelectionScreen(this, levelProvider);
		shopScreen = new ShopScreen(this, shopController);
	}

	public void setComicsScreen(final int worldId, final int levelId) {
		// Comics are not stacked; back() from them returns to the screen on top of the stack.
		setScreen(new ComicsScreen(this, worldId, levelId), false);
	}

	public void setGameScreen(final int worldId, final int levelId) {
		this.worldId = worldId;
		internalLevelId = levelId;

		if (gameScreen == null) {
			gameScreen = new GameScreen(this);
		}
		// A new input chain is built on each call: a movable pad (20) or screen-region touches,
		// plus keyboard input when useCursors is set.
		inputProcessor = new CompositeBaseInputProcessor();
		if (swipeInput) {
			inputProcessor.addProcessor(new MovablePadInputProcessor(20));
		} else {
			inputProcessor.addProcessor(new ScreenRegionTouchUpInputProcessor());
		}
		if (useCursors) {
			inputProcessor.addProcessor(new KeyboardInputProcessor());
		}
		gameScreen.inputProcessor = inputProcessor;
		// Level source in priority order: worldJSONString, then a file named levelName under
		// external storage, then levels[levelId] of world worldId from levelProvider.
		if (worldJSONString != null && worldJSONString.length() > 0) {
			gameScreen.setLevel(worldJSONString);
		} else if (levelName != null && levelName.length() > 0) {
			gameScreen.worldJSONString = Gdx.files.external("Android/data/" + "pl.alririx.bunny" + "/files/levels/" + levelName + LevelUtils.LEVEL_EXTENSION).readString();
			gameScreen.setLevel(gameScreen.worldJSONString);
		} else {
			gameScreen.setLevel(levelProvider.getWorlds().get(worldId).levels.get(levelId));
		}
		setScreen(gameScreen);
	}

	public void setShopScreen() {
		setScreen(shopScreen);
	}

	public void setLevelSelectionScreen(final int worldId) {
		levelSelectionScreen.setWorld(worldId);
		setScreen(levelSelectionScreen);
	}

	public void setWorldSelectionScreen() {
		setWorldSelectionScreen(0);
	}

	public void setWorldSelectionScreen(final int preselectedWorldId) {
		worldSelectionScreen.setPreselectedWorld(preselectedWorldId);
		setScreen(worldSelectionScreen);
	}

	public void setCreditsScreen() {
		setScreen(new CreditsScreen(this));
	}

	public void setScreen(final Screen screen, final boolean addToStack) {
		super.setScreen(screen);
		currentScreenAddedToStack = addToStack;

		if (screen != gameScreen && screen != loadingScreen) {
			CoreFacade.getSoundController().playMenuMusic();
		}

		if (addToStack) {
			// Revisiting a stacked screen cuts the stack back to it: [menu, worlds, levels]
			// followed by setScreen(worlds) gives [menu, worlds].
			if (screenStack.contains(screen)) {
				screenStack.subList(screenStack.indexOf(screen), screenStack.size()).clear();
			}
			screenStack.add(screen);
		}
	}

	@Override
	public void setScreen(final Screen screen) {
		setScreen(screen, true);
	}

	public void nextLevel() {
		final ArrayList<WorldVO> worlds = levelProvider.getWorlds();
		final WorldVO worldVO = worlds.get(worldId);
		// With numLevels 10 and internalLevelId 9, 10 < 10 fails, so world selection opens
		// preselecting the next world, or the same one when it is the last.
		if (internalLevelId + 1 < worldVO.numLevels) {
			gameScreen.setLevel(worlds.get(worldId).levels.get(++internalLevelId));
		} else {
			setWorldSelectionScreen(worldId + 1 < worlds.size() ? worldId + 1 : worldId);
		}
	}

	public void back() {
		// With one screen or none on the stack, back quits instead. With [menu, worlds] and worlds
		// stacked, worlds is removed and menu shown.
		if (screenStack.size() > 1) {
			CoreFacade.getSoundController().playClick();
			if (currentScreenAddedToStack) {
				screenStack.remove(screenStack.size() - 1);
			}
			currentScreenAddedToStack = true;

			final Screen screen = screenStack.get(screenStack.size() - 1);
			if (screen != gameScreen && screen != loadingScreen) {
				CoreFacade.getSoundController().playMenuMusic();
			}
			// super.setScreen is used so the stack is not pushed again.
			super.setScreen(screen);
		} else {
			quit();
		}
	}

	public void setShopNextScreen() {
		// Without billing support no shop is queued and the screen stays as it is.
		if (CoreFacade.getUserData().isBillingSupported()) {
			nextScreen = shopScreen;
		}
	}

	public void rate() {
		bunnyGameListener.rate();
	}

	public void onFours() {
		bunnyGameListener.onFours();
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_ALPHA_BITS);
		duration += Gdx.graphics.getDeltaTime();

		super.render();
		if (nextScreen != null) {
			setScreen(nextScreen, true);
			nextScreen = null;
		}

		// First branch builds the screens and restarts the timer; the second, more than 0.1 s
		// later, shows the main menu and frees the loading screen.
		if (initialized && duration > minLoadDuration) {
			initialized = false;
			createScreens();
			duration = 0;
			screensCreated = true;
		} else if (screensCreated && duration > 0.1f) {
			screensCreated = false;
			setScreen(mainMenuScreen);

			if (loadingScreen != null) {
				loadingScreen.dispose();
				loadingScreen = null;
			}
		}
		Gdx.gl.glDisable(GL20.GL_ALPHA_BITS);
	}

	public void resize() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void resize(final int width, final int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		// Sets the clear colour again when the app resumes.
		Gdx.gl.glClearColor(201f / 255f, 236f / 255f, 251f / 255f, 1);
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Frees the shared sound and atlas resources and all fonts before telling the host, if a
	 * listener is set.
	 */
	public void quit() {
		CoreFacade.dispose();
		Fonts.disposeAll();
		if (bunnyGameListener != null) {
			bunnyGameListener.quit();
		}
	}

	/**
	 * Ads are allowed on every screen except the game screen while its game is running.
	 */
	public boolean canRequestAd() {
		final Screen currentScreen = getScreen();

		if (currentScreen != null) {
			if (currentScreen == gameScreen) {
				return !gameScreen.isRunning();
			}
		}
		return true;
	}

	public void reportOnGameWon() {
		bunnyGameListener.canRequestAd();
	}
}
