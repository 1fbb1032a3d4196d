/*
 * Shows the credits image in a scroll pane that fills the usable screen area over a stretched
 * background. On iOS a back button is added at the top left that plays a click and calls onBack;
 * elsewhere the base class's back or escape key handling is the way out. show builds the actors
 * after the base creates the stage, and resize sizes the pane and places the button from
 * screenWidth and screenHeight. Disposing the screen releases only the credits atlas.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.view.component.ImageButton;

public class CreditsScreen extends BaseMenuScreen {

	private final TextureAtlas atlas;
	private final TextureAtlas backgroundAtlas;
	private final TextureAtlas menuAtlas;

	private Image background;
	private ImageButton backButton;

	private ScrollPane creditsPane;

	public CreditsScreen(BunnyGame game) {
		super(game);

		backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
		atlas = CoreFacade.getAtlasProvider().getCreditsAtlas();
		menuAtlas = CoreFacade.getAtlasProvider().getMenuAtlas();
	}

	@Override
	public void show() {
		super.show();
		
		background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("world_selector_background")), Scaling.stretch);
		stage.addActor(background);
		
		// The pane starts without a widget; the table is set into it below, once it is filled.
		creditsPane = new ScrollPane(null);
		stage.addActor(creditsPane);

		Image credits = new Image(atlas.findRegion("credits"));
		Table table = new Table();
		table.add(credits);
		// The table keeps its preferred size instead of filling the pane, so the pane can scroll
		// when the credits image is larger than the usable area.
		table.setFillParent(false);
		creditsPane.setWidget(table);
		
		// On other platforms backButton stays null, which resize checks before placing it.
		if (CoreFacade.isIOS()) {
			backButton = new ImageButton(menuAtlas.findRegion("back_button"), menuAtlas.findRegion("back_down_button"));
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
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		background.setSize(screenWidth, screenHeight);
		background.layout();
		
		creditsPane.setWidth(screenWidth);
		creditsPane.setHeight(screenHeight);
		creditsPane.layout();
		
		if (backButton != null) {
			// The margin from the left and the top is 3.1% of the width, about 24.8 for a width of
			// 800.
			backButton.setPosition(screenWidth * 0.031f, screenHeight - backButton.getHeight() - screenWidth * 0.031f);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		
		// The menu and background atlases are not disposed here.
		atlas.dispose();
	}
}
