/*
 * A star image that starts in its not-collected look and swaps to its collected look when
 * setCollected is called.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class PopUpStar extends Image {

    private final TextureRegionDrawable collectedStarDrawable;

    public PopUpStar(TextureRegion notCollectedStar, TextureRegion collectedStar) {
        super(new TextureRegionDrawable(notCollectedStar), Scaling.stretch, Align.center);
        collectedStarDrawable = new TextureRegionDrawable(collectedStar);

        // Putting the origin at the centre makes scaling or rotating the star pivot about its
        // middle.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    public void setCollected() {
        setDrawable(collectedStarDrawable);
    }
}
