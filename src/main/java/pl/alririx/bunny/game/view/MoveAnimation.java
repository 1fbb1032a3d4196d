/*
 * An Animation whose frame rate grows with speed: the inherited base fps plus velocityToFPS times
 * the velocity passed in.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class MoveAnimation extends Animation {

    private float velocityToFPS;

    public MoveAnimation(TextureRegion[] frames, float velocityToFPS, float baseFPS) {
        super(frames, baseFPS);
        this.velocityToFPS = velocityToFPS;
    }

    public MoveAnimation(TextureRegion[] frames, float velocityToFPS, float baseFPS, float pixelsToDimens) {
        super(frames, baseFPS, pixelsToDimens);
        this.velocityToFPS = velocityToFPS;
    }

    /**
     * The frame index is floor(rate * time) wrapped by numFrames; for example velocityToFPS 4.5,
     * fps 1, velocity 2 and time 0.5 give floor(5) % 4 = 1.
     */
    public TextureRegion getImage(float time, float velocity) {
        return frames[MathUtils.floor((velocityToFPS * velocity + fps) * time) % numFrames];
    }
}
