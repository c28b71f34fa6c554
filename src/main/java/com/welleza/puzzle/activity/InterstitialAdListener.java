package com.welleza.puzzle.activity;

import com.welleza.puzzle.activity.AdListener;

class InterstitialAdListener extends AdListener {
	
	final SlidePuzzleActivity activity;

	InterstitialAdListener(SlidePuzzleActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Calls b() only when a() returns true.
	 */
	public void d()
	{
		if (activity.interstitialAd.a())
			activity.interstitialAd.b();
	}
}
