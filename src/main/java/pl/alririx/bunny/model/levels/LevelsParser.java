/*
 * Turns one world's level-list JSON into LevelVO objects. getLevelsList parses the text, converts
 * it with toMapsAndArrays into OrderedMap and Array trees, and reads each entry's name from the
 * "levels" array. It then fills in progress: completed, random collected stars and tutorial counts
 * chosen by world and index. The last real level is marked never completed, and the list is padded
 * to 25 entries with unavailable placeholders.
 */
package pl.alririx.bunny.model.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.ArrayList;
import java.util.Random;

public class LevelsParser {

	Random random;
	
	public LevelsParser() {
		random = new Random();
	}
	
	public ArrayList<LevelVO> getLevelsList(String jsonLevelMap, int worldId) {

		JsonReader jsonReader = new JsonReader();
		OrderedMap<String, Object> map = (OrderedMap<String, Object>) toMapsAndArrays(jsonReader.parse(jsonLevelMap));
		
		Array<Object> levels = (Array<Object>) map.get("levels");
		ArrayList<LevelVO> levelVOs = new ArrayList<LevelVO>();

		final int levelsCount = levels.size;
		// random.nextInt(1) always returns 0, so numAvailableLevels equals levelsCount and every
		// real level is available.
		final int numAvailableLevels = levelsCount - random.nextInt(1);
		
		LevelVO levelVO = null;
		for (int levelIndex = 0; levelIndex < levelsCount; levelIndex++) {
			
			OrderedMap<String, Object> levelMap = (OrderedMap<String, Object>) levels.get(levelIndex);
			String name = (String) levelMap.get("name");
			
			int numTutorials = 0;
			// In world 0, levels 0 and 1 get 2 tutorials and level 2 gets 1; in world 1, only
			// level 0 gets 1; every other level gets 0.
			if (worldId == 0) {
				if (levelIndex == 0) {
					numTutorials = 2;
				} else if (levelIndex == 1) {
					numTutorials = 2;
				} else if (levelIndex == 2) {
					numTutorials = 1;
				}
			} else if (worldId == 1) {
				if (levelIndex == 0) {
					numTutorials = 1;
				}
			}
					
			// Both id and levelId are the array index, and collectedStars is drawn from 0 to 3
			// inclusive against a cap of 3.
			levelVO = new LevelVO(levelIndex, levelIndex, name, LevelVO.STATE_COMPLETED, levelIndex < numAvailableLevels, 3, random.nextInt(3 + 1), 0, numTutorials, "");
			levelVOs.add(levelVO);
		}
		
		// Only the last real level is reset to never completed; levelVO stays null when the
		// "levels" array is empty.
		if (levelVO != null) {
			levelVO.state = LevelVO.STATE_NEVER_COMPLETED;
		}
		
		// Placeholders fill indexes up to 24: 10 real levels get 15 placeholders at indexes 10 to
		// 24, while 25 or more real levels get none.
		for (int levelIndex = levelsCount; levelIndex < 25; levelIndex++) {
			String name = "placeholder level";
			levelVOs.add(new LevelVO(levelIndex, levelIndex, name, LevelVO.STATE_NEVER_COMPLETED, false, 3, 0, 0, 0, ""));
		}
		
		return levelVOs;
	}

	/**
	 * Converts a parsed value to plain collections: objects as OrderedMap, arrays as Array,
	 * numbers as Float, the rest as String.
	 */
	public static Object toMapsAndArrays(JsonValue value) {
		if (value.isObject()) {
			OrderedMap<String, Object> map = new OrderedMap<String, Object>();
			for (JsonValue child = value.child; child != null; child = child.next) {
				map.put(child.name, toMapsAndArrays(child));
			}
			return map;
		} else if (value.isArray()) {
			Array<Object> array = new Array<Object>();
			for (JsonValue child = value.child; child != null; child = child.next) {
				array.add(toMapsAndArrays(child));
			}
			return array;
		} else if (value.isNumber()) {
			// Whole numbers come back as Float too, so 3 in the JSON becomes 3.0f.
			return value.asFloat();
		}
		return value.asString();
	}

}
