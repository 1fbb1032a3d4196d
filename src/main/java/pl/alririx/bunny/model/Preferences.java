/*
 * Holds the sound setting and calls registered listeners whenever it actually changes.
 */
package pl.alririx.bunny.model;

import java.util.ArrayList;

public class Preferences {

	public interface OnPreferencesChangedListener {
		void onPreferencesChanged(Preferences prefs);
	}
	
	private boolean soundEnabled;
	private final ArrayList<OnPreferencesChangedListener> listeners = new ArrayList<OnPreferencesChangedListener>();

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Setting the same value again does not notify listeners.
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		if(this.soundEnabled != soundEnabled) {
			this.soundEnabled = soundEnabled;
			dispatchChange();
		}
	}

	/**
	 * Size is read before the loop, so a listener added during dispatch is first called on the
	 * next change.
	 */
	private void dispatchChange() {
		final int n = listeners.size();
		for(int i = 0; i < n; ++i) {
			listeners.get(i).onPreferencesChanged(this);
		}
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is called twice per change.
	 */
	public void addListener(OnPreferencesChangedListener listener) {
		listeners.add(listener);
	}
	
	public boolean removeListener(OnPreferencesChangedListener listener) {
		return listeners.remove(listener);
	}
}
