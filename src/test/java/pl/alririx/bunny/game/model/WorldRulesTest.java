/*
 * Drives a World directly, without a screen, to check moving to the walls, logs, sinking logs,
 * bullets, row wrapping and stars. build() adds a keyboard processor to a composite input and
 * builds the level from inline JSON with the world's level properties. run() then steps at a fixed
 * 1/60 s and resets the input after each step, so a key press lasts exactly one frame. The test is
 * itself the world's listener: lost records the death type and won records the stars. Both stay -1
 * until the world reports.
 */
package pl.alririx.bunny.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.Play;
import pl.alririx.bunny.game.controller.WorldCreator;
import pl.alririx.bunny.input.CompositeBaseInputProcessor;
import pl.alririx.bunny.input.KeyboardInputProcessor;

/** The rules of a level: a World built from level JSON as GameScreen builds it, driven frame by frame with the arrow keys. */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest implements World.OnWorldChangeListener {
	/**
	 * run(seconds) takes round(seconds / DT) steps; for example run(1) is 60 updates and run(0.5f)
	 * is 30.
	 */
	private static final float DT = 1 / 60f;

	private World world;
	private CompositeBaseInputProcessor input;
	private KeyboardInputProcessor keys;
	/**
	 * -1 means the world has not reported; tests assert on it to show nothing happened.
	 */
	private int lost = -1;
	private int won = -1;

	@Before
	public void start() {
		// GameActivity's start sets up the sounds and the world properties a World reads.
		Play.start();
	}

	@Override
	public void onGameWon(int stars, double gameTime) {
		won = stars;
	}

	@Override
	public void onGameLost(int deathType) {
		lost = deathType;
	}

	private void build(int worldId, String json) {
		keys = new KeyboardInputProcessor();
		input = new CompositeBaseInputProcessor();
		input.addProcessor(keys);
		WorldLevelPropertiesProvider provider = CoreFacade.getWorldLevelPropertiesProvider();
		world = new World(input, provider.getWorldLevelProperties(worldId), this);
		// createLevel gets the same world's properties as the World constructor.
		new WorldCreator(world).createLevel(json, provider.getWorldLevelProperties(worldId));
		world.initialize();
		// the renderer marks the rows in view; these levels fit the screen
		for (Row row : world.rows) {
			row.visible = true;
		}
	}

	/** Plays frames as GameScreen.render does: update, then the input is reset. */
	private void run(float seconds) {
		for (int i = Math.round(seconds / DT); i > 0; i--) {
			world.update(DT);
			input.reset();
		}
	}

	private void press(int key) {
		keys.keyDown(key);
		// The key is down for this one frame only, because run resets the input after the update.
		run(DT);
	}

	/** Presses a key and waits until the rabbit may jump again, checking it never bounces off or leaves the screen. */
	private void hop(int key) {
		keys.keyDown(key);
		// 40 frames, two thirds of a second, are taken as enough for one hop to end.
		for (int i = 0; i < 40; i++) {
			run(DT);
			Rabbit rabbit = world.rabbit;
			// State 5 counts as a bounce, which a hop into the wall must not cause.
			assertNotEquals("bounced at x " + rabbit.position.x, 5, rabbit.state);
			// The 1e-4 margin absorbs float error when the rabbit lands exactly at a wall.
			assertTrue(rabbit.position.x > rabbit.halfWidth - 1e-4f && rabbit.position.x < World.WIDTH - rabbit.halfWidth + 1e-4f);
		}
	}

	@Test
	public void hopsLandFlushAtBothWallsAndStopAtTheBottomRow() {
		// The rabbit starts at x 5.0 in the bottom row (y 0.5) of two plain rows, with no stars.
		build(0, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":0}],\"c\":[]}");

		// DOWN in the bottom row leaves the rabbit idle (state 0) and in place.
		press(Keys.DOWN);
		assertEquals(0, world.rabbit.state);
		assertEquals(0.5f, world.rabbit.position.y, 0);

		// Every frame of every hop is checked to stay inside the screen, so landing flush here
		// shows the last hop is stopped at the wall.
		for (int i = 0; i < 5; i++) {
			hop(Keys.RIGHT);
		}
		assertEquals(World.WIDTH - world.rabbit.halfWidth, world.rabbit.position.x, 1e-4f);

		for (int i = 0; i < 10; i++) {
			hop(Keys.LEFT);
		}
		assertEquals(world.rabbit.halfWidth, world.rabbit.position.x, 1e-4f);
	}

	@Test
	public void aLogCarriesTheRabbitAndOpenWaterDrownsIt() {
		// Row 1 is water (type 2) moving at 0.5 with one log; row 2 is water with nothing to stand
		// on.
		build(0, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":2,\"s\":0.5,\"p\":-3.55,\"o\":[{\"s\":3,\"g\":12.0}]},{\"t\":2},{\"t\":0}],\"c\":[]}");
		hop(Keys.UP);
		RowObject log = world.rows.get(1).objects.get(0);
		float rabbitX = world.rabbit.position.x;
		float logX = log.position.x;

		// After 1 s at speed 0.5 the log and the rabbit riding it have both moved 0.5.
		run(1);
		assertEquals(logX + 0.5f, log.position.x, 1e-3f);
		assertEquals(rabbitX + 0.5f, world.rabbit.position.x, 1e-3f);
		assertEquals(-1, lost);

		// Hopping into the empty water row ends the game with death type 0.
		press(Keys.UP);
		run(1);
		assertEquals(0, lost);
	}

	@Test
	public void aSinkingLogGoesDownRisesAgainAndDrownsARabbitThatStays() {
		// The log in row 1 has type 1, the sinking kind in world 1.
		build(1, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":2,\"p\":-4.3,\"o\":[{\"s\":2,\"t\":1,\"g\":13.0}]},{\"t\":0},{\"t\":0}],\"c\":[]}");
		RowObject log = world.rows.get(1).objects.get(0);

		// on and off again: the log sinks anyway
		press(Keys.UP);
		// The rabbit is on the log, so it is collided.
		run(0.5f);
		assertEquals(RowObject.STATE_COLLIDED, log.state);
		// The rabbit leaves at once, but the log still sinks: by 1.1 s it is in state 2 and cannot
		// be stood on, then state 3, then normal again.
		press(Keys.UP);
		run(1.1f);
		assertEquals(2, log.state);
		assertFalse(log.canCollide);
		run(0.5f);
		assertEquals(3, log.state);
		run(1);
		assertEquals(RowObject.STATE_NORMAL, log.state);
		assertTrue(log.canCollide);
		assertEquals(-1, lost);

		// staying on it
		press(Keys.DOWN);
		// Standing on the log through its next sink: safe for 0.9 s, drowned within the following
		// second.
		run(0.9f);
		assertEquals(-1, lost);
		run(1);
		assertEquals(0, lost);
	}

	@Test
	public void aBulletMissesARabbitInAnotherRowAndKillsOneInItsRow() {
		// a gun at the left edge of row 1 firing right, first after its aim time, then every 4.2 s
		build(2, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":0,\"o\":[{\"s\":1,\"t\":2,\"g\":0.0,\"a\":3.0,\"a2\":3.0}]},{\"t\":0}],\"c\":[]}");

		// One bullet is in flight after 1 s and gone by 3.2 s, while the rabbit in row 0 stays
		// idle.
		run(1);
		assertEquals(1, world.numBullets);
		run(2.2f);
		assertEquals(0, world.numBullets);
		assertEquals(0, world.rabbit.state);

		press(Keys.UP);
		// Once the rabbit is in the gun's row, a bullet ends the game with death type 2.
		run(3.5f);
		assertEquals(2, lost);
	}

	@Test
	public void rowsWrapTheirObjectsByTheirWidth() {
		build(0, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":1,\"s\":2.0,\"o\":[{\"s\":1,\"g\":3.0}]},{\"t\":1,\"s\":-2.0,\"o\":[{\"s\":1,\"g\":3.0}]},{\"t\":0}],\"c\":[]}");
		RowObject right = world.rows.get(1).objects.get(0);
		RowObject left = world.rows.get(2).objects.get(0);
		float rightX = right.position.x;
		float leftX = left.position.x;
		// The time for an object at speed 2 to cross the row's width; after it, each object is
		// back where it began.
		float period = world.rows.get(1).width / 2f;

		run(period / 2);
		// Halfway through, the object has moved more than 1, so the final match is not a
		// standstill.
		assertTrue(Math.abs(right.position.x - rightX) > 1);
		run(period / 2);
		assertEquals(rightX, right.position.x, 0.05f);
		assertEquals(leftX, left.position.x, 0.05f);
		assertEquals(-1, lost);
	}

	@Test
	public void starsInTheRabbitsWayAreCollectedAndCountedInTheWin() {
		// Both stars are in row 1: one at the rabbit's x 5.0, one at x 2.0, off its path.
		build(0, "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":0},{\"t\":0}],\"c\":[[1,5.0],[1,2.0]]}");

		hop(Keys.UP);
		assertEquals(Star.STATE_JUST_COLLIDED, world.stars.get(0).state);
		assertEquals(Star.STATE_NORMAL, world.stars.get(1).state);

		hop(Keys.UP);
		// Reaching the last row wins with the one star collected.
		assertEquals(1, won);
	}
}
