/*
 * Maps a world type number to a configured WorldLevelProperties. Each of types 0 to 3 picks its
 * element factory, tile counts, rock fixed sizes, flags and sound controller. Any other number
 * returns null.
 */
package pl.alririx.bunny.game.model;

import pl.alririx.bunny.game.controller.CityLevelSoundController;
import pl.alririx.bunny.game.controller.LevelSoundController;
import pl.alririx.bunny.game.controller.PirateLagoonLevelSoundController;
import pl.alririx.bunny.game.controller.WildWestLevelSoundController;

public class WorldLevelPropertiesProvider {
    public WorldLevelPropertiesProvider() {
        super();
    }

    public WorldLevelProperties getWorldLevelProperties(int detailedWorldType) {
        WorldLevelProperties properties = null;
        LevelElementsFactory levelElementsFactory;

        if (detailedWorldType == 0) {
            levelElementsFactory = new LevelElementsFactory(0.9f);
            // The arguments in order are 2 rocks, 3 water-static, 3 road-static, 5 road, 3
            // static-road and 3 static-water; world 0 sets no rockFixedSizes.
            properties = new WorldLevelProperties(2, 3, 3, 5, 3, 3, levelElementsFactory);
            properties.randomStaticObjectTypes = false;
            properties.levelSoundController = new LevelSoundController();
        } else if (detailedWorldType == 1) {
            levelElementsFactory = new CityLevelElementsFactory(0.9f);
            properties = new WorldLevelProperties(3, 1, 5, 10, 4, 3, levelElementsFactory);
            // Overwrites the 1..n tables with capped sequences: road-static becomes {1, 2, 2, 2,
            // 2} and road becomes {1, 2, 3, 3, 3, 3, 3, 3, 3, 3}.
            properties.populateTilesArray(properties.roadStaticTileTypesConfiguration, 2);
            properties.populateTilesArray(properties.roadTileTypesConfiguration, 3);

            // rockFixedSizes is filled after the properties are built. Its length matches numRocks
            // in each world here: 3 sizes for the city's 3 rocks, and 2 for the other worlds that
            // set it.
            levelElementsFactory.rockFixedSizes = new float[3];
            levelElementsFactory.rockFixedSizes[0] = 0.75f;
            levelElementsFactory.rockFixedSizes[1] = 0.75f;
            levelElementsFactory.rockFixedSizes[2] = 0.88f;

            properties.streetWithStripes = true;
            properties.randomStaticObjectTypes = false;
            properties.rabbitCarCrash = true;
            properties.levelSoundController = new CityLevelSoundController();
        } else if (detailedWorldType == 2) {
            levelElementsFactory = new WildWestLevelElementsFactory(0.9f);
            properties = new WorldLevelProperties(2, 3, 3, 5, 4, 4, levelElementsFactory);

            levelElementsFactory.rockFixedSizes = new float[2];
            levelElementsFactory.rockFixedSizes[0] = 0.75f;
            levelElementsFactory.rockFixedSizes[1] = 0.75f;

            properties.streetWithStripes = false;
            properties.randomStaticObjectTypes = false;
            properties.rabbitCarCrash = false;
            // Worlds 2 and 3 are the only ones with bulletsPresent set to true.
            properties.bulletsPresent = true;
            properties.levelSoundController = new WildWestLevelSoundController();
        } else if (detailedWorldType == 3) {
            levelElementsFactory = new PirateLagoonLevelElementsFactory(0.9f);
            properties = new WorldLevelProperties(2, 3, 3, 5, 3, 3, levelElementsFactory);

            levelElementsFactory.rockFixedSizes = new float[2];
            levelElementsFactory.rockFixedSizes[0] = 0.75f;
            levelElementsFactory.rockFixedSizes[1] = 0.75f;

            properties.streetWithStripes = false;
            properties.randomStaticObjectTypes = false;
            properties.rabbitCarCrash = false;
            properties.bulletsPresent = true;
            properties.levelSoundController = new PirateLagoonLevelSoundController();
        }

        return properties;
    }
}
