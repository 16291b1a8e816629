// Stand-in for the ad service, which can't be had here: no interstitial is ever loaded, so it is
// never ready and show() does nothing.
package com.dexati.adclient;

import android.app.Application;

public class AdMobManager {

	public static boolean isReady(Application application) {
		return false;
	}

	public static void show() {
	}
}
