/*
 * Defines how screens fetch worlds, level lists and a level's JSON text by index, and report wins,
 * skips and world changes back.
 */
package pl.alririx.bunny.model.levels;

import java.util.ArrayList;

public interface LevelProvider {

	ArrayList<WorldVO> getWorlds();
	
	ArrayList<LevelVO> getLevels(int worldId);
	
	String getLevelJson(int worldId, int levelId);
	
	void reportLevelWon(int worldId, int levelId, int collectedStars, int gameTime);
	
	void reportLevelSkipped(int worldId, int levelId);
	
	void reportWorldChanged(int worldId);
	
}
