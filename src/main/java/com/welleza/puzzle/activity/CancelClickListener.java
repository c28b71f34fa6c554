/*
 * Click handler for a dialog button on the puzzle screen; it only dismisses activity.dialog and
 * leaves the puzzle state untouched.
 */
package com.welleza.puzzle.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    CancelClickListener(SlidePuzzleActivity slidepuzzleactivity)
    {
    	super();
        activity = slidepuzzleactivity;
    }

    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
