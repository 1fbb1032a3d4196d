// Stand-in for the in-app billing helper: there is no store to ask. Setup succeeds unless a test sets
// unavailable, and a purchase answers unpaid unless a test sets paid.
package pl.alririx.bunny.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	// Set only by tests in this package; then a purchase is paid.
	static boolean paid;
	// Set only by tests in this package; then setup fails, as where billing is not supported.
	static boolean unavailable;
	// Paid purchases not yet consumed; like the store, it outlives a helper.
	private static List<Purchase> owned = new ArrayList<Purchase>();

	private int requestCode = -1;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(!unavailable, unavailable ? "Billing unavailable" : "Setup successful"));
	}

	/**
	 * Claims the result for the request code of the last purchase flow; the purchase itself was
	 * answered when it was launched.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == this.requestCode;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed"), new Inventory(new ArrayList<Purchase>(owned)));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String developerPayload) {
		this.requestCode = requestCode;
		if (paid) {
			Purchase purchase = new Purchase(sku, developerPayload);
			owned.add(purchase);
			listener.onIabPurchaseFinished(new IabResult(true, "Purchase paid"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid"), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase);
		listener.onConsumeFinished(purchase, new IabResult(consumed, consumed ? "Purchase consumed" : "Purchase not owned"));
	}

	public void dispose() {
		requestCode = -1;
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
