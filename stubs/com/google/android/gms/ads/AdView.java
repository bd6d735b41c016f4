// Stand-in for the ad SDK's banner view (not served on the registries here): an empty layout that
// fetches and shows no ads, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Fetches nothing, unlike the ads library.
	 */
	public void loadAd(AdRequest request) {
	}
}
