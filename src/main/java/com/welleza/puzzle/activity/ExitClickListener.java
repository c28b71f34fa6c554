/*
 * Button handler that closes both the puzzle activity and its dialog.
 */
package com.welleza.puzzle.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    ExitClickListener(SlidePuzzleActivity slidepuzzleactivity)
    {
    	super();
        activity = slidepuzzleactivity;
    }

    public void onClick(View view)
    {
    	// finish() only requests closing, so the dismiss below still runs.
    	activity.finish();
        activity.dialog.dismiss();
    }
}
