// Stand-in for the in-app billing helper's purchase.
package pl.alririx.bunny.billing;

public class Purchase {
	private String sku;
	private String developerPayload;

	/**
	 * Holds only SKU and payload, without a Play Store purchase's token or signature.
	 */
	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
