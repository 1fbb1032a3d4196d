/*
 * One horizontal lane of the level at height id × ROW_SIZE, holding objects that all slide with
 * the row's velocity. Each update runs every object's own update and then shifts the object. Once
 * an object has wholly left the screen on the side it moves toward, it is moved back by width, so
 * the pattern repeats without end.
 */
package pl.alririx.bunny.game.model;

import java.util.ArrayList;

public class Row {
    public int type;
    public int previousRowType;
    public float y;

    public ArrayList<RowObject> objects = new ArrayList<RowObject>();
    public int numObjects;

    public float velocity;
    public float abstractVelocity;
    public float originalVelocity;
    public float startingPosition;
    /**
     * Length of the repeated object pattern; objects that leave the screen move back by it.
     */
    public float width;

    public int[] tiles;

    public boolean visible;
    public boolean alwaysUpdate;

    public Row(int id, int type) {
        this.type = type;
        y = id * World.ROW_SIZE;
    }

    public void update(float deltaTime) {
        for (int i = 0, n = objects.size(); i < n; i++) {
            RowObject object = objects.get(i);
            object.update(deltaTime);

            if (velocity != 0) {
                object.move(velocity * deltaTime, 0);

                if (velocity > 0 && object.bounds.x > World.WIDTH) {
                    object.move(-width, 0);
                } else if (velocity < 0 && object.bounds.x + object.bounds.width < 0) {
                    object.move(width, 0);
                }
            }
        }
    }
}
