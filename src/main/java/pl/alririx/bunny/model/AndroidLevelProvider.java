/*
 * Loads world and level progress from the database, serves level lists and level JSON, and records
 * wins, skips and world changes. Construction must create the database before the first load, and
 * each load appends a "coming soon" world after the real ones. Reports change the in-memory value
 * objects first and write to the database only when a value actually changed.
 */
package pl.alririx.bunny.model;

import android.content.Context;

import java.util.ArrayList;

import pl.alririx.bunny.model.levels.LevelProvider;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.model.levels.WorldVO;

public class AndroidLevelProvider implements LevelProvider {
	private ArrayList<WorldVO> worlds;
	private final DataBaseHelper dataBaseHelper;

	public AndroidLevelProvider(final Context context) {
		dataBaseHelper = new DataBaseHelper(context);
		// The database has to exist before loadWorlds reads the worlds from it.
		dataBaseHelper.createDatabaseIfNeeded();
		loadWorlds();
	}

	protected void loadWorlds() {
		worlds = dataBaseHelper.getWorlds();
		// add "dummy world" to indicate that more worlds are coming soon
		final WorldVO soonWorldVO = new WorldVO(worlds.size(), "coming soon", 999, new ArrayList<LevelVO>(), false, false, 0, 99, 0);
		soonWorldVO.soonDummy = true;
		worlds.add(soonWorldVO);
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.model.levels.LevelProvider#getWorlds()
	 */
	@Override
	public ArrayList<WorldVO> getWorlds() {
		return worlds;
	}

	/* (non-Javadoc)
	 * @see pl.alririx.bunny.model.levels.LevelProvider#getLevels(int)
	 */
	@Override
	public ArrayList<LevelVO> getLevels(final int worldId) {
		// Reads the worlds from the database again, replacing the in-memory list before the
		// lookup.
		loadWorlds(); // refresh state
		// An id past the end maps to the last entry, the dummy world; with 3 real worlds the list
		// size is 4, so worldId 7 gives index 3.
		final int i = worldId >= worlds.size() ? worlds.size() - 1 : worldId;
		return worlds.get(i).levels;
	}

	@Override
	public String getLevelJson(final int worldId, final int levelId) {
		final int i = worldId >= worlds.size() ? worlds.size() - 1 : worldId;
		final WorldVO world = worlds.get(i);
		final int j = levelId >= world.levels.size() ? world.levels.size() - 1 : levelId;
		final String name = world.levels.get(j).name;
		return world.levels.get(j).build;
	}

	@Override
	public void reportLevelWon(final int worldId, final int levelId, final int collectedStars, final int gameTime) {
		boolean save = false; // report will be saved if any parameter changed
		final WorldVO worldVO = worlds.get(worldId);
		final LevelVO levelVO = worldVO.levels.get(levelId);

		// check time
		if (levelVO.state != LevelVO.STATE_COMPLETED || gameTime < levelVO.bestTime) {
			levelVO.bestTime = gameTime;
			save = true;
		}
		// check state
		if (levelVO.state != LevelVO.STATE_COMPLETED) {
			levelVO.state = LevelVO.STATE_COMPLETED;
			// next level is now available
			if (levelId + 1 < worldVO.levels.size()) {
				worldVO.levels.get(levelId + 1).available = true;
			}
			// one more completed level in this world
			worldVO.levelsCompleted++;
			save = true;
		}
		// check collected stars
		if (collectedStars > levelVO.collectedStars) {
			// The world total grows only by the gain: a level that had 1 star and now has 3 adds
			// 2.
			final int deltaCollectedStars = collectedStars - levelVO.collectedStars;
			worldVO.collectedStars += deltaCollectedStars;
			levelVO.collectedStars = collectedStars;
			save = true;
		}

		if (save) {
			dataBaseHelper.saveLevel(levelVO);
		}
	}

	@Override
	public void reportLevelSkipped(final int worldId, final int levelId) {
		boolean save = false; // report will be saved if any parameter changed
		final WorldVO worldVO = worlds.get(worldId);
		final LevelVO levelVO = worldVO.levels.get(levelId);

		// check state
		if (levelVO.state == LevelVO.STATE_NEVER_COMPLETED) {
			levelVO.state = LevelVO.STATE_SKIPPED;
			save = true;
		}

		if (save) {
			dataBaseHelper.saveLevel(levelVO);
		}
	}

	@Override
	public void reportWorldChanged(final int worldId) {
			// The worldId is used as given here, without the clamping done by the lookup methods.
			dataBaseHelper.saveWorld(worlds.get(worldId));
	}
}
