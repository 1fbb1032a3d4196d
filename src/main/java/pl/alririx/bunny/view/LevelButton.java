/*
 * Builds the tile for one level in a level grid: a pressable background with the level number on
 * it and, for three-star levels, a row of stars under it. The tile is a Group whose height
 * includes a strip below the background for the stars. A single ClickListener on the whole group
 * drives the pressed look and reports clicks, together with the stored id, to a listener. A second
 * constructor builds a plain, non-interactive tile from a single image.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.component.ImageButton;

public class LevelButton extends Group {

	private float screenSizeFactor;
	/**
	 * The value reported to the listener on click; it can differ from the number shown on the
	 * tile.
	 */
	private int id;
	private TextureRegion background;

	/**
	 * levelNr is only displayed, and id is the value reported back on click.
	 */
	public LevelButton(int id, int levelNr, int maxStars, int stars, TextureRegion background, TextureRegion backgroundPressed, 
			TextureRegion star, TextureRegion notCollectedStar, final OnLevelButtonClickListener listener) {
		
		this.id = id;

		// Factor is 1 for LARGE screens and 2 for XLARGE; otherwise it is width/640, e.g. 960
		// gives 1.5.
		if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_LARGE)
			screenSizeFactor = 1f;
		else if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_XLARGE)
			screenSizeFactor = 2f;
		else
			screenSizeFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 640f;
		
		// Raises the background by 27 units, scaled by the factor, to leave room for the stars
		// drawn under it.
		final ImageButton levelButton = new ImageButton(background, backgroundPressed);
		levelButton.setPosition(0, 27 * screenSizeFactor);
		addActor(levelButton);

		final Label levelLabel = new Label(String.valueOf(levelNr), new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_NUMERIC_FONT), Color.WHITE));
		levelLabel.setWidth(levelButton.getWidth());
		// Centres the number on the background, then lifts it by 1.1 times the background's raised
		// offset. With a factor of 1 the offset is 27, so the number is placed at its centred
		// position plus 29.7.
		levelLabel.setY((levelButton.getHeight() - levelLabel.getHeight()) * 0.5f + levelButton.getY() * 1.1f);
		levelLabel.setAlignment(Align.center, Align.center);
		addActor(levelLabel);

		// level have stars
		if (maxStars == 3) {
			for (int i = 0; i < maxStars; ++i) {
				addStar(i, i < stars, star, notCollectedStar);
			}
		}

		setWidth(levelButton.getWidth());
		// The group height includes the raised offset, so the star strip lies inside the group's
		// bounds.
		setHeight(levelButton.getHeight() + levelButton.getY());
		// The listener sits on the whole group, so touches on the number or the stars also press
		// and click the tile.
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				listener.onLevelButtonClicked(LevelButton.this, id);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boolean returnValue = super.touchDown(event, x, y, pointer, button);
				updatePressed(isPressed());
				return returnValue;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				updatePressed(isPressed());
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				updatePressed(isPressed());
			}

			@Override
			public void cancel() {
				super.cancel();
				updatePressed(isPressed());
			}

			// Sets the button's pressed flag directly and shrinks the number to 93% while the tile
			// is held.
			private void updatePressed(boolean pressed) {
				levelButton.pressed = pressed;
				levelLabel.setFontScale(pressed ? 0.93f : 1f);
			}
		});
	}
	
    /**
     * Builds a placeholder tile with the same size and raised offset, but with no number, stars or
     * listener; its id stays 0.
     */
    public LevelButton(TextureRegion backgroundRegion) {
        if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_LARGE)
            screenSizeFactor = 1f;
        else if (CoreFacade.getScreenSize() == ScreenSizeCalculator.SCREEN_SIZE_XLARGE)
            screenSizeFactor = 2f;
        else
            screenSizeFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 640f;
        
        Image levelButton = new Image(backgroundRegion);
        levelButton.setPosition(0, 27 * screenSizeFactor);
        addActor(levelButton);
        
        setWidth(levelButton.getWidth());
        setHeight(levelButton.getHeight() + levelButton.getY());
    }

	/**
	 * Slots 0 and 2 sit 6 units higher than slot 1, which forms a shallow arc. Any nr other than 0
	 * or 1 takes the right-hand slot. With a factor of 1.5, slot 1 is placed at (45, 0).
	 */
	public void addStar(int nr, boolean collected, TextureRegion star, TextureRegion notCollectedStar) {
		TextureRegion starImage;
		if (collected)
			starImage = star;
		else
			starImage = notCollectedStar;
			
		Image starIcon = new Image(starImage);
		if (nr == 0)
			starIcon.setPosition(3f * screenSizeFactor, 6f * screenSizeFactor);
		else if (nr == 1)
			starIcon.setPosition(30f * screenSizeFactor, 0f * screenSizeFactor);
		else
			starIcon.setPosition(57f * screenSizeFactor, 6f * screenSizeFactor);

		addActor(starIcon);
	}
	
	public int getId() {
        return id;
    }

	public interface OnLevelButtonClickListener {
		public void onLevelButtonClicked(LevelButton levelButton, int levelId);
	}
}
