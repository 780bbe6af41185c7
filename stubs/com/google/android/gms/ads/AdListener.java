// Stand-in for the ad SDK, which no reachable registry serves.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
