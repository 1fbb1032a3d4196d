/*
 * Maps a screen-size class to a fixed logical width, then derives a logical height from a real
 * width and height so that the aspect ratio is kept.
 */
package pl.alririx.bunny.screen.layout;

import com.badlogic.gdx.math.Vector2;

public class ScreenSizeCalculator {
    public static final int SCREEN_SIZE_UNDEFINED = 0;
    public static final int SCREEN_SIZE_SMALL    = 1;
    public static final int SCREEN_SIZE_NORMAL    = 2;
    public static final int SCREEN_SIZE_LARGE     = 3;
    public static final int SCREEN_SIZE_XLARGE    = 4;

    /**
     * Every calculateScreenSize call reuses this vector, so callers get the same instance each
     * time and must copy any values they keep.
     */
    private final Vector2 screenSizeVector = new Vector2();
    private int screenSize;

    public ScreenSizeCalculator() {
        this.screenSize = SCREEN_SIZE_NORMAL;
    }

    public ScreenSizeCalculator( int screenSize ) {
        this.screenSize = screenSize;
    }

    public Vector2 calculateScreenSize( int width, int height ) {
        float screenWidth = getScreenWidth();
        // Example: NORMAL (640) with a 1280x720 display gives 640*720/1280 = 360.
        float screenHeight = ( screenWidth * height ) / width;

        return screenSizeVector.set( screenWidth, screenHeight );
    }

    public float getScreenWidth() {
        float screenWidth;
        if ( screenSize == SCREEN_SIZE_SMALL ) {
            screenWidth = 320;
        }
        else if ( screenSize == SCREEN_SIZE_NORMAL ) {
            screenWidth = 640;
        }
        else if ( screenSize == SCREEN_SIZE_LARGE ) {
            screenWidth = 800;
        }
        else if ( screenSize == SCREEN_SIZE_XLARGE ) {
            screenWidth = 1600;
        }
        else {
            screenWidth = 320;
        }
        return screenWidth;
    }

    public void setScreenSize( int screenSize ) {
        this.screenSize = screenSize;
    }

}
