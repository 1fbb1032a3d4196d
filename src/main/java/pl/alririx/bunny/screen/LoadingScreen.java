/*
 * Shows a loading screen built from the loading atlas: a tiled background, a logo, a world
 * animation and a bunny animation standing on top of it. show() creates the actors and adds them
 * to the stage, and resize() then stacks them down the screen. resize() reads the actors' sizes,
 * so it only works after show() has run. dispose() releases the loading atlas once the base screen
 * has been disposed.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.view.component.AnimationActor;
import pl.alririx.bunny.view.component.TileImage;

public class LoadingScreen extends BaseMenuScreen {
	private final TextureAtlas atlas;

	private Image logo;
	private AnimationActor worldAnimation;
	private AnimationActor bunnyAnimation;
	private TileImage background;

	public LoadingScreen(BunnyGame game) {
		super(game);
		this.atlas = CoreFacade.getAtlasProvider().getLoadingAtlas();
	}

	@Override
	public void show() {
		super.show();

		background = new TileImage(atlas.findRegion("background"));
		stage.addActor(background);

		logo = new Image(atlas.findRegion("alririx_logo"));
		stage.addActor(logo);

		TextureRegion[] frames = { atlas.findRegion("world1"), atlas.findRegion("world2"), atlas.findRegion("world3"),
				atlas.findRegion("world4"), atlas.findRegion("world5"), atlas.findRegion("world6") };
		worldAnimation = new AnimationActor(frames, 20f);
		stage.addActor(worldAnimation);

		// The bunny3 region is listed three times, so it fills three of the five frame slots
		// between bunny1 and bunny2.
		frames = new TextureRegion[] { atlas.findRegion("bunny1"), atlas.findRegion("bunny3"),
				atlas.findRegion("bunny3"), atlas.findRegion("bunny3"), atlas.findRegion("bunny2") };
		bunnyAnimation = new AnimationActor(frames, 10f);
		stage.addActor(bunnyAnimation);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		// The height left over after the three actors is shared out as gaps: 30% above the logo
		// and 20% between the logo and the bunny. For example, with a screen height of 800, a logo
		// of 200, a bunny of 100 and a world of 300, 200 is left over. The logo's y is then 800 -
		// 60 - 200 = 540 and the world's y is 540 - 300 - 100 - 40 = 100, which leaves the bunny's
		// height plus the 20% gap above the world.
		float emptyScreenHeight = screenHeight - logo.getHeight() - bunnyAnimation.getHeight()
				- worldAnimation.getHeight();
		background.setWidth(screenWidth);
		background.setHeight(screenHeight);

		logo.setPosition((screenWidth - logo.getWidth()) * 0.5f, screenHeight - 0.3f * emptyScreenHeight
				- logo.getHeight());

		worldAnimation.setPosition((screenWidth - worldAnimation.getWidth()) * 0.5f,
				logo.getY() - worldAnimation.getHeight() - bunnyAnimation.getHeight() - 0.2f * emptyScreenHeight);

		// centered on the world, nudged slightly to the right, standing on its top
		bunnyAnimation.setPosition(
				worldAnimation.getX() + (worldAnimation.getWidth() - bunnyAnimation.getWidth()) * 0.5f + bunnyAnimation.getWidth()
						* 0.05f, worldAnimation.getY() + worldAnimation.getHeight() * 0.85f);
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void dispose() {
		super.dispose();

		// The atlas obtained in the constructor is released here, so the screen cannot be shown
		// again after dispose().
		atlas.dispose();
	}
}
