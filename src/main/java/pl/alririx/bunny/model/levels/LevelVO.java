/*
 * Holds one level's identity and progress: a fixed id, level index, name and star cap, plus
 * changeable state, availability, stars collected, best time, tutorial count and build string.
 */
package pl.alririx.bunny.model.levels;

public class LevelVO {

	/**
	 * Values used for the state field.
	 */
	public static int STATE_NEVER_COMPLETED = 0;
	public static int STATE_COMPLETED = 1;
	public static int STATE_SKIPPED = 2;
	
	public final int id;
	public final int levelId;
	public final String name;
	public int state;
	public boolean available;
	public final int maxStars;
	public int collectedStars;
	public int bestTime;
	public int numTutorials;
	public String build;
	
	public LevelVO(int id, int levelId, String name, int state, boolean available, int maxStars, int collectedStars, int bestTime, int numTutorials, String build) {
		this.id = id;
		this.levelId = levelId;
		this.name = name;
		this.state = state;
		this.available = available;
		this.maxStars = maxStars;
		this.collectedStars = collectedStars;
		this.bestTime = bestTime;
		this.numTutorials = numTutorials;
		this.build = build;
	}
	
}
