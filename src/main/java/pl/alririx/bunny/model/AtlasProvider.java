package pl.alririx.bunny.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;

/**
 * Holds references to the texture atlases, chosen by screen size.
 * 
 */
public class AtlasProvider {
	private TextureAtlas		menuAtlas;
	private TextureAtlas		popUpAtlas;
	private TextureAtlas		tutorialAtlas;
	private TextureAtlas		backgroundAtlas;
	private TextureAtlas		cachedWorldAtlas;
	private TextureAtlas		cachedWorldBackgroundAtlas;
	private TextureAtlas		cachedWorldOverlayAtlas;
	/**
	 * -1 means nothing is cached, since world ids start at 0. Each cache holds a single world at a
	 * time.
	 */
	private int					cachedWorldId = -1;
	private int					cachedWorldBackgroundId = -1;
	private int					cachedWorldOverlayId = -1;
	/**
	 * These defaults match setScreenSize(ScreenSizeCalculator.SCREEN_SIZE_NORMAL).
	 */
	private int					screenSize = ScreenSizeCalculator.SCREEN_SIZE_NORMAL;
	private String				menuSizeFolderName = "640/";
	private String				gameSizeFolderName = "640/";
	private boolean			gameBackgroundPresent = false;
	private boolean			gameOverlayPresent;

	/**
	 * Use provided screenSize (1 - small, 2 - medium, 3 - big, 4 - huge)
	 * @param screenSize
	 */
	public void setScreenSize(final int screenSize) {
		this.screenSize = screenSize;
		// Values other than 1 to 4 leave folders and flags unchanged. Atlases already loaded stay
		// as they are; only later loads use the new folders.
		if (screenSize==ScreenSizeCalculator.SCREEN_SIZE_SMALL) {
			menuSizeFolderName = "320/";
			gameSizeFolderName = "320/";
			gameBackgroundPresent = false;
			gameOverlayPresent = false;
		} else if (screenSize==ScreenSizeCalculator.SCREEN_SIZE_NORMAL) {
			menuSizeFolderName = "640/";
			gameSizeFolderName = "640/";
			gameBackgroundPresent = false;
			gameOverlayPresent = false;
		} else if (screenSize==ScreenSizeCalculator.SCREEN_SIZE_LARGE) {
			menuSizeFolderName = "640/"; // medium menu resources also for big
			gameSizeFolderName = "800/";
			gameBackgroundPresent = true;
			gameOverlayPresent = false;
		} else if (screenSize==ScreenSizeCalculator.SCREEN_SIZE_XLARGE) {
			menuSizeFolderName = "1600/";
			gameSizeFolderName = "1600/";
			gameBackgroundPresent = true;
			gameOverlayPresent = true;
		}
	}

	/**
	 * Get atlas for world
	 * 
	 * @param worldId
	 * @return atlas with resources for particular world
	 */
	public TextureAtlas getWorldAtlas(final int worldId) {
		TextureAtlas atlas = null;

		// A cache hit is decided by id alone, so an atlas loaded before a screen-size change is
		// still returned.
		if (cachedWorldId==worldId) {
			atlas = cachedWorldAtlas;
		} else {
			if (worldId==0) {
				// File names are 1-based. For example, screen size 3 and worldId 0 give
				// "data/800/game_world1.atlas".
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world1.atlas"));
			} else if (worldId==1) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world2.atlas"));
			} else if (worldId==2) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world3.atlas"));
			} else if (worldId==3) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world4.atlas"));
			}

			// Ids outside 0 to 3 return null and leave the cached atlas and id untouched.
			if (atlas!=null) {
				// The world cached before is released, since each cache holds one world.
				if (cachedWorldAtlas!=null) {
					cachedWorldAtlas.dispose();
				}
				cachedWorldAtlas = atlas;
				cachedWorldId = worldId;
			}
		}

		return atlas;
	}

	/**
	 * @param worldId
	 * @return atlas with resources for particular world's background
	 */
	public TextureAtlas getWorldBackgroundAtlas(final int worldId) {
		TextureAtlas atlas = null;

		if (cachedWorldBackgroundId==worldId) {
			atlas = cachedWorldBackgroundAtlas;
		} else {
			if (worldId==0) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_background1.atlas"));
			} else if (worldId==1) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_background2.atlas"));
			} else if (worldId==2) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_background3.atlas"));
			} else if (worldId==3) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_background4.atlas"));
			}

			if (atlas!=null) {
				// The world cached before is released, since each cache holds one world.
				if (cachedWorldBackgroundAtlas!=null) {
					cachedWorldBackgroundAtlas.dispose();
				}
				cachedWorldBackgroundAtlas = atlas;
				cachedWorldBackgroundId = worldId;
			}
		}

		return atlas;
	}

	/**
	 * @param worldId
	 * @return atlas with resources for particular world's overlay
	 */
	public TextureAtlas getWorldOverlayAtlas(final int worldId) {
		TextureAtlas atlas = null;

		if (cachedWorldOverlayId==worldId) {
			atlas = cachedWorldOverlayAtlas;
		} else {
			if (worldId==0) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_overlay1.atlas"));
			} else if (worldId==1) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_overlay2.atlas"));
			} else if (worldId==2) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_overlay3.atlas"));
			} else if (worldId==3) {
				atlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "game_world_overlay4.atlas"));
			}

			if (atlas!=null) {
				// The world cached before is released, since each cache holds one world.
				if (cachedWorldOverlayAtlas!=null) {
					cachedWorldOverlayAtlas.dispose();
				}
				cachedWorldOverlayAtlas = atlas;
				cachedWorldOverlayId = worldId;
			}
		}

		return atlas;
	}

	/**
	 * @return atlas with resources required for Menu screen
	 */
	public TextureAtlas getMenuAtlas() {
		// Loaded lazily on first request and then kept until dispose().
		if (menuAtlas==null) {
			menuAtlas = new TextureAtlas(Gdx.files.internal("data/" + menuSizeFolderName + "menu.atlas"));
		}
		return menuAtlas;
	}

	/**
	 * @return atlas with resources required by popups (dialogs)
	 */
	public TextureAtlas getPopUpAtlas() {
		if (popUpAtlas==null) {
			popUpAtlas = new TextureAtlas(Gdx.files.internal("data/" + menuSizeFolderName + "popup.atlas"));
		}
		return popUpAtlas;
	}

	/**
	 * @return atlas with resources required by tutorials (dialogs)
	 */
	public TextureAtlas getTutorialAtlas() {
		if (tutorialAtlas==null) {
			tutorialAtlas = new TextureAtlas(Gdx.files.internal("data/" + menuSizeFolderName + "tutorial.atlas"));
		}
		return tutorialAtlas;
	}

	/**
	 * @return atlas with resources required for repeated background drawing in Menu screen
	 */
	public TextureAtlas getBackgroundAtlas() {
		if (backgroundAtlas==null) {
			backgroundAtlas = new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "background.atlas"));
		}
		return backgroundAtlas;
	}

	/**
	 * @return LibGDX Atlas with resources required for SplashScreen (Loading Screen)
	 */
	public TextureAtlas getLoadingAtlas() {
		// A new atlas is created on every call and is not cached or disposed here, so the caller
		// owns it.
		return new TextureAtlas(Gdx.files.internal("data/" + menuSizeFolderName + "loading.atlas"));
	}

	/**
	 * @return LibGDX Atlas with resources required for Comics
	 */
	public TextureAtlas getComicsAtlas() {
		return new TextureAtlas(Gdx.files.internal("data/" + gameSizeFolderName + "comics.atlas"));
	}

	/**
	 * @return LibGDX Atlas with resources required for Credits
	 */
	public TextureAtlas getCreditsAtlas() {
		return new TextureAtlas(Gdx.files.internal("data/" + menuSizeFolderName + "credits.atlas"));
	}

	/**
	 * @return the name of the folder where .atlas resources for menu are stored
	 */
	public String getMenuSizeFolderName() {
		return menuSizeFolderName;
	}

	/**
	 * @return true if current game 'quality' offers background drawing (which requires some considerable graphical
	 *         horsepower). For example, low-resolution tablets and smaller/older phones should return false.
	 */
	public boolean isGameBackgroundPresent() {
		return gameBackgroundPresent;
	}

	/**
	 * @return true if current game 'quality' offers sprite overlay/edge renderer (which requires some considerable graphical
	 *         horsepower). For example, low-resolution tablets and smaller/older phones should return false.
	 */
	public boolean isGameOverlayPresent() {
		return gameOverlayPresent;
	}

	/**
	 * Clear resources.
	 */
	public void dispose() {
		if (cachedWorldAtlas!=null) {
			cachedWorldAtlas.dispose();
		}
		if (cachedWorldBackgroundAtlas!=null) {
			cachedWorldBackgroundAtlas.dispose();
		}
		if (cachedWorldOverlayAtlas!=null) {
			cachedWorldOverlayAtlas.dispose();
		}
		if (menuAtlas!=null) {
			menuAtlas.dispose();
		}
		if (popUpAtlas!=null) {
			popUpAtlas.dispose();
		}
		if (backgroundAtlas!=null) {
			backgroundAtlas.dispose();
		}
		disposeTutorialAtlas();
	}

	/**
	 * Clear tutorial resources.
	 */
	public void disposeTutorialAtlas() {
		// The reference is set to null, so the next getTutorialAtlas() reloads the atlas, and a
		// second call here does nothing.
		if(tutorialAtlas!=null) {
			tutorialAtlas.dispose();
			tutorialAtlas = null;
		}
	}

}
