// Stand-in for the ad SDK's interstitial (not served on the registries here): it fetches nothing,
// so it never reports itself loaded and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false, unlike the library once an ad loads.
		return false;
	}

	public void show() {
	}
}
