/*
 * Touch listener that swallows all touches: returning true marks each event handled, so the view's
 * own touch handling never runs.
 */
package com.welleza.puzzle.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
	
    final SlidePuzzleActivity activity;

    TouchConsumer(SlidePuzzleActivity slidepuzzleactivity)
    {
    	super();
        activity = slidepuzzleactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
    	return true;
    }    
}
