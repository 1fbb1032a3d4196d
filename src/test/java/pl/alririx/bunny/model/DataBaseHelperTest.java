/*
 * Checks the level database copied from the app's assets. It checks the version mark kept in the
 * preferences, the world prices, that progress survives a fresh copy, and unlocking and resetting
 * every level. Each test starts as a first launch. The preferences go to SharedPreferencesFacade
 * before the helper exists, then createDatabaseIfNeeded copies the database and stores
 * database_version 1.
 */
package pl.alririx.bunny.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.model.levels.WorldVO;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("Bunny", Context.MODE_PRIVATE);
	private DataBaseHelper dataBase;

	/** As on a first launch: GameActivity hands in the preferences, AndroidLevelProvider copies the database. */
	@Before
	public void firstLaunch() {
		SharedPreferencesFacade.setSharedPreferences(prefs);
		dataBase = new DataBaseHelper(context);
		dataBase.createDatabaseIfNeeded();
	}

	@Test
	public void aNewDatabaseVersionIsCopiedAndKeepsProgress() {
		// The default is 0, so 1 shows the copy wrote its version.
		assertEquals(1, prefs.getInt("database_version", 0));
		ArrayList<WorldVO> worlds = dataBase.getWorlds();
		assertEquals("[0, 250, 500, 750]", prices(worlds));
		LevelVO level = worlds.get(0).levels.get(2);
		level.state = LevelVO.STATE_COMPLETED;
		level.collectedStars = 2;
		level.bestTime = 30;
		dataBase.saveLevel(level);
		worlds.get(1).available = true;
		dataBase.saveWorld(worlds.get(1));
		// Marks the copied file so a later recopy can be told from the kept one.
		rename("edited");

		// With version 1 stored, the file is kept, so the edited name remains.
		dataBase.createDatabaseIfNeeded();
		assertEquals("edited", dataBase.getWorlds().get(0).levels.get(0).name);

		// A stored version of 0 forces a fresh copy: the name returns to forest1, while the saved
		// progress is carried over.
		prefs.edit().putInt("database_version", 0).commit();
		dataBase.createDatabaseIfNeeded();
		worlds = dataBase.getWorlds();
		assertEquals("forest1", worlds.get(0).levels.get(0).name);
		level = worlds.get(0).levels.get(2);
		assertEquals(LevelVO.STATE_COMPLETED, level.state);
		assertEquals(2, level.collectedStars);
		assertEquals(30, level.bestTime);
		// Completing level 2 left level 3 available, and the available world 1 lets world 2 be
		// unlocked.
		assertTrue(worlds.get(0).levels.get(3).available);
		assertTrue(worlds.get(1).available);
		assertTrue(worlds.get(2).canBeUnlocked);
		assertEquals(1, prefs.getInt("database_version", 0));
	}

	@Test
	public void unlockAllLevelsThenResetLevels() {
		LevelVO first = dataBase.getWorlds().get(0).levels.get(0);
		first.state = LevelVO.STATE_COMPLETED;
		first.collectedStars = 1;
		dataBase.saveLevel(first);

		// Every world and its level 4 become available, and level 1 is marked skipped. A level
		// already completed keeps its completed state.
		dataBase.unlockAllLevels();
		ArrayList<WorldVO> worlds = dataBase.getWorlds();
		for (WorldVO world : worlds) {
			assertTrue(world.available);
			assertTrue(world.levels.get(4).available);
			assertEquals(LevelVO.STATE_SKIPPED, world.levels.get(1).state);
		}
		assertEquals(LevelVO.STATE_COMPLETED, worlds.get(0).levels.get(0).state);

		// The reset leaves only the first world open, zeroes its stars and completed count and
		// locks level 1 again.
		dataBase.resetLevels();
		worlds = dataBase.getWorlds();
		assertTrue(worlds.get(0).available);
		for (WorldVO world : worlds.subList(1, 4)) {
			assertFalse(world.available);
		}
		assertEquals(0, worlds.get(0).collectedStars);
		assertEquals(0, worlds.get(0).levelsCompleted);
		assertFalse(worlds.get(0).levels.get(1).available);
	}

	/**
	 * Joins the prices into one string so a single assert checks their order and values.
	 */
	private static String prices(ArrayList<WorldVO> worlds) {
		ArrayList<Integer> prices = new ArrayList<Integer>();
		for (WorldVO world : worlds) {
			prices.add(world.price);
		}
		return prices.toString();
	}

	/** Changes a value the asset holds, so a fresh copy shows. */
	private void rename(String name) {
		// Opens the file directly, outside the helper; _id 0 is the first level of the first
		// world.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("bunny.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		file.execSQL("UPDATE levels SET name=? WHERE _id=?", new Object[] { name, 0 });
		file.close();
	}
}
