/*
 * Builds the pause pop-up on top of GamePopUp. It shows a bunny picture, a title, a play button
 * centred under the title, and a bottom row of sound, restart and back-to-menu buttons. All three
 * buttons share the inherited click listener. onClick maps each button, by identity, to the click
 * sound plus the matching listener call: play, restart or back to menu. The base class gets the
 * first chance to handle each click.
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

public class PausePopUp extends GamePopUp {

    /**
     * These buttons are protected so a subclass can compare clicked actors against them.
     */
    protected ImageButton playButton;
    protected ImageButton restartButton;
    protected ImageButton backToMenuButton;

    public PausePopUp(TextureAtlas atlas, GamePopUpListener listener) {
        super(atlas, listener);

        // Runs after the superclass constructor, so the inherited container, soundButton and
        // clickListener already exist.
        additionalSetUpPopUp(atlas);
    }

    public void additionalSetUpPopUp(TextureAtlas atlas) {
        float sizeModifier = getScreenSizeFactor();

        // A fixed 550 by 430 layout, scaled by the screen factor.
        setPopUpSize(550 * sizeModifier, 430 * sizeModifier);

        Image bunnyImage = new Image(atlas.findRegion("pause_bunny"));
        // The negative x and the added height make the picture overhang the frame on the left and
        // at the top.
        bunnyImage.setPosition(-10 * sizeModifier,
                getPopUpHeight() - bunnyImage.getHeight() + 25 * sizeModifier);
        container.addActor(bunnyImage);

        Label pauseLabel = new Label(CoreFacade.getDictionary().getString(Dictionary.PAUSE_TITLE),
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT),
                        new Color(0.35686275f, 0.05490196f, 0.047058824f, 1f)));
        pauseLabel.setAlignment(Align.center, Align.center);
        pauseLabel.setPosition(bunnyImage.getX() + bunnyImage.getWidth(),
                getPopUpHeight() - pauseLabel.getHeight() - 40 * sizeModifier);
        pauseLabel.setWidth(getPopUpWidth() - bunnyImage.getX() - bunnyImage.getWidth() - 30
                * sizeModifier);
        container.addActor(pauseLabel);

        soundButton.setPosition(110 * sizeModifier, 40 * sizeModifier);

        // Created here but positioned last, because its x depends on where the restart button ends
        // up.
        backToMenuButton = new ImageButton(atlas.findRegion("back_to_menu_button"),
                atlas.findRegion("back_to_menu_down_button"));
        backToMenuButton.addListener(clickListener);
        container.addActor(backToMenuButton);

        playButton = new ImageButton(atlas.findRegion("pause_play_button"),
                atlas.findRegion("pause_play_down_button"));
        // Centres the play button under the title, 30 scaled units below it.
        playButton.setPosition(pauseLabel.getX() + (pauseLabel.getWidth() - playButton.getWidth())
                / 2f, pauseLabel.getY() - playButton.getHeight() - 30 * sizeModifier);
        playButton.addListener(clickListener);
        container.addActor(playButton);

        restartButton = new ImageButton(atlas.findRegion("restart_button"),
                atlas.findRegion("restart_down_button"));
        // Places the restart button 45 scaled units right of the sound button, vertically centred
        // on it.
        restartButton.setPosition(soundButton.getX() + soundButton.getWidth() + 45 * sizeModifier,
                soundButton.getY() + (soundButton.getHeight() - restartButton.getHeight()) / 2f);
        restartButton.addListener(clickListener);
        container.addActor(restartButton);

        // Completes the bottom row 35 scaled units past the restart button, at the same height.
        backToMenuButton.setPosition(restartButton.getX() + restartButton.getWidth() + 35
                * sizeModifier, restartButton.getY());
    }

    @Override
    protected boolean onClick(Actor actor, float x, float y) {
        if (super.onClick(actor, x, y)) {
            return false;
        }

        SoundController soundController = CoreFacade.getSoundController();
        if (actor == playButton) {
            soundController.playClick();
            listener.onPlay();
        } else if (actor == restartButton) {
            soundController.playClick();
            listener.onRestart();
        } else if (actor == backToMenuButton) {
            soundController.playClick();
            listener.onBackToMenu();
        } else {
            // Any other actor is reported as not handled, without a sound.
            return false;
        }

        return true;
    }
}
