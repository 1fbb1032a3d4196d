/*
 * Builds a pop-up that stacks, for one world and level, a given number of tutorial entries (each a
 * wrapped dictionary text above a centered atlas image) and ends with a confirm button. The
 * constructor hands everything to setUpPopUp, which places children in a single downward pass
 * while adding up the total height. The group holding the entries is then lifted to the pop-up's
 * top edge. A confirm click plays the click sound and goes through onConfirm to the stored
 * listener.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import pl.alririx.bunny.view.component.PopUp;

public class TutorialPopUp extends PopUp {
    /**
     * Receives the confirm event; it is only reached through onConfirm.
     */
    private final OnTutorialPopUpListener listener;

    public interface OnTutorialPopUpListener {
        void onConfirm();
    }

    public TutorialPopUp(
            TextureAtlas popUpAtlas, TextureAtlas tutorialAtlas,
            int worldId, int levelId, int numTutorials,
            OnTutorialPopUpListener listener) {
        super(
                popUpAtlas.findRegion("pop_up_background"),
                popUpAtlas.findRegion("pop_up_mask"));

        this.listener = listener;
        setUpPopUp(popUpAtlas, tutorialAtlas, worldId, levelId, numTutorials);
    }

    /**
     * Each entry is laid out from its top down, so the pop-up height is only known after the loop,
     * and sizing and final positioning happen at the end.
     */
    private void setUpPopUp(TextureAtlas atlas, TextureAtlas tutorialAtlas, int worldId, int levelId, int numTutorials) {
        // With a factor of 1 the width is 550 and the margin 27.5, and the height starts at 55 as
        // top padding.
        float sizeFactor = getScreenSizeFactor();
        float width = 550 * sizeFactor;
        float margin = width * 0.05f;
        float height = 2 * margin;

        Group tutorialContainer = new Group();

        // Entries get negative y values below the group's origin; moving the group up to the final
        // height later puts them inside the pop-up, starting two margins below its top.
        float y = -2 * margin;
        for (int i = 0; i < numTutorials; i++) {
            // Keys use 1-based numbers. For worldId 0, levelId 2 and the first entry, the text key
            // is "tutorial1_3_1" and the image region below is "tutorial1-3-1".
            String tutorialTextName = "tutorial" + (worldId + 1) + "_" + (levelId + 1) + "_" + (i + 1);
            String tutorialText = CoreFacade.getDictionary().getString(tutorialTextName);

            // tutorial text
            Label label = new Label(
                    tutorialText,
                    new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
            );
            label.setAlignment(Align.left);
            label.setWidth(width - 2 * margin);
            label.setWrap(true);
            label.setFontScale(0.9f);
            // Width and wrapping must be set before layout(), so that getHeight below returns the
            // wrapped text height used for placement.
            label.layout();
            label.setPosition(2 * margin, y - label.getHeight());
            tutorialContainer.addActor(label);
            y -= label.getHeight() + 0.5f * margin;

            // tutorial image
            Image tutorialImage = new Image(
                    tutorialAtlas.findRegion("tutorial" + (worldId + 1) + "-" + (levelId + 1) + "-" + (i + 1))
            );
            // Centers the image horizontally within the pop-up width, using its preferred size.
            tutorialImage.setPosition((width - tutorialImage.getPrefWidth()) * 0.5f, y - tutorialImage.getPrefHeight());
            tutorialContainer.addActor(tutorialImage);
            y -= tutorialImage.getHeight() + 2 * margin;

            // update pop up height
            height += label.getHeight() + 0.5f * margin + tutorialImage.getPrefHeight() + 2 * margin;
        }

        container.addActor(tutorialContainer);

        ImageButton confirmButton = new ImageButton(atlas.findRegion("confirm_button"), atlas.findRegion("confirm_down_button"));
        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CoreFacade.getSoundController().playClick();
                onConfirm();
            }
        });
        container.addActor(confirmButton);

        // Leaves room for the button plus 1.3 margins of bottom padding, which matches the
        // button's y position set below.
        height += confirmButton.getHeight() + 1.3f * margin;

        // The size must be set before the two lines below, because they read the final height and
        // getPopUpWidth.
        setPopUpSize(width, height);
        tutorialContainer.setY(height);
        // Right-aligns the button, 1.5 margins in from the pop-up's right edge.
        confirmButton.setPosition(getPopUpWidth() - confirmButton.getWidth() - 1.5f * margin, 1.3f * margin);
    }

    /**
     * SMALL screens scale by width/640, XLARGE by width/800, and anything else uses 1. For
     * example, a 1280-wide SMALL screen gives 2.
     */
    protected float getScreenSizeFactor(){
        float sizeFactor = 1;

        int screenSize = CoreFacade.getScreenSize();

        if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL) {
            sizeFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 640f;
        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE) {
            // large screen keeps the default factor
        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE) {
            sizeFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 800f;
        }

        return sizeFactor;
    }

    /**
     * Subclasses can override this to change what happens on confirm. The default just forwards to
     * the listener.
     */
    protected void onConfirm() {
        listener.onConfirm();
    }

}
