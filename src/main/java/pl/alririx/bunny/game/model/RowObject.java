package pl.alririx.bunny.game.model;

public class RowObject extends GameObject {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_COLLIDED = 1;

    public int size;
    public int type;

    public boolean canCollide = true;
    public boolean forceAlwaysUpdate;
    public boolean moveWhenCollided = true;
    public boolean visibleWhenCollided;
    public float collideRabbitYChange;

    public float gap;
    public float additionalValue;
    public float additional2Value;

    public RowObject(int size, float x, float y, float width, float height, int type) {
        // y is the row index, so the object fills its row.
        super(x, y + height / 2, width, height);
        this.size = size;
        this.type = type;
    }

    /**
     * Called every frame while the rabbit touches the object; only the first call changes the
     * state.
     */
    public void collide() {
        if (state == STATE_NORMAL) {
            state = STATE_COLLIDED;
            stateDuration = 0;
        }
    }

    public void reset() {
        if (state == STATE_COLLIDED) {
            state = STATE_NORMAL;
            stateDuration = 0;
        }
    }
}
