/*
 * Keeps every object and the bullet renderer of the wild west factory, and swaps only the
 * row-object renderer for the pirate lagoon one, given the same atlas and level properties.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.view.PirateLagoonRowObjectRenderer;
import pl.alririx.bunny.game.view.RowObjectsRenderer;

/**
 * The wild west objects and bullets, drawn with the pirate lagoon art.
 */
public class PirateLagoonLevelElementsFactory extends WildWestLevelElementsFactory {
    public PirateLagoonLevelElementsFactory(float rockWidthMultiplicator) {
        super(rockWidthMultiplicator);
    }

    @Override
    public RowObjectsRenderer createRowObjectRenderer(TextureAtlas gameAtlas) {
        return new PirateLagoonRowObjectRenderer(gameAtlas, properties);
    }
}
