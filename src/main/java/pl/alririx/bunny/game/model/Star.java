/*
 * Models a collectible star that sits centred in its row, spins, and after collection flies along
 * a spiral to a destination given in camera-relative coordinates. World moves it from STATE_NORMAL
 * to STATE_JUST_COLLIDED on contact. Only changeToAnimated starts the flight, and World then calls
 * moveToDestination each frame until it returns true and World marks the star STATE_COLLECTED.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Star extends GameObject {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_JUST_COLLIDED = 1;
    public static final int STATE_ANIMATED = 2;
    public static final int STATE_COLLECTED = 3;

    public static float WIDTH = 0.6f;
    public static float HEIGHT = 0.5f;

    public Vector2 boardStartPosition = new Vector2();
    public Vector2 boardPosition = new Vector2();
    public Vector2 destination = new Vector2();

    public int rowId = -1;
    public float rotationVelocity = 1;

    /**
     * Starts large so a star that was never collected reads as long past collection;
     * changeToAnimated sets it to zero.
     */
    public float durationAfterCollected = 1000;

    private float arcCoefficient;
    private float time;

    public Star(int rowId, float x) {
        super(x, rowId + 0.5f, WIDTH, HEIGHT);
        this.rowId = rowId;
    }

    @Override
    public void update(float deltaTime) {
        stateDuration += (rotationVelocity * deltaTime);
        durationAfterCollected += deltaTime;

        if (state == STATE_ANIMATED) {
            if (rotationVelocity < 7f) {
                // While flying, the spin speeds up by 7 per second and stops growing once it
                // reaches 7.
                rotationVelocity += 7f * deltaTime;
            }
        }
    }

    public void changeToAnimated(float destinationX, float destinationY, float cameraY) {
        durationAfterCollected = 0;
        destination.set(destinationX, destinationY);
        // Example: a star at y 12 with camera y 10 starts its flight at board y 2.
        boardPosition.set(position.x, position.y - cameraY);
        boardStartPosition = boardPosition.cpy();

        Vector2 distance = destination.cpy().sub(boardPosition);
        // Chosen so the spiral r = k·t² at angle t radians lands on the destination when t equals
        // the direction angle. For a gap of (3,4) the angle is 0.927 rad and k = 5/0.859 ≈ 5.82,
        // so at t = 0.927 the offset is (3,4).
        arcCoefficient = distance.len() / (distance.angle() * MathUtils.degreesToRadians * distance.angle() * MathUtils.degreesToRadians);
        time = 0;
        state = STATE_ANIMATED;
    }

    public boolean moveToDestination(float deltaTime) {
        boolean finished = false;

        time += deltaTime * 2.5f;

        // The check uses the previous frame's position, so the star snaps to the destination once
        // it is within one unit.
        if (destination.dst(boardPosition) > 1) {
            boardPosition.set(boardStartPosition.x + arcCoefficient * time * time * MathUtils.cos(time),
                    boardStartPosition.y + arcCoefficient * time * time * MathUtils.sin(time));
        } else {
            boardPosition.set(destination);
            finished = true;
        }

        return finished;
    }

    public void reset() {
        state = STATE_NORMAL;
        stateDuration = 0;
        rotationVelocity = 1;
    }
}
