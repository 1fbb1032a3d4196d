/*
 * Displays a coin count on a nine-patch background with a coin icon, without a button or custom
 * hit handling. The layout is recomputed after each amount change, so the background width follows
 * the number of digits.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;

public class CoinAmountLabel extends Group {

    private final NinePatch background;
    private final Image coinImage;
    private final Label label;
    private int amount = 0;
    private final Vector2 tempPoint = new Vector2();
    private float backgroundWidth;
    private float backgroundHeight;

    public CoinAmountLabel(TextureAtlas atlas) {
        int screenSize = CoreFacade.getScreenSize();
        // Uses the same border table as the button version; unknown classes fall back to 8.
        int ninePatchSize;
        if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL ) {
            ninePatchSize = 4;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_NORMAL ) {
            ninePatchSize = 8;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE ) {
            ninePatchSize = 8;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE ) {
            ninePatchSize = 16;
        }
        else {
            ninePatchSize = 8;
        }

        background = new NinePatch( atlas.findRegion( "coin_amount_background" ), ninePatchSize, ninePatchSize, ninePatchSize, ninePatchSize );

        coinImage = new Image( atlas.findRegion( "coin" ) );
        addActor( coinImage );

        label = new Label( "999999", new LabelStyle( Fonts.getFont( Fonts.WHITE_POP_UP_FONT ), Color.WHITE ) );
        label.setText( String.valueOf( amount ) );
        addActor( label );

        label.layout();
        GlyphLayout textBounds = label.getGlyphLayout();
        BitmapFont font = label.getStyle().font;
        // The descent is negative, so subtracting it twice pads the text height above and below.
        backgroundHeight = textBounds.height - font.getDescent() * 2;

        // Here the group height equals the background height, since there is no taller button.
        setHeight( backgroundHeight );
        positionElements();

    }

    public void setAmount( int amount ) {
        if ( this.amount != amount ) {
            this.amount = amount;
            label.setText( String.valueOf( amount ) );
            positionElements();
        }
    }

    private void positionElements() {
        label.layout();
        GlyphLayout textBounds = label.getGlyphLayout();

        coinImage.setY( (backgroundHeight - coinImage.getHeight()) * 0.5f );
        // The coin's left margin is twice its vertical gap.
        coinImage.setX( coinImage.getY() * 2 );

        label.setPosition( coinImage.getX() * 2 + coinImage.getWidth(), 0 );

        // The width is the text plus the coin's left margin plus the label offset. Example: with
        // the coin at y 6 (so x 12) and 40 wide, the label sits at 64 and the width is textWidth +
        // 76.
        backgroundWidth = textBounds.width + coinImage.getX() + label.getX();

        setWidth( backgroundWidth );

    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void draw( Batch batch, float parentAlpha ) {
        // The background is drawn first at the group's position, so the coin and the label render
        // on top of it.
        background.draw( batch, getX(), getY(), backgroundWidth, backgroundHeight );
        super.draw( batch, parentAlpha );
    }

}
