package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * States: 0 standing, 1 jumping, 3 landed (crouching), 4 crouching and free to jump, 5 bounced
 * back, 6 pushed by the edge, 7 dead (set by World).
 */
public class Rabbit extends GameObject {
    private static final float SIZE = 0.6f;
    private static final float JUMP_TIME = 0.25f;
    private static final float HIT_TIME = 0.15f;
    // time spent in each of the states 3, 4 and 6
    private static final float CROUCH_TIME = 0.1f;

    public Vector2 oldPosition = new Vector2();
    public int rowId;
    public int oldRowId;
    public int numRows;
    public int direction;
    public int hitDirection;
    public int deathType;
    public float collisionYOffset;
    public float halfWidth = SIZE / 2;
    // bullets test the same box as everything else
    public final Rectangle bulletBounds = bounds;

    // where the current jump or bounce ends, and the time left to get there
    private final Vector2 target = new Vector2();
    private float moveTime;

    public Rabbit(float x, float y) {
        super(x, y, SIZE, SIZE);
    }

    @Override
    public void update(float deltaTime) {
        stateDuration += deltaTime;

        if (state == 1 || state == 5) {
            float step = Math.min(deltaTime / moveTime, 1);
            move((target.x - position.x) * step, (target.y - position.y) * step);
            moveTime -= deltaTime;

            if (moveTime <= 0) {
                moveTo(target.x, target.y);
                state = state == 1 ? 3 : 0;
                stateDuration = 0;
            }
        } else if ((state == 3 || state == 4 || state == 6) && stateDuration > CROUCH_TIME) {
            state = state == 3 ? 4 : 0;
            stateDuration = 0;
        }
    }

    /**
     * axis 1 is vertical, 0 horizontal. A vertical jump belongs to its target row from the start.
     */
    public void jump(float distance, int axis) {
        oldPosition = position.cpy();

        if (axis == 1) {
            target.set(position.x, position.y + distance);
            rowId = (int) (target.y / World.ROW_SIZE);
        } else {
            target.set(position.x + distance, position.y);
        }

        moveTime = JUMP_TIME;
        state = 1;
        stateDuration = 0;
    }

    /**
     * The jump was blocked: back to where it started.
     */
    public void hit() {
        rowId = oldRowId;
        hit(direction, oldPosition.x, oldPosition.y);
    }

    public void hit(int direction, float x, float y) {
        hitDirection = direction;
        target.set(x, y);
        moveTime = HIT_TIME;
        state = 5;
        stateDuration = 0;
    }

    public void push(int direction) {
        hitDirection = direction;
        moveTo(MathUtils.clamp(position.x, halfWidth, World.WIDTH - halfWidth), position.y);
        state = 6;
        stateDuration = 0;
    }

    public void restart(Vector2 startingPosition) {
        moveTo(startingPosition.x, startingPosition.y);
        oldPosition = startingPosition.cpy();
        rowId = (int) (startingPosition.y / World.ROW_SIZE);
        oldRowId = rowId;
        direction = 0;
        collisionYOffset = 0;
        state = 0;
        stateDuration = 0;
    }
}
