/*
 * A row object that fires on a fixed cycle driven by its state timer, handing each new bullet to
 * the world. The bullet velocity is computed once from speed and angle, so every shot from one
 * object has the same direction and speed.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.Vector2;

/**
 * Waits (STATE_NORMAL) for the period, takes aim (2) for aimTime, then shows the shot (3) for
 * shotTime; a bullet leaves its centre at the start of the shot.
 */
public class FiringObject extends RowObject {
    private static final float BULLET_SIZE = 0.3f;

    public float angle;

    private final World world;
    private final float period;
    private final float aimTime;
    private final float shotTime;
    private final Vector2 bulletVelocity = new Vector2();

    public FiringObject(World world, int size, float x, float y, float width, float height, int type, float angle,
                        float bulletSpeed, float period, float aimTime, float shotTime) {
        super(size, x, y, width, height, type);
        this.world = world;
        this.angle = angle;
        this.period = period;
        this.aimTime = aimTime;
        this.shotTime = shotTime;
        // Speed along x, rotated to angle degrees: speed 2 at angle 90 gives (0, 2).
        bulletVelocity.set(bulletSpeed, 0).setAngleDeg(angle);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // The timer already includes this frame's deltaTime from the inherited update. Each
        // transition resets it to 0, so any overshoot past a threshold is dropped, and a value
        // exactly equal to the threshold waits one more frame.
        if (state == STATE_NORMAL && stateDuration > period) {
            state = 2;
            stateDuration = 0;
        } else if (state == 2 && stateDuration > aimTime) {
            state = 3;
            stateDuration = 0;
            world.createBullet(BULLET_SIZE, BULLET_SIZE, position.x, position.y, bulletVelocity, type, angle);
        } else if (state == 3 && stateDuration > shotTime) {
            state = STATE_NORMAL;
            stateDuration = 0;
        }
    }
}
