/*
 * Creates a level's row objects from its row description and supplies the renderers for them and
 * for bullets; subclasses override parts for other worlds. The object kind follows the row type: 1
 * gives a street object, 2 a floating object of width size minus 0.1, and anything else a static
 * object sized by getRockWidth. The renderers receive the properties given through setProperties.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.view.BulletsRenderer;
import pl.alririx.bunny.game.view.ForestRowObjectRenderer;
import pl.alririx.bunny.game.view.RowObjectsRenderer;

/**
 * The forest factory, and the base of the others: logs on water, cars on roads, rocks on grass.
 */
public class LevelElementsFactory {
    /**
     * When set, rock widths come from this table instead of the multiplier.
     */
    protected float[] rockFixedSizes;
    protected WorldLevelProperties properties;

    private final float rockWidthMultiplicator;

    public LevelElementsFactory(float rockWidthMultiplicator) {
        this.rockWidthMultiplicator = rockWidthMultiplicator;
    }

    void setProperties(WorldLevelProperties properties) {
        this.properties = properties;
    }

    public RowObject createRowObject(int rowType, int size, int objectType, float x, float y, float abstractVelocity,
                                     float additionalValue, float additional2Value, World world) {
        RowObject rowObject;

        if (rowType == 1) {
            rowObject = new StreetObject(size, x, y);
        } else if (rowType == 2) {
            rowObject = new RowObject(size, x, y, size - 0.1f, 1.0f, objectType);
        } else {
            rowObject = new StaticObject(size, x, y, getRockWidth(size, objectType));
        }

        // StreetObject and StaticObject are built without objectType, so it is assigned here for
        // every kind.
        rowObject.type = objectType;
        // Random start time in [0, 1).
        rowObject.stateDuration = (float) Math.random();

        return rowObject;
    }

    public RowObjectsRenderer createRowObjectRenderer(TextureAtlas gameAtlas) {
        return new ForestRowObjectRenderer(gameAtlas, properties);
    }

    public BulletsRenderer createBulletsRenderer(TextureAtlas gameAtlas, World world) {
        return new BulletsRenderer(gameAtlas, world);
    }

    /**
     * Always 0 in this factory.
     */
    public float getRowObjectXOffset(int rowType, int size, int objectType, boolean fast) {
        return 0;
    }

    /**
     * Road objects at or above this speed use the fast frames.
     */
    public float getMaxSlowObjectSpeed(int rowType, int size) {
        // Returns 2 for road rows (type 1) and 1001 for every other row type.
        return rowType == 1 ? 2f : 1001f;
    }

    protected float getRockWidth(int size, int objectType) {
        if (rockFixedSizes != null) {
            // The index wraps: with three fixed sizes, object type 4 takes entry 1.
            return rockFixedSizes[objectType % rockFixedSizes.length];
        }

        // For example, size 2 with a multiplier of 0.9 gives a width of 1.8.
        return size * rockWidthMultiplicator;
    }
}
