/*
 * Sells coins through the ShopController. show() builds three ShopButtons from items 0, 1 and 2 of
 * the controller, a coin balance label, a remove-ads panel while ads are shown, and a back button
 * on iOS only. The screen registers as a UserData listener in show() and unregisters in hide().
 * When user data changes, it refreshes the balance, empties the ads panel once ads are off, and
 * re-runs the layout. resizeChildren() places the label at the top right, the ads panel below it,
 * and the three buttons in a column beneath.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.controller.ShopController;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.model.UserData;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.CoinAmountLabel;
import pl.alririx.bunny.view.ShopButton;
import pl.alririx.bunny.view.component.ImageButton;

public class ShopScreen extends BaseMenuScreen implements UserData.OnUserDataChangedListener {
	private final TextureAtlas atlas;
	private final TextureAtlas backgroundAtlas;

	private ImageButton backButton;
	private CoinAmountLabel coinAmountLabel;
	private ShopButton smallCoinsButton;
	private ShopButton mediumCoinsButton;
	private ShopButton bigCoinsButton;
	/**
	 * Always created, even when left empty and off the stage with zero size, because
	 * resizeChildren() places the coin buttons below its Y position.
	 */
	private Group adsInfoGroup;

	private Image background;

	private ShopController shopController;

	public ShopScreen(BunnyGame game, ShopController shopController) {
		super(game);
		this.shopController = shopController;

		this.atlas = CoreFacade.getAtlasProvider().getMenuAtlas();
		this.backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
	}

	@Override
	public void show() {
		super.show();

		background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("world_selector_background")),
				Scaling.stretch);
		stage.addActor(background);

		coinAmountLabel = new CoinAmountLabel(atlas);
		coinAmountLabel.setAmount(CoreFacade.getUserData().getNumCoins());
		stage.addActor(coinAmountLabel);

		TextureRegionDrawable shopButtonBackground = new TextureRegionDrawable(atlas.findRegion("shop_button_background"));
		TextureRegionDrawable coin = new TextureRegionDrawable(atlas.findRegion("coin"));

		adsInfoGroup = new Group();
		if (CoreFacade.getUserData().isShowAds()) {
			Image adsInfoBackgroundImage = new Image(shopButtonBackground);
			adsInfoGroup.addActor(adsInfoBackgroundImage);

			// The label takes the panel background's size and is centred both ways, so the text
			// sits in the middle of the panel.
			Label label = new Label(CoreFacade.getDictionary().getString(Dictionary.REMOVE_ADS_INFO), new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0.35686275f, 0.05490196f,
					0.047058824f, 1f)));
			label.setAlignment(Align.center, Align.center);
			label.setSize(adsInfoBackgroundImage.getWidth(), adsInfoBackgroundImage.getHeight());
			adsInfoGroup.addActor(label);

			adsInfoGroup.setSize(adsInfoBackgroundImage.getWidth(), adsInfoBackgroundImage.getHeight());
			stage.addActor(adsInfoGroup);
		}

		// Each button shows the item at one index, and its click buys that same index, so display
		// and purchase stay paired.
		ShopController.ShopItem shopItem = shopController.getShopItem(0);
		smallCoinsButton = new ShopButton(shopButtonBackground, atlas.findRegion("shop_coins"), coin,
				shopItem.getCoinsToAdd(), shopItem.getPrice(), ShopButton.ICON_POSITION_LEFT);
		smallCoinsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().playClick();
				shopController.buyCoins(0);
			}
		});
		stage.addActor(smallCoinsButton);

		shopItem = shopController.getShopItem(1);
		mediumCoinsButton = new ShopButton(shopButtonBackground, atlas.findRegion("shop_bag"), coin,
				shopItem.getCoinsToAdd(), shopItem.getPrice(), ShopButton.ICON_POSITION_CENTER);
		mediumCoinsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().playClick();
				shopController.buyCoins(1);
			}
		});
		stage.addActor(mediumCoinsButton);

		shopItem = shopController.getShopItem(2);
		bigCoinsButton = new ShopButton(shopButtonBackground, atlas.findRegion("shop_chest"), coin, shopItem.getCoinsToAdd(),
				shopItem.getPrice(), ShopButton.ICON_POSITION_LEFT);
		bigCoinsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				CoreFacade.getSoundController().playClick();
				shopController.buyCoins(2);
			}
		});
		stage.addActor(bigCoinsButton);

		// Only iOS gets an on-screen back button, which calls the same onBack() path.
		if (CoreFacade.isIOS()) {
			backButton = new ImageButton(atlas.findRegion("back_button"), atlas.findRegion("back_down_button"));
			backButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					CoreFacade.getSoundController().playClick();
					onBack();
				}
			});
			stage.addActor(backButton);
		}

		// The listener is added on every show(), and hide() removes it, so the two calls must stay
		// paired to avoid duplicate callbacks.
		CoreFacade.getUserData().addListener(this);
	}

	@Override
	public void onUserDataChanged(UserData userData) {
		coinAmountLabel.setAmount(userData.getNumCoins());
		if (!userData.isShowAds())
			adsInfoGroup.clear();
		// Re-running the layout re-anchors the coin label to the right edge in case the new amount
		// changed its width.
		resizeChildren();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		background.setSize(screenWidth, screenHeight);
		background.layout();

		resizeChildren();
	}

	private void resizeChildren() {
		// Both margins are 6% of the screen width, so on a 480x800 screen the label sits 28.8
		// units in from the right and 28.8 units down from the top.
		coinAmountLabel.setPosition(screenWidth - coinAmountLabel.getWidth() - screenWidth * 0.06f, screenHeight
				- coinAmountLabel.getHeight() - screenWidth * 0.06f);

		adsInfoGroup.setX((screenWidth - adsInfoGroup.getWidth()) * 0.5f);
		adsInfoGroup.setY(coinAmountLabel.getY() - screenHeight * 0.06f - adsInfoGroup.getHeight());

		// Each coin button sits 11% of the screen height below the element above it; on an
		// 800-high screen that gap is 88 units.
		smallCoinsButton.setPosition((screenWidth - smallCoinsButton.getWidth()) * 0.5f, adsInfoGroup.getY()
				- smallCoinsButton.getHeight() - screenHeight * 0.11f);
		mediumCoinsButton.setPosition((screenWidth - mediumCoinsButton.getWidth()) * 0.5f, smallCoinsButton.getY()
				- mediumCoinsButton.getHeight() - screenHeight * 0.11f);
		bigCoinsButton.setPosition((screenWidth - bigCoinsButton.getWidth()) * 0.5f, mediumCoinsButton.getY()
				- bigCoinsButton.getHeight() - screenHeight * 0.11f);

		if (backButton != null)
			backButton.setPosition(screenWidth * 0.031f, screenHeight - backButton.getHeight() - screenWidth * 0.031f);
	}

	@Override
	public void hide() {
		super.hide();
		// show adds the listener again.
		CoreFacade.getUserData().removeListener(this);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
