/*
 * Holds per-world tile-type tables, level flags, the element factory and the sound controller. The
 * constructor links itself to the factory, then allocates each tile table at its count and fills
 * it with 1..n. The provider in this package may then overwrite tables with capped sequences, set
 * flags and assign the sound controller, which the constructor leaves null. The getters return the
 * arrays themselves, so a change made through one is seen by every holder of these properties.
 */
package pl.alririx.bunny.game.model;

import pl.alririx.bunny.game.controller.LevelSoundController;

public class WorldLevelProperties {

    protected int numRocks;

    protected int numWaterStaticTileTypes;
    protected int[] waterStaticTileTypesConfiguration;

    protected int numStaticWaterTileTypes;
    protected int[] staticWaterTileTypesConfiguration;

    protected int numRoadStaticTileTypes;
    protected int numRoadTileTypes;
    protected int numStaticRoadTileTypes;

    protected int[] roadStaticTileTypesConfiguration;
    protected int[] roadTileTypesConfiguration;
    protected int[] staticRoadTileTypesConfiguration;

    protected LevelElementsFactory levelElementsFactory;

    /**
     * The defaults are stripes off, random static object types on, no car crash and no bullets;
     * the provider overrides them per world.
     */
    protected boolean streetWithStripes = false;

    protected boolean randomStaticObjectTypes = true;

    protected boolean rabbitCarCrash;

    protected boolean bulletsPresent = false;

    public WorldLevelProperties(int numRocks,
                                int numWaterStaticTileTypes, int numRoadStaticTileTypes, int numRoadTileTypes, int numStaticRoadTileTypes, int numStaticWaterTileTypes,
                                LevelElementsFactory levelElementsFactory) {
        super();

        // The argument order differs from the field order: numStaticWaterTileTypes comes last,
        // after numStaticRoadTileTypes.
        this.numRocks = numRocks;
        this.numWaterStaticTileTypes = numWaterStaticTileTypes;
        this.numRoadStaticTileTypes = numRoadStaticTileTypes;
        this.numRoadTileTypes = numRoadTileTypes;
        this.numStaticRoadTileTypes = numStaticRoadTileTypes;
        this.numStaticWaterTileTypes = numStaticWaterTileTypes;
        this.levelElementsFactory = levelElementsFactory;

        // The factory gets this object before any tile table exists; the tables stay null until
        // the lines below run.
        levelElementsFactory.setProperties(this);

        waterStaticTileTypesConfiguration = new int[numWaterStaticTileTypes];
        populateTilesArray(waterStaticTileTypesConfiguration);

        roadStaticTileTypesConfiguration = new int[numRoadStaticTileTypes];
        populateTilesArray(roadStaticTileTypesConfiguration);

        roadTileTypesConfiguration = new int[numRoadTileTypes];
        populateTilesArray(roadTileTypesConfiguration);

        staticRoadTileTypesConfiguration = new int[numStaticRoadTileTypes];
        populateTilesArray(staticRoadTileTypesConfiguration);

        staticWaterTileTypesConfiguration = new int[numStaticWaterTileTypes];
        populateTilesArray(staticWaterTileTypesConfiguration);
    }

    /**
     * Fills with 1..length: length 3 gives {1, 2, 3}, and an empty array stays empty.
     */
    protected void populateTilesArray(int[] typesConfiguration) {
        int size = typesConfiguration.length;

        for (int i = 0; i < size; i++) {
            typesConfiguration[i] = (i + 1);
        }
    }

    /**
     * Counts up to typesCount, then repeats it: length 5 with typesCount 2 gives {1, 2, 2, 2, 2}.
     * With typesCount 0, every entry is 0.
     */
    protected void populateTilesArray(int[] typesConfiguration, int typesCount) {
        int size = typesConfiguration.length;

        for (int i = 0; i < size; i++) {
            typesConfiguration[i] = (i < typesCount ? i + 1 : typesCount);
        }
    }

    public LevelElementsFactory getLevelElementsFactory() {
        return levelElementsFactory;
    }

    /**
     * Assigned directly by the provider and null until then; World reads it in its constructor.
     */
    protected LevelSoundController levelSoundController;

    public int getNumRocks() {
        return numRocks;
    }

    public int getNumWaterStaticTileTypes() {
        return numWaterStaticTileTypes;
    }

    public int[] getWaterStaticTileTypesConfiguration() {
        return waterStaticTileTypesConfiguration;
    }

    public int getNumRoadStaticTileTypes() {
        return numRoadStaticTileTypes;
    }

    public int[] getStaticRoadTileTypesConfiguration() {
        return staticRoadTileTypesConfiguration;
    }

    public int[] getRoadTileTypesConfiguration() {
        return roadTileTypesConfiguration;
    }

    public int getNumRoadTileTypes() {
        return numRoadTileTypes;
    }

    public int getNumStaticRoadTileTypes() {
        return numStaticRoadTileTypes;
    }

    public int[] getRoadStaticTileTypesConfiguration() {
        return roadStaticTileTypesConfiguration;
    }

    public boolean isStreetWithStripes() {
        return streetWithStripes;
    }

    public boolean isRandomStaticObjectTypes() {
        return randomStaticObjectTypes;
    }

    public boolean isRabbitCarCrash() {
        return rabbitCarCrash;
    }

    public LevelSoundController getLevelSoundController() {
        return levelSoundController;
    }

    public int getNumStaticWaterTileTypes() {
        return numStaticWaterTileTypes;
    }

    /**
     * The count and the table are set independently; this class doesn't tie
     * numStaticWaterTileTypes to the table's length, so change both together.
     */
    public void setNumStaticWaterTileTypes(int numStaticWaterTileTypes) {
        this.numStaticWaterTileTypes = numStaticWaterTileTypes;
    }

    public int[] getStaticWaterTileTypesConfiguration() {
        return staticWaterTileTypesConfiguration;
    }

    public void setStaticWaterTileTypesConfiguration(int[] staticWaterTileTypesConfiguration) {
        this.staticWaterTileTypesConfiguration = staticWaterTileTypesConfiguration;
    }

    public boolean areBulletsPresent() {
        return bulletsPresent;
    }
}
