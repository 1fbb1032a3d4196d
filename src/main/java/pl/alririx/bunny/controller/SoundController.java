/*
 * Loads every game sound effect and the looping menu music, and plays them only while the shared
 * preferences report sound as enabled. It registers itself as a preferences listener at
 * construction, so a change to the sound setting can pause or resume the music. The musicOn flag
 * remembers whether a screen asked for music, so turning sound back on resumes it only when
 * wanted. The native audio resources are held until dispose is called.
 */
package pl.alririx.bunny.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.model.Preferences;

public class SoundController implements Preferences.OnPreferencesChangedListener {
	
	private Sound starCollectedSound;
	private Sound star1Sound;
	private Sound star2Sound;
	private Sound star3Sound;
	private Sound moveSound;
	private Sound carrotSound;
	private Sound hitSound;
	private Sound lostSound;
	private Sound clickSound;
	private Sound splashSound;
	private Sound crashSound;
	private Sound fightSound;
	private Sound ouchSound;
	private Music menuMusic;
	
	/**
	 * True between playMenuMusic and stopMenuMusic; onPreferencesChanged reads it to decide
	 * whether enabling sound should start the music.
	 */
	private boolean musicOn;
	
	private final Preferences preferences;
	
	
	public SoundController(final Preferences preferences) {
		this.preferences = preferences;
		preferences.addListener(this);
		loadSounds();
	}
	
	/**
	 * Effects use .wav on iOS and .ogg elsewhere, while the music is always mp3; it is set to 70%
	 * volume and looping, so it never ends on its own.
	 */
	public void loadSounds() {
		String soundFileExtension = ".ogg";
		if (CoreFacade.isIOS()) {
			soundFileExtension = ".wav";
		}
		starCollectedSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/star" + soundFileExtension));
		star1Sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/star1" + soundFileExtension));
		star2Sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/star2" + soundFileExtension));
		star3Sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/star3" + soundFileExtension));
		moveSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/jump" + soundFileExtension));
		carrotSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/carrot" + soundFileExtension));
		hitSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/hit" + soundFileExtension));
		lostSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/lost" + soundFileExtension));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/click" + soundFileExtension));
		splashSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/splash" + soundFileExtension));
		crashSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/crash" + soundFileExtension));
		fightSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/fight" + soundFileExtension));
		ouchSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/ouch" + soundFileExtension));
		menuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/sound/music.mp3"));
		menuMusic.setVolume(0.7f);
		menuMusic.setLooping(true);
	}
	
	@Override
	public void onPreferencesChanged(final Preferences preferences) {
		// Enabling plays music only if musicOn is set; disabling pauses rather than stops, so a
		// later play resumes from the same position.
		if (preferences.isSoundEnabled()) {
			if (musicOn) {
				menuMusic.play();
			}
		} else {
			if (menuMusic.isPlaying()) {
				menuMusic.pause();
			}
		}
	}
	
	public void playMenuMusic() {
		musicOn = true;
		// musicOn is set even while sound is disabled, so the music starts as soon as sound is
		// turned on.
		if (preferences.isSoundEnabled() && !menuMusic.isPlaying()) {
			menuMusic.play();
		}
	}
	
	public void stopMenuMusic() {
		musicOn = false;
		// Unlike pause, stop rewinds the track, so the next playMenuMusic starts from the
		// beginning.
		if (menuMusic.isPlaying()) {
			menuMusic.stop();
		}
	}
	
	public void playStarCollectedSound() {
		if (preferences.isSoundEnabled()) {
			starCollectedSound.play();
		}
	}
	
	/**
	 * Only 1, 2 and 3 map to a sound; any other num plays nothing.
	 */
	public void playStarSound(final int num) {
		if (preferences.isSoundEnabled()) {
			if (num == 1) {
				star1Sound.play();
			} else if (num == 2) {
				star2Sound.play();
			} else if (num == 3) {
				star3Sound.play();
			}
		}
	}
	
	public void playMoveSound() {
		if (preferences.isSoundEnabled()) {
			moveSound.play();
		}
	}
	
	public void stopMoveSound() {
		moveSound.stop();
	}
	
	public void playHitSound() {
		// The move sound is cut off regardless of the sound setting, so a hit never overlaps a
		// running jump sound.
		moveSound.stop();
		if (preferences.isSoundEnabled()) {
			hitSound.play();
		}
	}
	
	public void playCarrotSound() {
		if (preferences.isSoundEnabled()) {
			carrotSound.play();
		}
	}
	
	public void playLostSound() {
		if (preferences.isSoundEnabled()) {
			lostSound.play();
		}
	}
	
	public void playSplashSound() {
		if (preferences.isSoundEnabled()) {
			splashSound.play();
		}
	}
	
	public void playCrashSound() {
		if (preferences.isSoundEnabled()) {
			crashSound.play();
		}
	}
	
	public void playFightSound() {
		if (preferences.isSoundEnabled()) {
			fightSound.play();
		}
	}
	
	public void playOuchSound() {
		if (preferences.isSoundEnabled()) {
			ouchSound.play();
		}
	}
	
	public void playClick() {
		if (preferences.isSoundEnabled()) {
			clickSound.play();
		}
	}

	public boolean isSoundEnabled() {
		return preferences.isSoundEnabled();
	}
	
	/**
	 * The setting is written to the shared preferences rather than a local field, so
	 * isSoundEnabled and every play method see the change.
	 */
	public void setSoundEnabled(final boolean enabled) {
		preferences.setSoundEnabled(enabled);
	}
	
	public void toggleSoundEnabled() {
		preferences.setSoundEnabled(!preferences.isSoundEnabled());
	}
	
	/**
	 * Releases all thirteen effects and the music; no play method may be called afterwards.
	 */
	public void dispose() {
		starCollectedSound.dispose();
		moveSound.dispose();
		hitSound.dispose();
		lostSound.dispose();
		clickSound.dispose();
		splashSound.dispose();
		crashSound.dispose();
		fightSound.dispose();
		star1Sound.dispose();
		star2Sound.dispose();
		star3Sound.dispose();
		ouchSound.dispose();
		carrotSound.dispose();
		menuMusic.dispose();
	}
	
}
