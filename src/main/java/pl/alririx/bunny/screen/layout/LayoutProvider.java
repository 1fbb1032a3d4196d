/*
 * Holds the current screen-size class and the ad banner's pixel size, and turns them into logical
 * layout sizes through one owned ScreenSizeCalculator. setScreenSize passes each change on to that
 * calculator, so both always agree. Ad heights are scaled to the logical screen width so that the
 * ad keeps its aspect ratio.
 */
package pl.alririx.bunny.screen.layout;

import com.badlogic.gdx.math.Vector2;

public class LayoutProvider {
    private int screenSize;
    private float adHeight = 0;
    private float adWidth = 0;
    private ScreenSizeCalculator screenSizeCalculator = new ScreenSizeCalculator();

    public void setScreenSize( int screenSize ) {
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize;
            screenSizeCalculator.setScreenSize( screenSize );
        }
    }

    public void setAdSize( float width, float height ) {
        adWidth = width;
        adHeight = height;
    }

    public int getScreenSize() {
        return screenSize;
    }

    public ScreenSizeCalculator getScreenSizeCalculator() {
        return screenSizeCalculator;
    }

    public Vector2 calculateScreenSize( int width, int height ) {
        return screenSizeCalculator.calculateScreenSize( width, height );
    }

    public float getAdHeight( int width ) {
        // The ad height is first scaled to the logical width (a 320x50 ad at width 640 gives 100).
        // That value is then treated as a height against the given width, so the result is
        // 640*100/width.
        return screenSizeCalculator.calculateScreenSize( width, (int) (adHeight * getScreenWidth() / adWidth) ).y;
    }

    public float getAdHeight() {
        // setAdSize must be given a nonzero width first, because with 0 this float division yields
        // infinity or NaN.
        return adHeight * screenSizeCalculator.getScreenWidth() / adWidth;
    }

    public float getScreenWidth() {
        return screenSizeCalculator.getScreenWidth();
    }
}
