/*
 * Starts a prepared MediaPlayer from position zero; AppUtils.playSound attaches it to the shared
 * player.
 */
package com.welleza.puzzle.util;

import android.media.MediaPlayer;

class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}
}
