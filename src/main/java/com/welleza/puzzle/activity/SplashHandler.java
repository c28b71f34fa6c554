/*
 * Leaves the splash screen: any message opens HomeActivity and finishes the splash activity.
 */
package com.welleza.puzzle.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;
	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Drops queued what=1 messages, so a second message cannot open HomeActivity again.
		activity.handler.removeMessages(1);
		Intent intent = new Intent(activity.context, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
