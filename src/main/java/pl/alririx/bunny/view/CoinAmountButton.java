/*
 * Shows a coin count on a nine-patch pill, with a coin icon, the number and a plus button laid out
 * left to right and laid out again whenever the amount changes. Only the plus button receives
 * touches: hit() forwards into it, so the icon and the label never take input. The background is
 * drawn outside the child actors and sized from the label's text metrics.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.view.component.ImageButton;

public class CoinAmountButton extends Group {

    private final NinePatch background;
    private final Image coinImage;
    private final Label label;
    private final ImageButton addButton;
    private int amount = 0;
    private final Vector2 tempPoint = new Vector2();
    private float backgroundWidth;
    private float backgroundHeight;

    public CoinAmountButton(TextureAtlas atlas) {
        int screenSize = CoreFacade.getScreenSize();
        int ninePatchSize;
        // Sets the nine-patch border width in pixels for each screen class. Unknown classes use 8,
        // like normal and large.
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

        // The label starts from a placeholder and is at once set to the current amount, 0.
        label = new Label( "999999", new LabelStyle( Fonts.getFont( Fonts.WHITE_POP_UP_FONT ), Color.WHITE ) );
        label.setText( String.valueOf( amount ) );
        addActor( label );

        addButton = new ImageButton( atlas.findRegion( "plus_button" ), atlas.findRegion( "plus_down_button" ) );
        addActor( addButton );

        label.layout();
        GlyphLayout textBounds = label.getGlyphLayout();
        BitmapFont font = label.getStyle().font;
        // The font's descent is negative, so subtracting it twice adds padding above and below the
        // text height.
        backgroundHeight = textBounds.height - font.getDescent() * 2;

        // The group is as tall as the plus button, which may be taller than the background.
        setHeight( addButton.getHeight() );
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

        // The coin is centred vertically on the background, and its left margin equals its top
        // gap.
        coinImage.setY( (backgroundHeight - coinImage.getHeight()) * 0.5f );
        coinImage.setX( coinImage.getY() );

        label.setPosition( coinImage.getX() * 2 + coinImage.getWidth(), 0 );

        // The background covers the text plus the label's left offset on both sides. Example: with
        // the coin at x 6 and 40 wide, the label sits at 52 and the width is textWidth + 104.
        backgroundWidth = textBounds.width + label.getX() * 2;

        // The button starts one coin margin past the end of the text, which is inside the
        // background's right padding, and is centred vertically on the background.
        addButton.setPosition( label.getX() + textBounds.width + coinImage.getX(), (backgroundHeight - addButton.getHeight()) * 0.5f );

        setWidth( addButton.getX() + addButton.getWidth() );

    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void draw( Batch batch, float parentAlpha ) {
        background.draw( batch, getX(), getY(), backgroundWidth, backgroundHeight );
        super.draw( batch, parentAlpha );
    }

    @Override
    public Actor hit( float x, float y, boolean touchable ) {
        // The point comes in this group's coordinates and is turned into the button's, reusing
        // tempPoint so that no Vector2 is created per hit test.
        addButton.parentToLocalCoordinates( tempPoint.set( x, y ) );
        return addButton.hit( tempPoint.x, tempPoint.y, touchable );
    }
}
