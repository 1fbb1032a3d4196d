/*
 * Base pop-up for in-game menus. It owns a sound toggle and one shared ClickListener that sends
 * every click to onClick along with the clicked actor. Subclasses extend setup to add their own
 * buttons to the container and override onClick. The boolean it returns tells an override whether
 * the click was already handled. The listener interface offers the game-action callbacks that
 * subclasses connect.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.controller.SoundController;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;
import pl.alririx.bunny.view.component.PopUp;
import pl.alririx.bunny.view.component.ToggleResizeButton;

public class GamePopUp extends PopUp {
    public interface GamePopUpListener {
        void onRestart();

        void onBackToMenu();

        void onNextLevel();
        
        void onFacebook();
        
        void onPlay();
        
        void onSkip();
    }

    protected GamePopUpListener listener;
    
    protected ToggleResizeButton soundButton;
    
    /**
     * The same instance is added to every button; event.getTarget() tells which button was
     * pressed.
     */
    protected ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked( InputEvent event, float x, float y ) {
            super.clicked( event, x, y );
            onClick(event.getTarget(), x, y);
        }
    };

    public GamePopUp(TextureAtlas atlas, GamePopUpListener listener) {
        super( atlas.findRegion( "pop_up_background" ), atlas.findRegion( "pop_up_mask" ) );

        this.listener = listener;
        // setup runs inside this constructor, so a subclass override runs before that subclass's
        // own field initializers.
        setup( atlas );
    }
    
    protected void setup(TextureAtlas atlas) {
        soundButton = new ToggleResizeButton( 
                        atlas.findRegion( "sound_enabled"),
                        atlas.findRegion( "sound_disabled" ) );

        // This is a fixed position in container coordinates and is not scaled by
        // getScreenSizeFactor.
        soundButton.setPosition( 60, 40 );
        soundButton.setEnabled( CoreFacade.getSoundController().isSoundEnabled() );
        soundButton.addListener( clickListener );
        container.addActor( soundButton );
    }
    
    protected boolean onClick(Actor target, float x, float y) {
        boolean result = false;
        SoundController soundController = CoreFacade.getSoundController();

        if ( target == soundButton ) {
            soundController.toggleSoundEnabled();
            soundController.playClick();
            // The button state is read back from the controller after toggling, so it matches the
            // stored setting.
            soundButton.setEnabled( soundController.isSoundEnabled() );
            result = true;
        }
        
        return result;
    }
    
    /**
     * Returns a scale relative to the normal layout: 0.5 for small (320/640), 2 for extra-large
     * (1600/800), and 1 otherwise, including undefined.
     */
    protected float getScreenSizeFactor() {
        float factor = 1;
        int screenSize = CoreFacade.getScreenSize();
        if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_SMALL ) {
            factor = CoreFacade.getLayoutProvider().getScreenWidth() / 640;
        }
        if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_NORMAL ) {
            factor = 1;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_LARGE ) {
            factor = 1;
        }
        else if ( screenSize == ScreenSizeCalculator.SCREEN_SIZE_XLARGE ) {
            factor = CoreFacade.getLayoutProvider().getScreenWidth() / 800;
        }
        
        return factor;
    }
}
