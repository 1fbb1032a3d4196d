/*
 * Death type 0 splashes and 1 crashes; any other type, including 2, plays nothing.
 */
package pl.alririx.bunny.game.controller;

public class CityLevelSoundController extends LevelSoundController {

	public CityLevelSoundController() {
	}

	@Override
	public void playDeathSound(int deathType) {
		if (deathType == 0) {
			soundController.playSplashSound();
		} else if (deathType == 1) {
			soundController.playCrashSound();
		}
	}
	
}
