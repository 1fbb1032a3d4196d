/*
 * Builds the same row objects and bullet renderer as the forest factory, with two changes. A
 * size-2, type-1 object on a water row (row type 2) becomes a sinking log. Row objects are drawn
 * by the city renderer.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.view.CityRowObjectRenderer;
import pl.alririx.bunny.game.view.RowObjectsRenderer;

/**
 * The forest objects, with sinking logs (water, size 2, type 1) and the city art.
 */
public class CityLevelElementsFactory extends LevelElementsFactory {
    public CityLevelElementsFactory(float rockWidthMultiplicator) {
        super(rockWidthMultiplicator);
    }

    @Override
    public RowObject createRowObject(int rowType, int size, int objectType, float x, float y, float abstractVelocity,
                                     float additionalValue, float additional2Value, World world) {
        if (rowType == 2 && size == 2 && objectType == 1) {
            // Width 1.4 and height 1.0; it sinks for 1 s, stays down 0.5 s, rises for 1 s, and
            // sets collideRabbitYChange to -0.25.
            RowObject rowObject = new SinkingRowObject(size, x, y, 1.4f, 1.0f, objectType, 1, 0.5f, 1, -0.25f);
            // Random start time in [0, 1), as the base factory gives its objects.
            rowObject.stateDuration = (float) Math.random();
            return rowObject;
        }

        return super.createRowObject(rowType, size, objectType, x, y, abstractVelocity, additionalValue, additional2Value, world);
    }

    @Override
    public RowObjectsRenderer createRowObjectRenderer(TextureAtlas gameAtlas) {
        return new CityRowObjectRenderer(gameAtlas, properties);
    }
}
