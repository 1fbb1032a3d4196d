/*
 * Reports wins for world 0, level 2 through the game's level provider. Each check reads them back
 * through a new AndroidLevelProvider, so it sees what is stored. Best stars and best time are kept
 * separately: 2/30, then 1/40 keeps 2/30, 3/35 gives 3/30, and 1/20 gives 3/20.
 */
package pl.alririx.bunny.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.alririx.bunny.Play;
import pl.alririx.bunny.model.levels.LevelProvider;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.model.levels.WorldVO;

/** Won results reported to the game's level provider, read back from the shipped database as a new start reads them. */
@RunWith(RobolectricTestRunner.class)
public class LevelProgressTest {
	private Play play;

	private WorldVO stored() {
		return new AndroidLevelProvider(play.activity).getWorlds().get(0);
	}

	private void assertStored(int stars, int bestTime) {
		LevelVO level = stored().levels.get(2);
		assertEquals(LevelVO.STATE_COMPLETED, level.state);
		assertEquals(stars, level.collectedStars);
		assertEquals(bestTime, level.bestTime);
	}

	@Test
	public void aWinIsStoredAndAWorseOneKeepsTheBest() {
		play = Play.start();
		LevelProvider levels = play.game.levelProvider;
		assertFalse(stored().levels.get(3).available);

		// The arguments are world, level, stars and time; the first win also opens level 3.
		levels.reportLevelWon(0, 2, 2, 30);
		assertStored(2, 30);
		assertTrue(stored().levels.get(3).available);

		levels.reportLevelWon(0, 2, 1, 40);
		assertStored(2, 30);

		levels.reportLevelWon(0, 2, 3, 35);
		assertStored(3, 30);

		levels.reportLevelWon(0, 2, 1, 20);
		assertStored(3, 20);
	}
}
