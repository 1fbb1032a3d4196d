/*
 * Returns fixed English text for the Dictionary keys and a few tutorial keys.
 */
package pl.alririx.bunny.model;

public class DefaultDictionary implements Dictionary {
	/**
	 * Compares the key against each entry in turn; a null key throws, and an unknown key yields
	 * the literal text "empty string".
	 */
	public String getString(String key) {
		return key.equals(QUIT_CONFIRMATION)?"Do you really want to quit?":
			key.equals(PAUSE_TITLE)?"PAUSE":
			key.equals(LOST_TITLE)?"OOOOPS.\n Try again.":
			key.equals(WON_TITLE)?"YEEAH!":
			key.equals(BEST_FORMATTED)?"BEST: ":
			key.equals(OVERALL_FORMATTED)?"OVERALL: ":
			key.equals(COMING_SOON_INFO)?"Coming soon!":
			key.equals(UNLOCK_WORLD_CONFIRMATION)?"Do you want to unlock this world?":
			key.equals(CANT_BE_UNLOCKED_INFO)?"Unlock previous worlds first.":
			key.equals(INSUFFICIENT_FUNDS_BUY_CONFIRMATION)?"You don't have enough coins. Do you want to buy more?":
			key.equals(INSUFFICIENT_FUNDS_BUY_INFO)?"You don't have enough coins.":
			key.equals(REMOVE_ADS_INFO)?"Buy anything to remove ads!":
				
			key.equals("tutorial1_1_1")?"1. Swipe anywhere to jump.":
			key.equals("tutorial1_1_2")?"2. You can't jump on some objects.":
			key.equals("tutorial1_2_1")?"1. Avoid the objects on the road.":
			key.equals("tutorial1_2_2")?"2. Jump on the objects on the river.":
			key.equals("tutorial1_3_1")?"1. Collect stars for extra coins.":
			key.equals("tutorial2_1_1")?"1. Be careful, rats dive when you jump on them.":
			"empty string";
	}
}
