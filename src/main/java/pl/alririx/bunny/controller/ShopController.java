/*
 * Keeps an ordered list of purchasable items and hands each purchase to one listener, which does
 * the actual buying. Items can be found by list position or by id. buyCoins turns a position into
 * an item before passing it to buy. The ads-removed flag is only stored and returned here.
 */
package pl.alririx.bunny.controller;

import java.util.ArrayList;

public class ShopController {

	protected ShopControllerListener listener;
	
	protected boolean adsRemoved;
	
	protected ArrayList<ShopItem> shopItems;
	
	public ShopController(ShopControllerListener listener) {
		this.listener = listener;
		shopItems = new ArrayList<ShopItem>();
	}
	
	public void addShopItem(String id, int coinsToAdd, String price) {
		shopItems.add(new ShopItem(id, coinsToAdd, price));
	}
	
	public void buy(ShopItem shopItem) {
		listener.onBuy(shopItem);
	}
	
	public void setAdsRemoved(boolean adsRemoved) {
		this.adsRemoved = adsRemoved;
	}
	
	public boolean isAdsRemoved() {
		return this.adsRemoved;
	}
	
	/**
	 * An index outside 0..size-1 throws IndexOutOfBoundsException before the listener is reached.
	 */
	public void buyCoins(int index) {
		buy(shopItems.get(index));
	}
	
	public ShopItem getShopItem(int index) {
		return shopItems.get(index);
	}
	
	/**
	 * Scans in insertion order and returns the first item whose id equals the argument, so with
	 * duplicate ids the earliest added wins; returns null when nothing matches.
	 */
	public ShopItem getShopItem (String id) {
		ShopItem item;
		int n = shopItems.size();
		for (int i = 0; i < n; i++) {
			item = shopItems.get(i);
			if (item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}
	
	public interface ShopControllerListener {
		public void onBuy(ShopItem shopItem);
	}
	
	public class ShopItem {
		
		private String id;
		private int coinsToAdd;
		private String price;
		
		public ShopItem(String id, int coinsToAdd, String price) {
			this.id = id;
			this.coinsToAdd = coinsToAdd;
			this.price = price;
		}
		
		public String getId() {
			return id;
		}
		
		public int getCoinsToAdd() {
			return coinsToAdd;
		}
		
		public String getPrice() {
			return price;
		}
		
	}
	
}
