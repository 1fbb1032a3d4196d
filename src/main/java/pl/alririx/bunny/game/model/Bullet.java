/*
 * A projectile that, besides counting time in its state, moves each frame by its velocity times
 * the elapsed time.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.Vector2;

public class Bullet extends GameObject {
    public final Vector2 velocity = new Vector2();
    public int type;
    public float angle;

    public Bullet() {
        super(0, 0, 0, 0);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        move(velocity.x * deltaTime, velocity.y * deltaTime);
    }
}
