/*
 * Builds the main menu. show() adds a stretched background, a footer, a rotating shine behind the
 * logo, the play button and a row of small buttons: sound, shop when billing is supported, and
 * credits. Rate and fours corner buttons appear depending on user data. resize() fits the footer
 * to the screen width and divides the remaining vertical space between the logo and the play
 * button. On the first resize in which user data says the fours pop-up has not been shown, it
 * opens that pop-up. A back press opens a quit confirmation, and a back press while that
 * confirmation is open quits.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.view.ConfirmationPopUp;
import pl.alririx.bunny.view.ImagePopUp;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.ResizeButton;
import pl.alririx.bunny.view.component.ToggleImageButton;

public class MainMenuScreen extends BaseMenuScreen {
	private final TextureAtlas atlas;
	private final TextureAtlas backgroundAtlas;
	private final TextureAtlas popUpAtlas;

	public ImageButton playButton;
	private ToggleImageButton soundButton;
	private ImageButton creditsButton;
	private ResizeButton rateButton;
	private ResizeButton foursButton;

	/**
	 * Holds sound, then shop when billing is supported, then credits, so it has two or three
	 * entries; positionSmallMenu picks its layout from this count and order.
	 */
	private ArrayList<Actor> smallMenuButtons;

	private ConfirmationPopUp quitConfirmationPopUp;
	private ImagePopUp foursPopUp;

	public Image background;
	public Image footer;
	public Image logo;
	public Image logoShine;

	public MainMenuScreen(BunnyGame game) {
		super(game);
		this.atlas = CoreFacade.getAtlasProvider().getMenuAtlas();
		this.backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
		this.popUpAtlas = CoreFacade.getAtlasProvider().getPopUpAtlas();
	}

	@Override
	public void show() {
		super.show();

		background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("menu_background")),
				Scaling.stretch);
		stage.addActor(background);

		footer = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("menu_bottom0")), Scaling.stretch);
		stage.addActor(footer);

		logoShine = new Image(backgroundAtlas.findRegion("background_shine"));
		// Centring the origin makes the rotateBy call in render() spin the shine about its middle
		// instead of its corner.
		logoShine.setOrigin(logoShine.getWidth() * 0.5f, logoShine.getHeight() * 0.5f);
		stage.addActor(logoShine);

		logo = new Image(atlas.findRegion("logo"));
		stage.addActor(logo);

		playButton = new ImageButton(atlas.findRegion("play_button"), atlas.findRegion("play_down_button"));
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().playClick();
				game.setWorldSelectionScreen();
			}
		});
		stage.addActor(playButton);

		smallMenuButtons = new ArrayList<Actor>();

		soundButton = new ToggleImageButton(atlas.findRegion("menu_sound_on_button"),
				atlas.findRegion("menu_sound_on_down_button"), atlas.findRegion("menu_sound_off_button"),
				atlas.findRegion("menu_sound_off_down_button"));
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().toggleSoundEnabled();
				CoreFacade.getSoundController().playClick();
				// The button is set from the stored preference instead of being flipped locally,
				// so its drawn state always matches the value the controller saved.
				soundButton.setEnabled(CoreFacade.getPreferences().isSoundEnabled());
			}
		});
		soundButton.setEnabled(CoreFacade.getPreferences().isSoundEnabled());
		stage.addActor(soundButton);

		smallMenuButtons.add(soundButton);

		// Adding the shop button raises the small-menu count from two to three, which switches
		// positionSmallMenu to its three-button layout.
		if (CoreFacade.getUserData().isBillingSupported()) {
			ImageButton shopButton = new ImageButton(atlas.findRegion("shop_button"),
					atlas.findRegion("shop_down_button"));
			shopButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					CoreFacade.getSoundController().playClick();
					game.setShopScreen();
				}
			});
			stage.addActor(shopButton);

			smallMenuButtons.add(shopButton);
		}

		creditsButton = new ImageButton(atlas.findRegion("credits_button"), atlas.findRegion("credits_down_button"));
		creditsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().playClick();
				game.setCreditsScreen();
			}
		});
		stage.addActor(creditsButton);

		smallMenuButtons.add(creditsButton);

		if (CoreFacade.getUserData().doShowRateButton()) {
			rateButton = new ResizeButton(atlas.findRegion("rate_button"));
			rateButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					CoreFacade.getSoundController().playClick();
					game.rate();
					rateButton.setVisible(false);
				}
			});
			stage.addActor(rateButton);
		}
		
		// While fours has not been clicked, its button is shown and any rate button is hidden, so
		// only one of the two corner buttons is visible at first.
		if (!CoreFacade.getUserData().isFoursClicked()) {
			if (rateButton != null)
				rateButton.setVisible(false);

			foursButton = new ResizeButton(atlas.findRegion("fours_button"));
			foursButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					CoreFacade.getSoundController().playClick();
					game.onFours();
					foursButton.setVisible(false);
				}
			});
			stage.addActor(foursButton);
		}
	}

	@Override
	protected void onBack() {
		// The first back press builds the pop-up. onDeny removes it and sets the field back to
		// null, so the next back press asks again. A back press while the pop-up is still open
		// quits directly.
		if (quitConfirmationPopUp == null) {
			CoreFacade.getSoundController().playClick();
			quitConfirmationPopUp = new ConfirmationPopUp(popUpAtlas, CoreFacade.getDictionary().getString(Dictionary.QUIT_CONFIRMATION),
					new ConfirmationPopUp.OnConfirmationPopUpListener() {
						@Override
						public void onConfirm() {
							game.back();
						}

						@Override
						public void onDeny() {
							quitConfirmationPopUp.remove();
							quitConfirmationPopUp = null;
						}
					});
			quitConfirmationPopUp.setCenter(true);
			// The pop-up is sized here because resize() only resizes an existing pop-up and may
			// not run again before it is drawn.
			quitConfirmationPopUp.resize(screenWidth, screenHeight);
			stage.addActor(quitConfirmationPopUp);
		} else {
			game.quit();
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		background.setSize(screenWidth, screenHeight);
		background.layout();

		// The footer keeps its aspect ratio at full width; for example, a 480x120 region on a
		// 960-wide screen becomes 960x240.
		footer.setSize(screenWidth, footer.getPrefHeight() * screenWidth / footer.getPrefWidth());
		footer.layout();

		// Sums the logo, the play button with a 1% gap, one small-button row and the footer; 40%
		// of what remains goes above the logo and 40% between the logo and the play button. For
		// example, on an 800-high screen with heights of 200, 150, 8, 100 and 100, the total is
		// 558 and 242 is left, so the logo's y is 503.2 and the play button's y is 256.4.
		float elementsHeight = 0;

		elementsHeight += logo.getHeight();
		elementsHeight += playButton.getHeight() + screenHeight * 0.01f;
		if (smallMenuButtons.size() > 0)
			elementsHeight += smallMenuButtons.get(0).getHeight();
		elementsHeight += footer.getHeight();

		float emptySpaceHeight = screenHeight - elementsHeight;

		logo.setPosition((screenWidth - logo.getWidth()) * 0.5f, screenHeight - logo.getHeight() - emptySpaceHeight
				* 0.4f);
		logoShine.setPosition(logo.getX() + (logo.getWidth() - logoShine.getWidth()) * 0.5f, logo.getY()
				+ (logo.getHeight() - logoShine.getHeight()) * 0.5f);

		playButton.setPosition((screenWidth - playButton.getWidth()) * 0.5f, logo.getY() - playButton.getHeight()
				- emptySpaceHeight * 0.4f);

		if (quitConfirmationPopUp != null)
			quitConfirmationPopUp.resize(screenWidth, screenHeight);

		if (rateButton != null)
			rateButton.setPosition(screenWidth * 0.6f, 0);

		if (foursButton != null)
			foursButton.setPosition(screenWidth * 0.7f, 0);

		positionSmallMenu();

		// The flag is set before the pop-up is built, so later resizes do not open it again.
		// onImage reuses onConfirm, and confirming also hides the fours corner button.
		if (!game.userData.isFoursPopUpShowed()) {
			game.userData.setFoursPopUpShowed(true);
			foursPopUp = new ImagePopUp(popUpAtlas, popUpAtlas.findRegion("fours_autoad"),
					new ImagePopUp.ImagePopUpListener() {
						@Override
						public void onConfirm() {
							game.onFours();

							foursPopUp.remove();
							foursPopUp = null;

							if (foursButton != null)
								foursButton.setVisible(false);
						}

						@Override
						public void onDeny() {
							foursPopUp.remove();
							foursPopUp = null;
						}

						@Override
						public void onImage() {
							onConfirm();
						}
					});
			foursPopUp.setCenter(true);
			foursPopUp.resize(screenWidth, screenHeight);
			stage.addActor(foursPopUp);
		}
	}

	@Override
	public void render(float delta) {
		// Rotates the shine at 10 degrees per second of frame time before the stage is drawn.
		logoShine.rotateBy(10f * delta);
		logoShine.layout();

		super.render(delta);
	}

	/**
	 * With one button, it is centred under the play button. With two, the buttons sit at 35% and
	 * 65% of the width, each pulled 10 units inward and raised by 40% of a button's height. With
	 * three, the middle one goes under the play button and the side ones go at 25% and 75%, raised
	 * above it. Any other count leaves the buttons where they are.
	 */
	private void positionSmallMenu() {
		int numSmallMenuButtons = smallMenuButtons.size();
		if (numSmallMenuButtons == 1) {
			Actor button = smallMenuButtons.get(0);
			button.setPosition(playButton.getX() + (playButton.getWidth() - button.getWidth()) * 0.5f, playButton.getY()
					- playButton.getHeight() + screenHeight * 0.01f);

		} else if (numSmallMenuButtons == 2) {
			Actor button0 = smallMenuButtons.get(0);
			Actor button1 = smallMenuButtons.get(1);

			float sideButtonY = playButton.getY() - playButton.getHeight() - screenHeight * 0.02f + button0.getHeight()
					* 0.4f;
			button0.setPosition(screenWidth * 0.35f - button0.getWidth() * 0.5f + 10, sideButtonY);
			button1.setPosition(screenWidth * 0.65f - button1.getWidth() * 0.5f - 10, sideButtonY);

		} else if (numSmallMenuButtons == 3) {
			Actor button0 = smallMenuButtons.get(0);
			Actor button1 = smallMenuButtons.get(1);
			Actor button2 = smallMenuButtons.get(2);

			button1.setPosition(playButton.getX() + (playButton.getWidth() - button1.getWidth()) * 0.5f,
					playButton.getY() - playButton.getHeight() + screenHeight * 0.01f);

			// The side buttons sit 40% of a button's height above the middle one, so the row
			// curves upward at the ends.
			float sideButtonY = button1.getY() + button0.getHeight() * 0.4f;
			button0.setPosition(screenWidth * 0.25f - button0.getWidth() * 0.5f + 10, sideButtonY);
			button2.setPosition(screenWidth * 0.75f - button2.getWidth() * 0.5f - 10, sideButtonY);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
