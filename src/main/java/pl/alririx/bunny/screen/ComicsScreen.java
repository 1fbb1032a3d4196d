/*
 * Shows one comics image over a stretched background, with a confirm button that plays a click and
 * opens the game screen for the world and level given at construction. The constructor takes the
 * atlases from the atlas provider, show builds the actors, and resize places them using the base
 * class's screenWidth and screenHeight. Disposing the screen disposes the comics atlas but not the
 * background atlas.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.view.component.ImageButton;

public class ComicsScreen extends BaseMenuScreen {

	private final TextureAtlas atlas;
	private final TextureAtlas backgroundAtlas;
	
	private Image background;
	private Image image;
	private ImageButton confirmButton;
	
	private final int worldId;
	private final int levelId;
	
	public ComicsScreen(BunnyGame game, int worldId, int levelId) {
		super(game);

		this.worldId = worldId;
		this.levelId = levelId;
		
		atlas = CoreFacade.getAtlasProvider().getComicsAtlas();
		backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
	}

	@Override
	public void show() {
		super.show();

		// Scaling.stretch lets the background fill exactly the size resize gives it.
		background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("comics_background")), Scaling.stretch);
		stage.addActor(background);
		
		image = new Image(atlas.findRegion("comics"));
		stage.addActor(image);
		
		confirmButton = new ImageButton(atlas.findRegion("confirm_button"), atlas.findRegion("confirm_down_button"));
		confirmButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				CoreFacade.getSoundController().playClick();
				game.setGameScreen(worldId, levelId);
			}
		});
		stage.addActor(confirmButton);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		background.setSize(screenWidth, screenHeight);
		background.layout();
		
		// The image is centered, then raised by 3% of the usable height.
		image.setPosition(
				 (screenWidth - image.getWidth()) * 0.5f,
				 (screenHeight - image.getHeight()) * 0.5f + screenHeight * 0.03f
			);
		// The button's right edge lines up with the image's, and it sits below the image with a
		// gap of a fifth of its own height.
		confirmButton.setPosition(
				image.getX() + image.getWidth() - confirmButton.getWidth(),
				image.getY() - confirmButton.getHeight() * 1.2f
			);
		
		// When the button would fall below the screen, the spare height is split 30% under the
		// button, 40% between and 30% above the image. With height 480, image 400 and button 60,
		// rest is 20: the button goes to y 6 and the image to 74, leaving 8 between them and 6 at
		// the top.
		if (confirmButton.getY() < 0) {
			float restHeight = screenHeight - image.getHeight() - confirmButton.getHeight();
			image.setY(screenHeight - image.getHeight() - 0.30f * restHeight);
			confirmButton.setY(0.30f * restHeight);
		}
	}

	@Override
	public void dispose() {
		super.dispose();

		// Only the comics atlas is released here.
		atlas.dispose();
	}

}
