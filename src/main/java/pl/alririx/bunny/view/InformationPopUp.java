/*
 * Builds a modal pop-up that shows a wrapped, centred text message with one confirm button, and
 * reports the confirm click to a listener. The pop-up width is a screen-dependent base value. The
 * label is wrapped to that width, then measured, and the pop-up height is derived from the
 * measured text so that longer messages make a taller pop-up. Clicking confirm plays the click
 * sound before calling the listener through a protected hook.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;

public class InformationPopUp extends PopUp {

    private final OnInformationPopUpListener listener;

    public InformationPopUp(TextureAtlas atlas, String message, OnInformationPopUpListener listener) {
        super(atlas.findRegion("pop_up_background"), atlas.findRegion("pop_up_mask"));
        this.listener = listener;
        setUpPopUp(atlas, message);
    }

    private void setUpPopUp(TextureAtlas atlas, String message) {
        // scaling
        int screenSize = CoreFacade.getScreenSize();
        // The same base value also becomes the pop-up's full width in setPopUpSize below.
        float scaling = 550;
        if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL) {
            scaling *= CoreFacade.getLayoutProvider().getScreenWidth() / 640f;
        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE) {

        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE) {
            scaling *= CoreFacade.getLayoutProvider().getScreenWidth() / 800f;
        }

        // Padding is 5% of the base; at 550 that gives 27.5.
        float padding = scaling * 0.05f;

        Label informationLabel = new Label(message, new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0.35686275f, 0.05490196f, 0.047058824f, 1f)));
        informationLabel.setAlignment(Align.center);
        // The wrap width leaves padding on both sides. layout() must follow setWidth and setWrap
        // so that getGlyphLayout below reflects the wrapped lines.
        informationLabel.setWidth(scaling - 2 * padding);
        informationLabel.setWrap(true);
        informationLabel.layout();
        container.addActor(informationLabel);

        ImageButton confirmButton = new ImageButton(atlas.findRegion("confirm_button"),
                atlas.findRegion("confirm_down_button"));
        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                CoreFacade.getSoundController().playClick();
                onConfirm();
            }
        });
        container.addActor(confirmButton);

        // Sets the label height to the measured height of its wrapped text, so each extra line
        // adds to the pop-up height.
        informationLabel.setHeight(informationLabel.getGlyphLayout().height);
        // Six paddings of vertical margin: two above the text, two below the button, and two
        // between them. At a base of 550 that adds 165 to the text and button heights.
        setPopUpSize(scaling, informationLabel.getHeight() + confirmButton.getHeight() + 6 * padding);
        informationLabel.setPosition(padding, getPopUpHeight() - informationLabel.getHeight() - 2 * padding);
        // Centres the button horizontally and keeps it two paddings above the bottom edge.
        confirmButton.setPosition((getPopUpWidth() - confirmButton.getWidth()) * 0.5f, 2 * padding);
    }

    protected void onConfirm() {
        listener.onConfirm();
    }

    public interface OnInformationPopUpListener {
        public void onConfirm();
    }
}
