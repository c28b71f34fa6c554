/*
 * Ad callback that works from either the puzzle screen or the settings screen. Both constructors
 * copy the activity's interstitialAd reference once, so a later replacement of that field is not
 * seen here.
 */
package com.welleza.puzzle.activity;

import com.welleza.puzzle.activity.AdListener;

class InterstitialAdListener extends AdListener {
	
	final com.google.android.gms.ads.f interstitialAd;

	InterstitialAdListener(SlidePuzzleActivity activity)
	{
		super();
		this.interstitialAd = activity.interstitialAd;
	}

	InterstitialAdListener(SettingsActivity activity)
	{
		super();
		this.interstitialAd = activity.interstitialAd;
	}

	public void d()
	{
		if (interstitialAd.a())
			interstitialAd.b();
	}
}
