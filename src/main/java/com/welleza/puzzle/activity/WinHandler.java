/*
 * On any message it stops pending timer message 1 and hides winView. It then builds a
 * moves-and-time summary and opens the end dialog with next and retry labels.
 */
package com.welleza.puzzle.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welleza.puzzle.R;

class WinHandler extends Handler {
	final SlidePuzzleActivity activity;
	WinHandler(SlidePuzzleActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.timerHandler.removeMessages(1);
		activity.winView.setVisibility(View.GONE); 
		// With moveCount 25, timeView "01:30" and strings "Moves", "and" and "Time", this builds "
		// 25 moves and 01:30 time", which is appended straight after the congrates text.
		StringBuilder time = new StringBuilder();
		time.append(" ");
		time.append(activity.moveCount);
		time.append(" ");
		time.append(activity.getString(R.string.moves).toLowerCase());
		time.append(" ");
		time.append(activity.getString(R.string.and));
		time.append(" ");
		time.append(activity.timeView.getText().toString());
		time.append(" ");
		time.append(activity.getString(R.string.time).toLowerCase());
		
		// The last flag is true only on the final level: with 10 levels, currentLevel 9 passes
		// true and 8 passes false.
		if (activity.currentLevel == activity.levels.size() - 1)
			activity.showEndDialog(activity.getString(R.string.win), activity.getString(R.string.congrates) + time.toString(), 
					activity.getString(R.string.next), activity.getString(R.string.retry), true);
		else
		activity.showEndDialog(activity.getString(R.string.win), activity.getString(R.string.congrates) + time.toString(), 
				activity.getString(R.string.next), activity.getString(R.string.retry), false);
	}
	
}
