/*
 * Restarts the puzzle from a dialog: it stops sound, shows the slide view in place of the menu
 * view, starts a new puzzle and closes the dialog.
 */
package com.welleza.puzzle.activity;

import android.view.View;

import com.welleza.puzzle.util.AppUtils;

class RestartClickListener implements View.OnClickListener {
	
    final SlidePuzzleActivity activity;

    RestartClickListener(SlidePuzzleActivity slidepuzzleactivity)
    {
    	super();
        activity = slidepuzzleactivity;
    }

    public void onClick(View view)
    {
    	AppUtils.resetSound();
    	activity.slideView.setVisibility(View.VISIBLE);
        activity.menuView.setVisibility(View.GONE);
        activity.startPuzzle();
        activity.dialog.dismiss();
    }    
}
