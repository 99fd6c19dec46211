// Stand-in for Google's interstitial ad, which no registry here serves: no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdListener(final AdListener listener) {
	}

	public void loadAd(final AdRequest request) {
	}

	/**
	 * Always false here, unlike a real loaded ad.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
