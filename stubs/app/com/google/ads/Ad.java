// Stand-in for the legacy AdMob SDK's Ad, the type of the ad passed to an AdListener.
package com.google.ads;

public interface Ad {
}
