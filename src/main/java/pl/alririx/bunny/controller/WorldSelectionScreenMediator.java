/*
 * Tracks which world is selected on a selection screen and notifies registered listeners with the
 * new and previous ids whenever it changes. selectPreviousWorld and selectNextWorld stay within 0
 * to numWorlds-1. setInteractionEnabled can freeze every change.
 */
package pl.alririx.bunny.controller;

import java.util.ArrayList;

public class WorldSelectionScreenMediator {

	/**
	 * Starts at 0, the first world.
	 */
	private int selectedWorldId;
	private ArrayList<OnSelectedWorldChangedListener> listeners;
	private boolean interactionEnabled = true;
	private int numWorlds;
	
	
	public WorldSelectionScreenMediator(int numWorlds) {
		this.numWorlds = numWorlds;
		listeners = new ArrayList<OnSelectedWorldChangedListener>();
	}
	
	public void selectWorld(int selectedWorldId) {
		// No range check here; a repeated id or disabled interaction leaves the state untouched
		// and fires no event.
		if (interactionEnabled && this.selectedWorldId != selectedWorldId) {
			int oldWorldId = this.selectedWorldId;
			this.selectedWorldId = selectedWorldId;
			dispatchSelectedWorldIdChangedEvent(oldWorldId);
		}
	}
	
	/**
	 * Sends the current id as both the selected and the previous world, so listeners can redraw
	 * without a change.
	 */
	public void refresh() {
		dispatchSelectedWorldIdChangedEvent(selectedWorldId);
	}
	
	public void selectPreviousWorld() {
		if (isPrevious()) {
			selectWorld(selectedWorldId - 1);
		}
	}
	
	public void selectNextWorld() {
		if (isNext()) {
			selectWorld(selectedWorldId + 1);
		}
	}
	
	public int getSelectedWorld() {
		return selectedWorldId;
	}
	
	public void addOnSelectedWorldChangedListener(OnSelectedWorldChangedListener listener) {
		listeners.add(listener);
	}
	
	public boolean removeOnSelectedWorldChangedListener(OnSelectedWorldChangedListener listener) {
		return listeners.remove(listener);
	}
	
	private void dispatchSelectedWorldIdChangedEvent(int previousWorldId) {
		// The size is read once before the loop.
		int n = listeners.size();
		for (int i = 0; i < n; i++) {
			listeners.get(i).onSelectedWorldChanged(selectedWorldId, previousWorldId);
		}
	}
	
	public boolean isPrevious() {
		return selectedWorldId > 0;
	}
	
	/**
	 * With numWorlds 3, ids 0 and 1 have a next world and id 2 does not.
	 */
	public boolean isNext() {
		return selectedWorldId < (numWorlds - 1);
	}

	public boolean isInteractionEnabled() {
		return interactionEnabled;
	}

	public void setInteractionEnabled(boolean interactionEnabled) {
		this.interactionEnabled = interactionEnabled;
	}

	public int getNumWorlds() {
		return numWorlds;
	}
	
	public interface OnSelectedWorldChangedListener {
		public void onSelectedWorldChanged(int selectedWorldId, int previousWorldId);
	}
	
}
