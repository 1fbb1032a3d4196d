// Stand-in for the legacy AdMob SDK's AdRequest; there is no ad network to ask.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NETWORK_ERROR
	}
}
