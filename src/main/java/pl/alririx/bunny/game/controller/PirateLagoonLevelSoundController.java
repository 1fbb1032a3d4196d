/*
 * Death type 0 splashes, 1 plays the fight sound and 2 plays ouch; any other type plays nothing.
 */
package pl.alririx.bunny.game.controller;

public class PirateLagoonLevelSoundController extends LevelSoundController {

	public PirateLagoonLevelSoundController() {
	}

	@Override
	public void playDeathSound(int deathType) {
		if (deathType == 0) {
			soundController.playSplashSound();
		} else if (deathType == 1) {
			soundController.playFightSound();
		} else if (deathType == 2) {
			soundController.playOuchSound();
		}
	}
	
}
