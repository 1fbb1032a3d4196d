/*
 * Builds a modal pop-up that shows a picture with a confirm button and a deny button beneath it,
 * and forwards each of the three clicks to an ImagePopUpListener. The constructor passes the
 * background and mask regions to PopUp, then setUpPopUp adds the children to the inherited
 * container and sizes the pop-up to fit the picture. Every click first plays the click sound and
 * then calls a protected hook, which forwards to the listener.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;

public class ImagePopUp extends PopUp {

    /**
     * Receives all three callbacks; the constructor stores it as given, and it is only used when a
     * click arrives.
     */
    private final ImagePopUpListener listener;

    /**
     * The listener is assigned before setUpPopUp runs, so every click handler added there can
     * reach it.
     */
    public ImagePopUp(TextureAtlas atlas, TextureRegion image, ImagePopUpListener listener) {
        super(atlas.findRegion("pop_up_background"), atlas.findRegion("pop_up_mask"));
        this.listener = listener;
        setUpPopUp(atlas, image);
    }

    private void setUpPopUp(TextureAtlas atlas, TextureRegion imageRegion) {
        // scaling
        int screenSize = CoreFacade.getScreenSize();
        // Base width is 550. For SMALL screens it is scaled by width/640 and for XLARGE by
        // width/800; other sizes keep 550. For example, width 1280 on SMALL gives 1100.
        float scaling = 550;
        if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL) {
            scaling *= CoreFacade.getLayoutProvider().getScreenWidth() / 640f;
        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE) {

        } else if (screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE) {
            scaling *= CoreFacade.getLayoutProvider().getScreenWidth() / 800f;
        }

        // The picture is drawn at its natural preferred size, so that size sets the width of the
        // whole pop-up.
        Image image = new Image(imageRegion);
        image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                CoreFacade.getSoundController().playClick();
                onImage();
            }
        });
        container.addActor(image);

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

        ImageButton denyButton = new ImageButton(atlas.findRegion("deny_button"),
                atlas.findRegion("deny_down_button"));
        denyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                CoreFacade.getSoundController().playClick();
                onDeny();
            }
        });
        container.addActor(denyButton);

        // Padding is 10% and spacing 2.5% of the scaled base; at the base of 550 that gives 55 and
        // 13.75.
        float padding = scaling * 0.1f;
        float spacing = scaling * 0.025f;
        // Width is the picture plus spacing on each side. Height is the picture plus one button
        // row plus twice the padding, so the picture sits at the top and the buttons sit in the
        // bottom padding band.
        setPopUpSize(image.getPrefWidth() + 2 * spacing, image.getPrefHeight()
                + confirmButton.getHeight() + 2 * padding);
        image.setPosition(spacing, getPopUpHeight() - image.getPrefHeight() - spacing);
        confirmButton.setPosition(padding, padding);
        // Mirrors the confirm button, so the deny button's right edge sits as far from the
        // pop-up's right edge as the confirm button's left edge sits from the left.
        denyButton.setPosition(getPopUpWidth() - confirmButton.getX() - denyButton.getWidth(),
                confirmButton.getY());
    }

    /**
     * These protected hooks let a subclass intercept a click before it reaches the listener.
     */
    protected void onConfirm() {
        listener.onConfirm();
    }

    protected void onImage() {
        listener.onImage();
    }

    protected void onDeny() {
        listener.onDeny();
    }

    public interface ImagePopUpListener {

        public void onConfirm();

        public void onDeny();

        public void onImage();
    }
}
