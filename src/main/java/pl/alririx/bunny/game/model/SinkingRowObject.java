/*
 * A floating object that, once collided, runs a timed sink, stay-down, rise cycle before floating
 * again. Each phase change resets stateDuration. canCollide is false only from the end of sinking
 * until the end of rising. RowObject.collide starts the cycle, and the empty reset keeps it
 * running.
 */
package pl.alririx.bunny.game.model;

/**
 * Once collided it sinks (STATE_COLLIDED), stays down carrying nothing (2), rises (3) and floats
 * again.
 */
public class SinkingRowObject extends RowObject {
    private final float sinkTime;
    private final float downTime;
    private final float riseTime;

    public SinkingRowObject(int size, float x, float y, float width, float height, int type,
                            float sinkTime, float downTime, float riseTime, float collideRabbitYChange) {
        super(size, x, y, width, height, type);
        this.sinkTime = sinkTime;
        this.downTime = downTime;
        this.riseTime = riseTime;
        this.collideRabbitYChange = collideRabbitYChange;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // Thresholds use >, so with sinkTime 1 an object collided at t = 0 goes down on the first
        // frame after 1 s.
        if (state == STATE_COLLIDED && stateDuration > sinkTime) {
            state = 2;
            stateDuration = 0;
            canCollide = false;
        } else if (state == 2 && stateDuration > downTime) {
            state = 3;
            stateDuration = 0;
        } else if (state == 3 && stateDuration > riseTime) {
            state = STATE_NORMAL;
            stateDuration = 0;
            canCollide = true;
        }
    }

    /**
     * A started cycle runs to its end.
     */
    @Override
    public void reset() {
    }
}
