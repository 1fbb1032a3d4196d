// Stand-in for the in-app billing helper's result of a call.
package pl.alririx.bunny.billing;

public class IabResult {
	private boolean success;
	private String message;

	IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return message;
	}
}
