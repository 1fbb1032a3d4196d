/*
 * Declares the text lookup used for in-game messages and the key names callers pass to it.
 */
package pl.alririx.bunny.model;

public interface Dictionary 
{
	/**
	 * Interface fields are implicitly public static final; each value is a lookup key, not display
	 * text.
	 */
	static final String QUIT_CONFIRMATION = "quit_confirmation";
	static final String PAUSE_TITLE = "pause_title";
	static final String LOST_TITLE = "lost_title";
	static final String WON_TITLE = "won_title";
	static final String BEST_FORMATTED = "best_formatted";
	static final String OVERALL_FORMATTED = "overall_formatted";
	static final String COMING_SOON_INFO = "coming_soon_info";
	static final String UNLOCK_WORLD_CONFIRMATION = "unlock_world_confirmation";
	static final String CANT_BE_UNLOCKED_INFO = "cant_be_unlocked_info";
	static final String INSUFFICIENT_FUNDS_BUY_CONFIRMATION = "insufficient_funds_buy_confirmation";
	static final String INSUFFICIENT_FUNDS_BUY_INFO = "insufficient_funds_buy_info";
	static final String REMOVE_ADS_INFO = "remove_ads_info";
	
	/**
	 * Returns the display text for the given key; keys are not limited to the constants above.
	 */
	public String getString(String key);
}
