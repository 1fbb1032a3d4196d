/*
 * Forwards level events to the shared SoundController, which applies the sound setting. Subclasses
 * override playDeathSound to map death types to other sounds.
 */
package pl.alririx.bunny.game.controller;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.controller.SoundController;

public class LevelSoundController {

	protected final SoundController soundController;
	
	
	/**
	 * Fetched from CoreFacade once, so it must exist before any level sound controller is built.
	 */
	public LevelSoundController() {
		this.soundController = CoreFacade.getSoundController();
	}
	
	public void playHitSound() {
		soundController.playHitSound();
	}
	
	public void playStarCollectedSound() {
		soundController.playStarCollectedSound();
	}
	
	public void playMoveSound() {
		soundController.playMoveSound();
	}
	
	public void playDeathSound(final int deathType) {
		if (deathType == 0) {
			soundController.playSplashSound();
		} else if (deathType == 1) {
			soundController.playFightSound();
		}
	}
	
	public void playCarrotSound() {
		soundController.playCarrotSound();
	}
	
	public void playLostSound() {
		soundController.playLostSound();
	}
	
}
