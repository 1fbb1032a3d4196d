/*
 * Builds the Wild West level's row objects and renderers from a row type, size and object type.
 * createRowObject picks widths and object classes per row type, using getMaxSlowObjectSpeed to
 * decide whether a road object counts as fast. getRowObjectXOffset supplies matching horizontal
 * offsets for the same cases. Row types 1 and 2 get fixed widths; every other row type gets rocks
 * or, from object type 2, firing objects that receive the World.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.view.BulletsRenderer;
import pl.alririx.bunny.game.view.RowObjectsRenderer;
import pl.alririx.bunny.game.view.WildWestBulletsRenderer;
import pl.alririx.bunny.game.view.WildWestRowObjectRenderer;

public class WildWestLevelElementsFactory extends LevelElementsFactory {
    public WildWestLevelElementsFactory(float rockWidthMultiplicator) {
        super(rockWidthMultiplicator);
    }

    @Override
    public RowObject createRowObject(int rowType, int size, int objectType, float x, float y, float abstractVelocity,
                                     float additionalValue, float additional2Value, World world) {
        RowObject rowObject;

        // Only road rows have real thresholds; other row types get 1001. Example: a size 2 object
        // at abstract velocity 2.1 is fast, and at 2.0 it is slow.
        boolean fast = abstractVelocity >= getMaxSlowObjectSpeed(rowType, size);

        // road row
        if (rowType == 1) {
            float width = 0.0f;
            boolean visibleWhenCollided = false;

            if (size == 1) {
                width = 0.7f;
            } else if (size == 2) {
                if (fast) {
                    width = 1.35f;
                } else {
                    width = objectType == 0 ? 1.32f : 1.2f;
                }
            } else if (size == 3) {
                width = 3.1f;
                // Size 3 is the only road size flagged visibleWhenCollided; a size outside 1 to 3
                // leaves the width at 0.
                visibleWhenCollided = true;
            }

            rowObject = new RowObject(size, x, y, width, 1.0f, objectType);
            rowObject.moveWhenCollided = false;
            rowObject.visibleWhenCollided = visibleWhenCollided;
            // A random stateDuration in [0,1) offsets each object's timing from its neighbours.
            rowObject.stateDuration = (float) Math.random();
        } else if (rowType == 2) {
            // water row
            if (size == 1) {
                rowObject = new RowObject(size, x, y, 1.1f, 1.0f, objectType);
                rowObject.stateDuration = (float) Math.random();
            } else if (size == 2) {
                if (objectType == 1) {
                    // On water, size 2 with type 1 is the only SinkingRowObject; other water
                    // objects are plain RowObjects whose width grows with size, and every size
                    // above 2 gets 2.9.
                    rowObject = new SinkingRowObject(size, x, y, 1.4f, 1.0f, objectType, 1, 0.5f, 1, -0.25f);
                    rowObject.stateDuration = (float) Math.random();
                } else {
                    rowObject = new RowObject(size, x, y, 1.9f, 1.0f, objectType);
                    rowObject.stateDuration = (float) Math.random();
                }
            } else {
                rowObject = new RowObject(size, x, y, 2.9f, 1.0f, objectType);
                rowObject.stateDuration = (float) Math.random();
            }
        } else {
            if (objectType < 2) {
                rowObject = new RowObject(size, x, y, getRockWidth(size, objectType), 1.0f, objectType);
                rowObject.stateDuration = (float) Math.random();
            } else {
                // object types from 2 upwards fire in one of eight directions, 45 degrees apart
                float firingObjectAngle = ((objectType - 2) % 8) * 45;

                float radius = 0.9f;

                if (objectType < 11) {
                    radius = 0.9f;
                } else {
                    radius = 0.9f;
                }

                // Types below 10 pass 2 and types 10 and up pass 3. additionalValue goes to the
                // constructor, and additional2Value becomes the starting stateDuration instead of
                // a random one. Example: type 5 fires at (3 % 8)·45 = 135 degrees, and type 10
                // wraps to 0.
                rowObject = new FiringObject(world, size, x, y, radius, 1.0f,
                        objectType < 10 ? 2 : 3,
                        firingObjectAngle, 5.0f, additionalValue, 0.8f, 0.4f);
                rowObject.stateDuration = additional2Value;
                rowObject.forceAlwaysUpdate = true;
            }
        }

        return rowObject;
    }

    @Override
    public RowObjectsRenderer createRowObjectRenderer(TextureAtlas gameAtlas) {
        return new WildWestRowObjectRenderer(gameAtlas, properties);
    }

    @Override
    public BulletsRenderer createBulletsRenderer(TextureAtlas gameAtlas, World world) {
        return new WildWestBulletsRenderer(gameAtlas, world);
    }

    @Override
    public float getRowObjectXOffset(int rowType, int size, int objectType, boolean fast) {
        // Offsets mirror the width choices in createRowObject. A slow size-2 road object shifts by
        // 0.15 for type 0 and by 0.08 for other types, and a fast one shifts by 0.1. Rows other
        // than 1 and 2, and unmatched sizes, get 0.
        float x = 0;

        if (rowType == 1) {
            if (size == 2) {
                x = fast ? 0.1f : (objectType == 0) ? 0.15f : 0.08f;
            } else if (size == 1) {
                x = 0;
            }
        } else if (rowType == 2) {
            if (size == 1) {
                x = objectType == 0 ? -0.05f : 0f;
            } else if (size == 2) {
                x = objectType == 1 ? 0.4f : 0f;
            } else if (size == 3) {
                x = 0;
            }
        }

        return x;
    }

    @Override
    public float getMaxSlowObjectSpeed(int rowType, int size) {
        // Example: a size-3 road object is fast at any abstract velocity of 0.1 or more.
        if (rowType == 1) {
            if (size == 1) {
                return 2f;
            } else if (size == 2) {
                return 2.1f;
            } else if (size == 3) {
                return 0.1f;
            }
        }

        return 1001f;
    }
}
