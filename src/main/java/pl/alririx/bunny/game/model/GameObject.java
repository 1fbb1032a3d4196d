/*
 * Base of every game object: a centre position with a bounds rectangle kept in step, plus a state
 * code and the time spent in it. Every move goes through moveTo, which places the rectangle half
 * its size away from the centre, so position and bounds stay consistent.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * position is the centre; bounds keep the size and follow it.
 */
public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;
    public int state;
    public float stateDuration;

    public GameObject(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }

    public void update(float deltaTime) {
        stateDuration += deltaTime;
    }

    public void moveTo(float x, float y) {
        position.set(x, y);
        bounds.setPosition(x - bounds.width / 2, y - bounds.height / 2);
    }

    public void move(float dx, float dy) {
        moveTo(position.x + dx, position.y + dy);
    }

    public void setSize(float width, float height) {
        bounds.setSize(width, height);
        // Re-centres bounds on position, since setSize alone keeps the lower-left corner where it
        // was.
        moveTo(position.x, position.y);
    }
}
