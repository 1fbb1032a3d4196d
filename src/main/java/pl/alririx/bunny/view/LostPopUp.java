/*
 * Builds the game-over pop-up on top of GamePopUp, which supplies the container, the sound button,
 * the shared click listener, the game listener and the screen factor. The picture shown depends on
 * the death type. The title is placed to the right of the picture, and a row of sound,
 * back-to-menu and restart buttons runs along the bottom. Clicks arrive through the inherited
 * onClick; this class handles restart and back-to-menu and leaves other actors to the base class.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.controller.SoundController;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.component.ImageButton;

public class LostPopUp extends GamePopUp {

    /**
     * Selects the picture: 0 uses the water region, 1 the street region and 2 the bullet region.
     */
    private int deathType;

    private ImageButton restartButton;
    private ImageButton backToMenuButton;

    public LostPopUp(TextureAtlas atlas, int deathType, GamePopUpListener listener) {
        super(atlas, listener);
        // Must be stored before additionalSetup runs, because the setup reads it to pick the
        // picture.
        this.deathType = deathType;

        additionalSetup(atlas);
    }

    protected void additionalSetup(TextureAtlas atlas) {
        float sizeModifier = getScreenSizeFactor();

        // A fixed 550 by 440 layout, scaled by the screen factor.
        setPopUpSize(550 * sizeModifier, 440 * sizeModifier);

        Image bunnyImage = null;
        if (deathType == 1) {
            bunnyImage = new Image(atlas.findRegion("lost_street_bunny"));
            // The picture's top rises above the pop-up's top edge by the added offset, so it
            // overhangs the frame.
            bunnyImage.setPosition(10 * sizeModifier,
                    getPopUpHeight() - bunnyImage.getHeight() + 85 * sizeModifier);
        } else if (deathType == 0) {
            bunnyImage = new Image(atlas.findRegion("lost_water_bunny"));
            bunnyImage.setPosition(40 * sizeModifier,
                    getPopUpHeight() - bunnyImage.getHeight() + 30 * sizeModifier);
        } else if (deathType == 2) {
            bunnyImage = new Image(atlas.findRegion("lost_bullet_bunny"));
            bunnyImage.setPosition(40 * sizeModifier,
                    getPopUpHeight() - bunnyImage.getHeight() + 85 * sizeModifier);
        }
        container.addActor(bunnyImage);

        Label lostLabel = new Label(CoreFacade.getDictionary().getString(Dictionary.LOST_TITLE),
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT),
                        new Color(0.35686275f, 0.05490196f, 0.047058824f, 1f)));
        lostLabel.setAlignment(Align.center, Align.center);
        // The title starts where the picture ends, and its width runs to 30 scaled units before
        // the right edge, so centring applies within that space.
        lostLabel.setPosition(bunnyImage.getX() + bunnyImage.getWidth(),
                getPopUpHeight() - lostLabel.getHeight() - 80 * sizeModifier);
        lostLabel.setWidth(getPopUpWidth() - bunnyImage.getX() - bunnyImage.getWidth() - 30
                * sizeModifier);
        container.addActor(lostLabel);

        soundButton.setPosition(100 * sizeModifier, 50 * sizeModifier);

        backToMenuButton = new ImageButton(atlas.findRegion("back_to_menu_button"),
                atlas.findRegion("back_to_menu_down_button"));
        // Each button in the row starts 50 scaled units after the previous one and is vertically
        // centred on the sound button.
        backToMenuButton.setPosition(soundButton.getX() + soundButton.getWidth() + 50
                * sizeModifier, soundButton.getY() + (soundButton.getHeight() -
                backToMenuButton.getHeight()) / 2f);
        // Both buttons share the inherited listener, and onClick below tells them apart by actor
        // identity.
        backToMenuButton.addListener(clickListener);
        container.addActor(backToMenuButton);

        restartButton = new ImageButton(atlas.findRegion("lost_restart_button"),
                atlas.findRegion("lost_restart_down_button"));
        restartButton.setPosition(backToMenuButton.getX() + backToMenuButton.getWidth() + 50
                * sizeModifier, backToMenuButton.getY());
        restartButton.addListener(clickListener);
        container.addActor(restartButton);
    }

    @Override
    protected boolean onClick(Actor actor, float x, float y) {
        // The base class sees the click first; when it returns true, this method returns false and
        // handles nothing further.
        if (super.onClick(actor, x, y)) {
            return false;
        }

        SoundController soundController = CoreFacade.getSoundController();
        if (actor == restartButton) {
            soundController.playClick();
            listener.onRestart();
        } else if (actor == backToMenuButton) {
            soundController.playClick();
            listener.onBackToMenu();
        } else {
            return false;
        }

        return true;
    }
}
