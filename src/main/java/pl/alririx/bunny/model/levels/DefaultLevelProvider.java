/*
 * Supplies worlds and levels from bundled JSON read through libGDX internal file handles. The
 * constructor parses three level lists with LevelsParser and wraps each in a WorldVO whose
 * progress figures are random. getLevels and getLevelJson first pull an index past the end back to
 * the last entry, then read from the stored worlds. The report methods do nothing.
 */
package pl.alririx.bunny.model.levels;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Random;

import pl.alririx.bunny.util.LevelUtils;

public class DefaultLevelProvider implements LevelProvider {

	private ArrayList<WorldVO> worlds;
	
	public DefaultLevelProvider() {
		loadWorlds();
	}
	
	protected void loadWorlds() {
		LevelsParser levelsParser = new LevelsParser();	
		ArrayList<LevelVO> levels1 = levelsParser.getLevelsList(Gdx.files.internal("data/levels/levels1.json").readString(), 0);
		ArrayList<LevelVO> levels2 = levelsParser.getLevelsList(Gdx.files.internal("data/levels/levels2.json").readString(), 1);
		ArrayList<LevelVO> levels3 = levelsParser.getLevelsList(Gdx.files.internal("data/levels/levels3.json").readString(), 2);
		
		Random random = new Random();

		worlds = new ArrayList<WorldVO>();
		// Each world gets levelsCompleted from 0 to 24, a star cap of 75 and collectedStars from 0
		// to 74; the first world costs 0, the other two 2000.
		worlds.add(new WorldVO(0, "forest", 0, levels1, true, true, random.nextInt(25), 75, random.nextInt(75)));
		worlds.add(new WorldVO(1, "city", 2000, levels2, true, true, random.nextInt(25), 75, random.nextInt(75)));
		worlds.add(new WorldVO(2, "wildWest", 2000, levels3, true, true, random.nextInt(25), 75, random.nextInt(75)));
	}

	@Override
	public ArrayList<WorldVO> getWorlds() {
		return worlds;
	}

	@Override
	public ArrayList<LevelVO> getLevels(int worldId) {
		// Only indexes past the end are clamped: with three worlds, worldId 5 becomes 2, while a
		// negative id reaches worlds.get unchanged.
		if (worldId >= worlds.size()) {
			worldId = worlds.size() - 1;
		}
		return worlds.get(worldId).levels;
	}
	
	@Override
	public String getLevelJson(int worldId, int levelId) {
		if (worldId >= worlds.size()) {
			worldId = worlds.size() - 1;
		}

		WorldVO world = worlds.get(worldId);
		
		if (levelId >= world.levels.size()) {
			levelId = world.levels.size() - 1;
		}
		// The level's name doubles as its file name under data/levels/, with
		// LevelUtils.LEVEL_EXTENSION appended.
		String fileName = world.levels.get(levelId).name;
		return Gdx.files.internal("data/levels/" + fileName + LevelUtils.LEVEL_EXTENSION).readString();
	}
	
	/**
	 * Wins, skips and world changes are accepted and ignored, so no progress is stored by this
	 * provider.
	 */
	@Override
	public void reportLevelWon(int worldId, int levelId, int collectedStars, int gameTime) {
	}
	
	@Override
	public void reportLevelSkipped(int worldId, int levelId) {
	}
	
	@Override
	public void reportWorldChanged(int worldId) {
	}

}
