/*
 * Holds, in static fields, the services shared by all screens: sound controller, layout and atlas
 * providers, dictionary, user data, preferences, world level properties and the iOS flag.
 * BunnyGame.create() and initialize() fill it and other code reads it through getters, which
 * return null until the matching setter has run. Screen size reaches both providers whichever is
 * set first: setScreenSize() forwards it to providers already registered, and the provider setters
 * pass the stored size on.
 */
package pl.alririx.bunny;

import com.badlogic.gdx.Graphics;

import pl.alririx.bunny.controller.SoundController;
import pl.alririx.bunny.game.model.WorldLevelPropertiesProvider;
import pl.alririx.bunny.model.AtlasProvider;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.model.Preferences;
import pl.alririx.bunny.model.UserData;
import pl.alririx.bunny.screen.layout.LayoutProvider;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;

public class CoreFacade {
	/**
	 * Stays SCREEN_SIZE_UNDEFINED until setScreenSize is called.
	 */
	private static int screenSize = ScreenSizeCalculator.SCREEN_SIZE_UNDEFINED;
	private static SoundController soundController;
	private static LayoutProvider layoutProvider;
	private static Dictionary dictionary;
	private static AtlasProvider atlasProvider;
	private static UserData userData;
	private static Preferences preferences;
	/**
	 * False unless setIOS() is called.
	 */
	private static boolean iOS = false;
	private static WorldLevelPropertiesProvider worldLevelPropertiesProvider;

	/**
	 * Only providers already registered are updated here; ones registered later get this value in
	 * their own setters.
	 */
	public static void setScreenSize(final int screenSize) {
		CoreFacade.screenSize = screenSize;

		if (layoutProvider != null) {
			layoutProvider.setScreenSize(screenSize);
		}
		if (atlasProvider != null) {
			atlasProvider.setScreenSize(screenSize);
		}
	}

	public static void setIOS(final boolean _iOS) {
		iOS = _iOS;
	}

	public static int getScreenSize() {
		return screenSize;
	}

	public static void setDictionary(final Dictionary _dictionary) {
		dictionary = _dictionary;
	}

	public static Dictionary getDictionary() {
		return dictionary;
	}

	public static void setSoundController(final SoundController _soundController) {
		soundController = _soundController;
	}

	public static SoundController getSoundController() {
		return soundController;
	}

	/**
	 * Passes the current size before storing; if setScreenSize() has not run yet, the provider
	 * gets SCREEN_SIZE_UNDEFINED.
	 */
	public static void setLayoutProvider(final LayoutProvider layoutProvider) {
		layoutProvider.setScreenSize(screenSize);

		CoreFacade.layoutProvider = layoutProvider;
	}

	public static LayoutProvider getLayoutProvider() {
		return layoutProvider;
	}

	public static void setAtlasProvider(final AtlasProvider atlasProvider) {
		atlasProvider.setScreenSize(screenSize);
		CoreFacade.atlasProvider = atlasProvider;
	}

	public static AtlasProvider getAtlasProvider() {
		return atlasProvider;
	}

	public static WorldLevelPropertiesProvider getWorldLevelPropertiesProvider() {
		return worldLevelPropertiesProvider;
	}

	public static void setWorldLevelPropertiesProvider(final WorldLevelPropertiesProvider worldLevelPropertiesProvider) {
		CoreFacade.worldLevelPropertiesProvider = worldLevelPropertiesProvider;
	}

	/**
	 * Called from BunnyGame.quit(); both the sound controller and the atlas provider must have
	 * been set first, as they are dereferenced directly.
	 */
	public static void dispose() {
		soundController.dispose();
		atlasProvider.dispose();
	}

	public static void setUserData(final UserData userData) {
		CoreFacade.userData = userData;
	}

	public static UserData getUserData() {
		return userData;
	}

	public static boolean isIOS() {
		return iOS;
	}

	public static void setPreferences(final Preferences preferences) {
		CoreFacade.preferences = preferences;
	}

	public static Preferences getPreferences() {
		return preferences;
	}

	public static Graphics getScreenWidth() {
		return null;
	}

	public static String getPartialString() {
		String partialString = "/Jb2OooISbJayN9Rv/fb/lCaggyL785R/H1Y0krq3OCD2n30p363edZcKlvM/PYye6R8/VYpTFKm";
		return partialString;
	}

}
