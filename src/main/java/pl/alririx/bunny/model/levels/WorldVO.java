/*
 * Holds a world's fixed data (id, name, price, star cap and level list) together with changeable
 * availability and progress fields.
 */
package pl.alririx.bunny.model.levels;

import java.util.ArrayList;

public class WorldVO {

	public final int id;
	public final String name;
	public final int price;
	public final int numLevels;
	public final int maxStars;
	public final ArrayList<LevelVO> levels;
	public boolean available;
	public boolean canBeUnlocked;
	public int levelsCompleted;
	public int collectedStars;
	public boolean soonDummy;
	
	public WorldVO(int id, String name, int price, ArrayList<LevelVO> levels, boolean available, boolean canBeUnlocked, int levelsCompleted, int maxStars, int collectedStars) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.levels = levels;
		this.available = available;
		this.canBeUnlocked = canBeUnlocked;
		this.levelsCompleted = levelsCompleted;
		this.maxStars = maxStars;
		this.collectedStars = collectedStars;
		// numLevels records the list's size at construction and does not follow later additions to
		// or removals from levels.
		numLevels = levels.size();
		soonDummy = false;
	}
}
