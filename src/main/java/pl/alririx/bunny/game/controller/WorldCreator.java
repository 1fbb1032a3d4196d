/*
 * Builds a World's rows, row objects, tiles and stars from a compact level JSON, and can also
 * write a random level or the current world back in the same format. createLevel parses the JSON
 * into ordered maps and arrays, then walks the "r" rows in order. For each row it sets the speed
 * and lays out objects through the level elements factory from properties, then picks tile types
 * by random draws. The draws depend on the previous row's type, and for water runs on the previous
 * row's tiles. The Random instance is shared by every method that draws tiles or object types, so
 * results differ on each load.
 */
package pl.alririx.bunny.game.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.OrderedMap;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.game.model.GameObject;
import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;
import pl.alririx.bunny.game.model.Star;
import pl.alririx.bunny.game.model.World;
import pl.alririx.bunny.game.model.WorldLevelProperties;
import pl.alririx.bunny.model.levels.LevelsParser;

public class WorldCreator {
    private World world;
    private Random random;
    /**
     * Maps Long keys 0 to 199 to the same int values. On iOS the parsed numbers are looked up here
     * as Long keys, so only integers in that range resolve; any other key yields null, and
     * unboxing that throws NullPointerException.
     */
    private final HashMap<Long, Integer> longToInt;


    public WorldCreator(World world) {
        this.world = world;
        random = new Random();
        longToInt = new HashMap<Long, Integer>();
        for (int i = 0; i < 200; i++){
            longToInt.put((long)i, i);
        }
    }

    public void createLevel(String jsonData, WorldLevelProperties properties) {
        // Delegates with the platform flag from CoreFacade, which selects how integer fields are
        // decoded.
        createLevel(jsonData, properties, CoreFacade.isIOS());
    }

    public void createLevel(String jsonData, WorldLevelProperties properties, boolean isIOS) {
        // Expects keys "p" (start x,y), "r" (rows) and "c" (stars); a missing key gives null and
        // the following cast or size access throws.
        OrderedMap root = (OrderedMap) LevelsParser.toMapsAndArrays(new JsonReader().parse(jsonData));

        //create starting pos
        Array<Float> startingPos = (Array<Float>) root.get("p");
        world.startingPosition = new Vector2(startingPos.get(0), startingPos.get(1));

        //create rows
        world.rows = new ArrayList<Row>();
        Array rows = (Array) root.get("r");
        int numRows = rows.size;
        Row newRow = null, previousRow = null;
        // newRow still holds the row built on the last pass here, so its type becomes the new
        // row's previousRowType. The first row gets 0.
        for (int i = 0; i < numRows; i++) {
            boolean forceAlwaysUpdate = false;

            OrderedMap rowJson = (OrderedMap) rows.get(i);

            int oldType = 0;
            if (newRow != null) {
                oldType = newRow.type;
            }
            previousRow = newRow;
            int type;
            if (isIOS) {
                type = longToInt.get(rowJson.get("t"));
            }else{
                type = ((Float) rowJson.get("t")).intValue();
            }
            // Type 3 is loaded exactly like type 0. Types other than 0, 1 and 2 skip velocity,
            // objects and tiles and are added as bare rows.
            if (type == 3)
                type = 0;

            newRow = new Row(i, type);
            newRow.previousRowType = oldType;

            if (newRow.type == 2 || newRow.type == 1 || newRow.type == 0) {
                if (rowJson.containsKey("s")) {
                    // Rows without "s" keep the Row default velocity, which also sends placement
                    // down the rightward branch below.
                    newRow.velocity = (Float) rowJson.get("s");
                    newRow.abstractVelocity = Math.abs(newRow.velocity);
                    newRow.originalVelocity = newRow.velocity;
                }

                //create objects inside row
                float lastRightPos;
                int placementDirection;
                Array rowObjects;
                if (rowJson.containsKey("o")){
                    rowObjects = (Array) rowJson.get("o");
                }else{
                    rowObjects = new Array();
                }

                if (rowJson.containsKey("p")){
                    newRow.startingPosition = (Float)rowJson.get("p");
                }else{
                    newRow.startingPosition = 0f;
                }

                // placementDirection is the step sign. With positive velocity, objects are laid
                // leftwards from World.WIDTH + startingPosition. Otherwise they are laid rightwards from
                // -startingPosition; this includes zero velocity or a missing "s". Example:
                // velocity > 0, start 0.5, size 2, gap 3 gives first centre 9.5 and next free edge
                // 5.5.
                if (newRow.velocity > 0){
                    lastRightPos = World.WIDTH +  newRow.startingPosition;
                    placementDirection = -1;
                }else{
                    lastRightPos = - newRow.startingPosition;
                    placementDirection = 1;
                }

                int numObjects = rowObjects.size;
                newRow.numObjects = numObjects;
                // width ends as the sum of size plus gap over the laid objects, or stays unset on
                // the row when "o" is empty.
                if (numObjects > 0) {
                    float width = 0;
                    int lastType = 0;
                    // Type 0 rows lay each JSON object exactly once at its computed centre. Moving
                    // rows use the pattern-repeat branch instead.
                    if (newRow.type == 0) {
                        for (int j = 0; j < numObjects; j++) {
                            OrderedMap objJSON = (OrderedMap) rowObjects.get(j);
                            int size;
                            if (isIOS) {
                                size = longToInt.get(objJSON.get("s"));
                            }else{
                                size = ((Float) objJSON.get("s")).intValue();
                            }
                            // Advances half the object's size so lastRightPos becomes its centre.
                            // The second half plus the gap is added after creation.
                            lastRightPos = lastRightPos + placementDirection * (size / 2f);

                            int objType;
                            // Because lastType starts at 0, the first drawn rock type is redrawn
                            // until nonzero. Each later rock then differs from the one before, so
                            // neighbours never match.
                            if (properties.isRandomStaticObjectTypes()) {
                                //generate diff type
                                objType = random.nextInt(properties.getNumRocks());
                                while (lastType == objType) {
                                    objType = random.nextInt(properties.getNumRocks());
                                }
                                lastType = objType;
                            } else {
                                if (objJSON.containsKey("t")) {
                                    if (isIOS) {
                                        objType = longToInt.get(objJSON.get("t"));
                                    }else{
                                        objType = ((Float) objJSON.get("t")).intValue();
                                    }
                                } else {
                                    objType = 0;
                                }
                            }

                            float additionalValue = 0;
                            if (objJSON.containsKey("a")){
                                additionalValue = (float)objJSON.get("a");
                            }

                            float additional2Value = 0;
                            if (objJSON.containsKey("a2")){
                                additional2Value = (float)objJSON.get("a2");
                            }

                            // The factory gets the centre position directly. The two additional
                            // values are copied onto the object again afterwards, so they are set
                            // whatever the factory does with them.
                            RowObject obj = properties.getLevelElementsFactory().createRowObject(newRow.type, size, objType, lastRightPos, i, newRow.abstractVelocity, additionalValue, additional2Value, world);
                            obj.additionalValue = additionalValue;
                            obj.additional2Value = additional2Value;
                            newRow.objects.add(obj);
                            // One object needing constant updates marks the whole row, applied
                            // after the row is finished.
                            if (obj.forceAlwaysUpdate) {
                                forceAlwaysUpdate = true;
                            }

                            // "g" is required on every object; unlike "a" and "a2" there is no
                            // default.
                            float gap = (float) objJSON.get("g");
                            obj.gap = gap;
                            // Moves past the rest of this object and its gap to the edge where the
                            // next object starts. Example: going left from centre 9.5 with size 2
                            // and gap 3 gives 9.5 - 4 = 5.5.
                            lastRightPos += placementDirection * ((size / 2f) + gap);
                            width += size + gap;
                        }
                    } else {
                        // repeat the row's object pattern until it covers the row width
                        while (width < 14f) {
                            // Each pass adds the whole pattern, so the total can exceed 14.
                            // Example: pattern sizes 2 and 3 with gap 2 add 9 per pass, giving 18
                            // after two passes and six objects.
                            for (int j = 0; j < numObjects; j++) {
                                OrderedMap objJSON = (OrderedMap) rowObjects.get(j);
                                int size;
                                if (isIOS) {
                                    size = longToInt.get(objJSON.get("s"));
                                }else{
                                    size = ((Float) objJSON.get("s")).intValue();
                                }
                                int objType;
                                if (objJSON.containsKey("t")) {
                                    if (isIOS) {
                                        objType = longToInt.get(objJSON.get("t"));
                                    }else{
                                        objType = ((Float) objJSON.get("t")).intValue();
                                    }
                                } else {
                                    objType = 0;
                                }

                                float additionalValue = 0;
                                if (objJSON.containsKey("a")){
                                    additionalValue = (float)objJSON.get("a");
                                }

                                float additional2Value = 0;
                                if (objJSON.containsKey("a2")){
                                    additional2Value = (float)objJSON.get("a2");
                                }

                                // Objects start at x 0 and are moved after creation, because
                                // spacing uses the created bounds width rather than the JSON size.
                                RowObject ro = properties.getLevelElementsFactory().createRowObject(newRow.type, size, objType, 0, i, newRow.abstractVelocity, additionalValue, additional2Value, world);
                                ro.additionalValue = additionalValue;
                                ro.additional2Value = additional2Value;
                                lastRightPos += placementDirection * (ro.bounds.width * .5f);
                                // Keeps the object's own y and only sets its centre x along the
                                // row.
                                ro.moveTo(lastRightPos, ro.position.y);

                                newRow.objects.add(ro);

                                if (ro.forceAlwaysUpdate) {
                                    forceAlwaysUpdate = true;
                                }

                                float gap = (float) objJSON.get("g");
                                ro.gap = gap;

                                lastRightPos += placementDirection * ((ro.bounds.width * .5f) + gap);

                                width += ro.bounds.width + gap;
                            }
                        }
                    }

                    // Stored for each row type; later placement and gap logic rely on it.
                    newRow.width = width;
                }

                //create tiles
                if (newRow.type == 2) {
                    // A water row after a water row has a non-null previousRow, since the first
                    // row always has previousRowType 0. A third consecutive water row gets shine
                    // tiles aligned to the previous row's tiles.
                    if (newRow.previousRowType == 2) {
                        if (previousRow.previousRowType == 2) {
                            // Seven width types, each three columns wide, placed three per row
                            // over ten columns. The previous row here always has types 0 to 6,
                            // from the 3-tile or shine branches.
                            this.generateRandomShineTiles(newRow, previousRow, 10, 3, new int[]{3, 3, 3, 3, 3, 3, 3});
                        } else {
                            this.generateRandomTiles(newRow, 3, 7);
                        }
                    } else {
                        if (newRow.previousRowType == 0) {
                            // Ten tiles per row here; the number of types depends on what the row
                            // borders, as read from properties.
                            this.generateRandomTiles(newRow, 10, properties.getNumWaterStaticTileTypes());
                        } else {
                            this.generateRandomTiles(newRow, 10, 3);
                        }
                    }
                } else if (newRow.type == 1) {
                    if (newRow.previousRowType == 1) {
                        this.generateRandomTiles(newRow, 10, properties.getNumRoadTileTypes());
                    } else {
                        this.generateRandomTiles(newRow, 10, properties.getNumRoadStaticTileTypes());
                    }
                } else if (newRow.type == 0) {
                    if (newRow.previousRowType == 1) {
                        this.generateRandomTiles(newRow, 10, properties.getNumStaticRoadTileTypes());
                    } else {
                        this.generateRandomTiles(newRow, 10, 3);
                    }
                }
            }
            // Set even for rows that skipped object creation, which stay false.
            newRow.alwaysUpdate = forceAlwaysUpdate;

            world.rows.add(newRow);
        }

        // Built with numRows, the count of rows just created.
        world.carrot = new GameObject(5, numRows, 0.9f, 1f);

        // Create stars
        Array carrots = (Array) root.get("c");
        // Each entry of "c" is a two-element array [row, position]; the row number goes through
        // the same platform-dependent decode.
        int numStars = carrots.size;
        world.stars = new ArrayList<Star>();
        for (int i = 0; i < numStars; i++) {
            Array star = (Array) carrots.get(i);
            int row;
            if (isIOS) {
                row = longToInt.get(star.get(0));
            }else{
                row = ((Float) star.get(0)).intValue();
            }
            float position = (float) star.get(1);
            // Inserting at index i on a list of size i appends, so stars keep the JSON order.
            world.stars.add(i, new Star(row, position));
        }
    }

    /**
     * Fills row.tiles with numTiles random types in 0..numTypes-1, each different from its left
     * neighbour when more than one type exists. With numTypes 1 every tile is 0. Random.nextInt
     * throws IllegalArgumentException when numTypes is not positive.
     */
    private void generateRandomTiles(Row row, int numTiles, int numTypes) {
        row.tiles = new int[numTiles];
        int lastTileType = -1;
        for (int i = 0; i < numTiles; i++) {
            int tileType = random.nextInt(numTypes);
            if (numTypes > 1) {
                while (tileType == lastTileType) {
                    tileType = random.nextInt(numTypes);
                }
            }
            row.tiles[i] = tileType;
            lastTileType = tileType;
        }
    }

    /**
     * Expands the previous row's tiles into one slot per column: a tile of width w fills its first
     * column with its id and the next w-1 with -1. Each new tile is then drawn to differ from the
     * previous row's tile starting at the same column. Example: previous [4,1,6] with width 3
     * gives columns [4,-1,-1,1,-1,-1,6,-1,-1,...]. New tiles start at columns 0, 3 and 6 and must
     * avoid 4, 1 and 6 respectively.
     */
    private void generateRandomShineTiles(Row row, Row previousRow, int numTiles, int numOnRow, int[] tileWidth) {
        //create tiles helper array for previous row
        int[] previousRowTiles = new int[numTiles];
        int tArrIndex = 0, tWidthLeft = 0;
        for (int i = 0; i < numTiles; i++) {
            if (tWidthLeft > 0) {
                previousRowTiles[i] = -1;
                tWidthLeft--;
            } else if (tArrIndex < previousRow.tiles.length) {
                int tId = previousRow.tiles[tArrIndex];
                previousRowTiles[i] = tId;
                // tileWidth is indexed by tile id, so every id in previousRow.tiles must be below
                // tileWidth.length.
                tWidthLeft = tileWidth[tId]-1;
                tArrIndex++;
            } else {
                tWidthLeft = i - numTiles;
            }
        }

        //type means width type
        int numTypes = tileWidth.length;      //length of typesList
        int[] newRowTiles = new int[numOnRow];
        int position = 0;
        for (int i = 0; i < numOnRow; i++) {
            //choose random tile
            int oldType = previousRowTiles[position];  //last type
            int t = random.nextInt(numTypes); //new rnd type
            while (t == oldType) {  //make sure types would not be equal
                t = random.nextInt(numTypes);
            }
            newRowTiles[i] = t;

            // The next tile's start column is this one's start plus its width. Three tiles of
            // width 3 read columns 0, 3 and 6, all within the ten slots.
            position += tileWidth[t];
        }
        row.tiles = newRowTiles;
    }

    /**
     * Writes numRows + 1 rows: a type 0 first row, numRows - 1 random rows, and a closing type 0
     * row. The start is fixed at (5, 0.5). Carrot rows use nextInt(numRows-1), so numRows must be
     * at least 2 when numCarrots is positive.
     */
    public static String createRandomLevelJSON(int numRows, int numCarrots){
        Random random = new Random();
        StringWriter sw = new StringWriter();
        JsonWriter json = new JsonWriter(sw);
        try {
            json.object();
            json.array("p").value(5).value(0.5f).pop();
            json.array("r");
            json.object().set("t", 0).pop();
            int oldType = 0;
            float oldSpeed = 0;
            for (int i = 1; i < numRows; i++){
                int newType;
                // Picks type 0 about a third of the time and 2 otherwise. A second type 0 directly
                // after type 0 is turned into 2 below.
                if (random.nextDouble() > 0.66){  //33%
                    newType = 0;
                }else{
                    newType = 2;
                }
                if (newType == 0 && newType == oldType){
                    newType = 2;
                }

                // A 2 draw keeps continuing the current run: after 2 it stays 2, after 1 it
                // becomes 1, and after 0 it starts a new run of 1 or 2 with even odds.
                if (newType == 2){
                    if (oldType == 2){
                        newType = 2;
                    }else if (oldType == 1){
                        newType = 1;
                    }else{
                        if (random.nextDouble() > 0.5){ //50%
                            newType = 2;
                        }else{
                            newType = 1;
                        }
                    }
                }

                oldType = newType;
                json.object().set("t", newType);
                if (newType == 2 || newType == 1) {
                    // Speed magnitude lies in [0.5, 0.75) with a random sign.
                    float speed = (random.nextFloat() / 4f) + 0.5f;
                    if (random.nextFloat() > 0.5){
                        speed = -speed;
                    }

                    // Type 1 rows flip the sign to oppose the last moving row's direction.
                    // oldSpeed is kept across type 0 rows, so it compares with the last type 1 or
                    // 2 row written.
                    if (newType == 1 && (speed > 0 && oldSpeed > 0 || speed < 0 && oldSpeed < 0)){
                        speed = -speed;
                    }

                    oldSpeed = speed;
                    json.set("s", speed);
                    float pos = random.nextFloat()*2;
                    json.set("p", pos);
                    json.array("o");
                    for (int j = 0; j < 3; j++){
                        // Three objects of size 2 or 3. nextInt(1) is always 0, so the gap is 2 on
                        // type 2 rows and 5 on type 1 rows.
                        json.object().set("s", random.nextInt(2) + 2).set("g", random.nextInt(1) + (newType==2?2:5)).pop();
                    }
                    json.pop();
                }
                json.pop();
            }
            json.object().set("t", 0).pop();
            json.pop();
            json.array("c");
            for (int i = 0; i < numCarrots; i++){
                // Carrot rows fall in 1..numRows-1, never the first row, and positions are whole
                // numbers 1..9.
                json.array().value(random.nextInt(numRows-1) + 1).value(random.nextInt(9) + 1).pop();
            }
            json.pop();
            json.pop();
        } catch (IOException e) {
            // JsonWriter calls may throw IOException. The error is printed and whatever text was
            // already written is returned.
            e.printStackTrace();
        }
        return sw.toString();
    }

    /**
     * Serialises the world in the format createLevel reads. It iterates world.numRows and
     * world.numStars, which this class never sets, so those counts must match the lists before
     * calling.
     */
    public String generateJSONFromWorld(){
        StringWriter sw = new StringWriter();
        JsonWriter json = new JsonWriter(sw);
        try {
            json.object();
            json.array("p").value(world.startingPosition.x).value(world.startingPosition.y).pop();
            json.array("r");
            for (int i = 0; i < world.numRows; i++){
                Row row = world.rows.get(i);
                json.object().set("t", row.type);
                // Type 0 rows also get "s" and "p" written, so loading keeps the same velocity and
                // starting position.
                if (row.type == 2 || row.type == 1 || row.type == 0){
                    json.set("s", row.velocity);
                    json.set("p", row.startingPosition);
                    json.array("o");
                    // Only the first numObjects objects are written, the JSON pattern length, so
                    // repeated copies in moving rows are not duplicated in the output.
                    for (int j = 0; j < row.numObjects; j++){
                        RowObject obj = row.objects.get(j);

                        float gap;
                        // Index j+1 exists under this condition: either j is not last in the
                        // pattern, or the row holds repeated copies beyond it.
                        if (j < row.numObjects - 1 || row.objects.size() > row.numObjects){
                            RowObject nextObject = row.objects.get(j+1);
                            if (row.originalVelocity > 0){
                                gap = obj.position.x - (obj.size/2f) - nextObject.position.x - (nextObject.size/2f);
                            }else{
                                gap = nextObject.position.x-(nextObject.size/2f) - obj.position.x - (obj.size/2f);
                            }
                        }else{
                            if (row.originalVelocity > 0){
                                gap = row.width - (World.WIDTH - obj.position.x) - row.startingPosition - (obj.size/2f);
                            }else{
                                gap = row.width - (obj.position.x) - row.startingPosition - (obj.size/2f);
                            }
                        }
                        // The value written is the gap stored when the object was loaded, as a
                        // magnitude.
                        gap = obj.gap;
                        // Type and both additional values are always written, so reloading uses
                        // them even when they were defaults or randomly drawn.
                        json.object().set("s", obj.size).set("g", Math.abs(gap)).set("t", obj.type).set("a", obj.additionalValue).set("a2", obj.additional2Value).pop();
                    }
                    json.pop();
                }
                json.pop();
            }
            json.pop();
            json.array("c");
            for (int i = 0; i < world.numStars; i++){
                Star star = world.stars.get(i);
                // Each star is written as [rowId, x], the same pair createLevel reads from "c".
                json.array().value(star.rowId).value(star.position.x).pop();
            }
            json.pop();
            json.pop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sw.toString();
    }
}
