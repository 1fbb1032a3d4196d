/*
 * Base for menu screens drawn on a scene2d Stage. show makes a fresh stage and routes input to it.
 * resize fits the stage to the layout provider's virtual size and stores the usable width and
 * height, less the ad strip, in screenWidth and screenHeight. render turns a release of back or
 * escape into onBack, then acts and draws. Subclasses call super.show and super.resize before
 * adding or placing actors, since the stage and size fields are set there.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;

public class BaseMenuScreen implements Screen {

	protected Stage stage;
	protected boolean backPressed;

	protected float screenWidth;
	protected float screenHeight;
	
	protected final BunnyGame game;
	
	public BaseMenuScreen(BunnyGame game) {
		this.game = game;
	}
	
	@Override
	public void show() {
		// Clearing the flag keeps a key held during an earlier showing from firing onBack as soon
		// as this screen appears.
		backPressed = false;

		// The stage of an earlier showing is released before a new one is made.
		if (stage != null) {
			stage.dispose();
		}
		stage = new Stage();
		Gdx.input.setInputProcessor(stage);
		// Catching the back key keeps Android's back button from leaving the app, so render can
		// handle it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
		Vector2 screenSize = CoreFacade.getLayoutProvider().calculateScreenSize(width, height);
		float screenWidth = screenSize.x;
		float screenHeight = screenSize.y;
		
		// The stretch viewport maps the virtual size onto the whole window, and update centers its
		// camera.
		stage.setViewport(new StretchViewport(screenWidth, screenHeight));
		stage.getViewport().update(width, height, true);
		
		// leave room for the ad banner
		screenHeight -= CoreFacade.getLayoutProvider().getAdHeight(width);
		
		// The fields are set only here, after the ad height has been taken off, so subclasses lay
		// out within the space above the banner.
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	
	@Override
	public void render(float delta) {
		// back is triggered when the key is released
		boolean isBackPressed = Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE);
		// Holding the key only sets the flag; the first frame it is up calls onBack once. Pressed
		// in frame 5 and released in frame 9, it fires in frame 9.
		if (isBackPressed) {
			backPressed = true;
		} else if (backPressed) {
			backPressed = false;
			onBack();
		}

		stage.act(delta);
		stage.draw();
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
	
	/**
	 * By default back returns through the game; subclasses may override this.
	 */
	protected void onBack() {
		game.back();
	}
}
