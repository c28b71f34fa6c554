/*
 * Click handler for a dialog button that stops sound and closes the dialog. It then either ends
 * the puzzle activity or resets the puzzle, depending on the flag fixed at construction.
 */
package com.welleza.puzzle.activity;

import android.view.View;

import com.welleza.puzzle.util.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
	
    private final boolean finishActivity;
    final SlidePuzzleActivity activity;

    ConfirmClickListener(SlidePuzzleActivity slidepuzzleactivity,  boolean finishActivity)
    {
    	super();
        activity = slidepuzzleactivity;
        this.finishActivity = finishActivity;
    }

    public void onClick(View view)
    {        
    	AppUtils.resetSound();
        activity.dialog.dismiss();
    	
        // true finishes the activity, false resets the puzzle.
        if (finishActivity)
            activity.finish();
        else
        	activity.resetPuzzle();
    }    
}
