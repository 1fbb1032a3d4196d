// Stand-in for the in-app billing helper's inventory: the purchases owned and not yet consumed.
package pl.alririx.bunny.billing;

import java.util.List;

public class Inventory {
	private List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public boolean hasPurchase(String sku) {
		return getPurchase(sku) != null;
	}

	public Purchase getPurchase(String sku) {
		for (Purchase purchase : purchases) {
			if (purchase.getSku().equals(sku)) {
				return purchase;
			}
		}
		return null;
	}
}
