/*
 * Animation callbacks for the puzzle screen's slide view. Applause plays at the start if sound is
 * enabled in the prefs. At the end the view is hidden and message 1 is queued on the activity's
 * timer handler.
 */
package com.welleza.puzzle.activity;

import android.view.View;
import android.view.animation.Animation;

import com.welleza.puzzle.R;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

class SlideAnimationListener implements Animation.AnimationListener {
    final SlidePuzzleActivity activity;

    SlideAnimationListener(SlidePuzzleActivity slidepuzzleactivity)
    {
    	super();
        activity = slidepuzzleactivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // GONE also removes the view from layout instead of only hiding it.
        activity.slideView.setVisibility(View.GONE);
        activity.timerHandler.sendEmptyMessageDelayed(1, 4000L);//ticks = 4 seconds
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    	if (PuzzlePrefs.isSoundEnabled(activity.context))
    		AppUtils.playSound(activity.context, R.raw.applause, 3, true);
    }    
}
