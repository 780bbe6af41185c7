// Stand-in for the ad SDK, which no reachable registry serves: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
