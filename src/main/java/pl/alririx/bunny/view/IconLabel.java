/*
 * A fixed-size badge with a background image, an icon at the left and centred text filling the
 * rest. setText cross-fades the label through the shared TweenManager: it fades out, swaps in the
 * text when that tween completes, then fades back in. The manager must be updated each frame for
 * the fade to run.
 */
package pl.alririx.bunny.view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import pl.alririx.bunny.util.Fonts;

public class IconLabel extends Group {

    private final Label label;
    private final TweenManager tweenManager;
    private String text;

    public IconLabel(TextureAtlas atlas, TextureRegion iconTexture, TweenManager tweenManager, String text) {
        this.tweenManager = tweenManager;
        this.text = text;

        Image background = new Image( atlas.findRegion( "world_selector_value_background" ) );
        addActor( background );

        setSize( background.getWidth(), background.getHeight() );

        Image icon = new Image( iconTexture );
        // The icon's left inset is half its own width.
        icon.setX( icon.getWidth() / 2 );
        icon.setY( (getHeight() - icon.getHeight()) / 2 );
        addActor( icon );

        BitmapFont font = Fonts.getFont( Fonts.WHITE_POP_UP_FONT );
        label = new Label( text, new LabelStyle( font, new Color( 0.35686275f, 0.05490196f, 0.047058824f, 1f ) ) );
        label.layout();
        GlyphLayout textBounds = label.getGlyphLayout();
        // Vertical centring treats the text height plus the ascent minus the negative descent as
        // the full line extent.
        label.setPosition( icon.getX() + icon.getWidth(), (getHeight() - (textBounds.height + font.getAscent() - font.getDescent())) / 2 );
        // The label spans from the icon's right edge to the badge's right edge, so centre
        // alignment centres the text in that space.
        label.setWidth( getWidth() - label.getX() );
        label.setAlignment( Align.center );
        addActor( label );
    }

    public void setText( String text ) {
        // The text is kept in a field so the callback reads the latest value; if setText is called
        // again during a fade, the newest text is the one shown.
        this.text = text;
        // The ALPHA tween works only if ActorTweenAccessor is registered with the engine for this
        // actor type.
        Tween.to( label, ActorTweenAccessor.ALPHA, 0.15f ).target( 0 ).setCallback( new TweenCallback() {
            @Override
            public void onEvent( int type, BaseTween<?> source ) {
                if ( type == COMPLETE ) {
                    label.setText( IconLabel.this.text );
                    Tween.to( label, ActorTweenAccessor.ALPHA, 0.1f ).target( 1 ).start( tweenManager );
                }
            }
        } ).start( tweenManager );
    }

}
