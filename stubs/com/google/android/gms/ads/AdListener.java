// Stand-in for the ad service's listener, so the menu builds and runs here; no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
