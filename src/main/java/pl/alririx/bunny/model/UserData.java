/*
 * Holds the player's coins, ad and rating flags and billing state, notifying registered listeners
 * when coins, the ads flag or the pop-up flag change.
 */
package pl.alririx.bunny.model;

import java.util.ArrayList;

public class UserData {
	
	public interface OnUserDataChangedListener {
		void onUserDataChanged(UserData userData);
	}
	
	private int numCoins;
	private boolean showAds = true;
	private long launchCount = 0;
	private boolean rated = false;
	private boolean foursClicked = false;
	private boolean foursPopUpShowed;
	private boolean billingSupported;
	
	private final ArrayList<OnUserDataChangedListener> listeners = new ArrayList<OnUserDataChangedListener>();

	public int getNumCoins() {
		return numCoins;
	}

	public void setNumCoins(int numCoins) {
		if(this.numCoins != numCoins) {
			this.numCoins = numCoins;
			dispatchChange();
		}
	}
	
	/**
	 * Zero or negative amounts are ignored and send no notification.
	 */
	public void addCoins(int numCoinsToAdd) {
		if(numCoinsToAdd>0) {
			numCoins += numCoinsToAdd;
			dispatchChange();
		}
	}
	
	/**
	 * Like addCoins, ignores zero or negative amounts; the balance is not checked here.
	 */
	public void removeCoins(int numCoinsToRemove) {
		if(numCoinsToRemove>0) {
			numCoins -= numCoinsToRemove;
			dispatchChange();
		}
	}

	public void setShowAds(boolean showAds) {
		if(this.showAds != showAds)
		{
			this.showAds = showAds;
			dispatchChange();
		}
	}
	
	/**
	 * Launch count, rated, clicked and billing setters do not notify listeners.
	 */
	public void setLaunchCount(long launchCount) {
		this.launchCount = launchCount;
	}

	public void setRated() {
		rated = true;
	}
	
	private void dispatchChange() {
		final int n = listeners.size();
		for(int i = 0; i < n; ++i) {
			listeners.get(i).onUserDataChanged(this);
		}
	}

	/**
	 * Unlike Preferences, a listener already registered by equals is not added again.
	 */
	public void addListener(OnUserDataChangedListener listener) {
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public boolean removeListener(OnUserDataChangedListener listener) {
		return listeners.remove(listener);
	}
	
	/**
	 * A price equal to the balance counts as affordable, e.g. 50 coins for a price of 50.
	 */
	public boolean canBuy(int price) {
		return numCoins>=price;
	}

	
	public boolean isShowAds() {
		return showAds;
	}

	
	public long getLaunchCount() {
		return launchCount;
	}

	/**
	 * True from the third launch on until setRated is called; e.g. launchCount 3 and not rated
	 * gives true.
	 */
	public boolean doShowRateButton() {
		return launchCount>=3 && !rated;
	}
	
	public boolean isFoursClicked() {
		return foursClicked;
	}

	public void setFoursClicked(boolean foursClicked) {
		this.foursClicked = foursClicked;
	}

	
	public boolean isFoursPopUpShowed() {
		return foursPopUpShowed;
	}

	
	public void setFoursPopUpShowed(boolean foursPopUpShowed) {
		if(this.foursPopUpShowed != foursPopUpShowed)
		{
			this.foursPopUpShowed = foursPopUpShowed;
			dispatchChange();
		}
	}

	
	public boolean isBillingSupported() {
		return billingSupported;
	}

	
	public void setBillingSupported(boolean billingSupported) {
		this.billingSupported = billingSupported;
	}

}
