/*
 * Restarts a finished MediaPlayer from the beginning when built with looping true; otherwise
 * playback simply ends.
 */
package com.welleza.puzzle.util;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	/**
	 * Fixed at construction; AppUtils.playSound passes its repeat flag here.
	 */
	private final boolean looping;

	SoundCompletionListener(boolean looping) {
		this.looping = looping;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (looping) {
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}
	}
}
