/*
 * Shows a yes/no pop-up with wrapped, centred text above a confirm button and a deny button, sized
 * to fit the text. Each button plays the click sound and then calls the listener through the
 * overridable onConfirm and onDeny hooks. The width starts at 550 and is scaled for small and
 * extra-large screens. Margins are 5% of the scaled width.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;

public class ConfirmationPopUp extends PopUp {

    public interface OnConfirmationPopUpListener {
        public void onConfirm();

        public void onDeny();
    }

    private final OnConfirmationPopUpListener listener;

    public ConfirmationPopUp( TextureAtlas atlas, String text, OnConfirmationPopUpListener listener ) {
        super( atlas.findRegion( "pop_up_background" ), atlas.findRegion( "pop_up_mask" ) );

        this.listener = listener;

        setUpPopUp( atlas, text );
    }

    private void setUpPopUp( TextureAtlas atlas, String text ) {
        // Normal and large keep 1, and so does any class not listed, including undefined.
        float scaleFactor = 1;
        int screenSize = CoreFacade.getScreenSize();
        float width = 550;
        if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL ) {
            // Small gives 320/640 = 0.5, so the pop-up is 275 wide.
            scaleFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 640;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_NORMAL ) {
            scaleFactor = 1;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE ) {
            scaleFactor = 1;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE ) {
            // Extra-large gives 1600/800 = 2, so the pop-up is 1100 wide.
            scaleFactor = CoreFacade.getLayoutProvider().getScreenWidth() / 800;
        }

        width = width * scaleFactor;
        float margin = width * 0.05f;

        Label label = new Label( text,
                                 new LabelStyle( Fonts.getFont( Fonts.WHITE_POP_UP_FONT ),
                                                 new Color( 0.35686275f, 0.05490196f, 0.047058824f, 1f ) ) );
        label.setAlignment( Align.center );
        // Wrapping needs the width set first. layout() then computes the wrapped glyph layout
        // whose height is used below.
        label.setWidth( width - 2 * margin );
        label.setWrap( true );
        label.layout();
        container.addActor( label );

        final ImageButton confirmButton = new ImageButton( atlas.findRegion( "confirm_button" ),
                                                           atlas.findRegion( "confirm_down_button" ) );
        confirmButton.addListener( new ClickListener() {

            @Override
            public void clicked( InputEvent event, float x, float y ) {
                super.clicked( event, x, y );
                CoreFacade.getSoundController().playClick();
                onConfirm();
            }
        } );
        container.addActor( confirmButton );

        final ImageButton denyButton = new ImageButton( atlas.findRegion( "deny_button" ),
                                                        atlas.findRegion( "deny_down_button" ) );
        denyButton.addListener( new ClickListener() {

            @Override
            public void clicked( InputEvent event, float x, float y ) {
                super.clicked( event, x, y );
                CoreFacade.getSoundController().playClick();
                onDeny();
            }
        } );
        container.addActor( denyButton );

        label.setHeight( label.getGlyphLayout().height );
        // The height stacks the text, one button and six margins: two above the text, two between
        // the text and the buttons, and two below the buttons. At width 550 each margin is 27.5.
        setPopUpSize( width, label.getHeight() + confirmButton.getHeight() + 6 * margin );

        label.setPosition( margin, getPopUpHeight() - label.getHeight() - 2 * margin );
        // Confirm starts a quarter of the width in from the left. Deny uses the same inset from
        // the right edge, so the pair is mirrored.
        confirmButton.setPosition( width * 0.25f, 2 * margin );
        denyButton.setPosition( getPopUpWidth() - confirmButton.getX() - denyButton.getWidth(), confirmButton.getY() );
    }

    /**
     * These hooks are called from the click handlers after the click sound, and they need a
     * non-null listener.
     */
    protected void onConfirm() {
        listener.onConfirm();
    }

    protected void onDeny() {
        listener.onDeny();
    }
}
