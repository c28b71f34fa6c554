/*
 * Button handler for one difficulty choice: it broadcasts a change, stores the level, refreshes
 * the shown text and closes the dialog.
 */
package com.welleza.puzzle.activity;

import android.content.Intent;
import android.view.View;

class LevelSelectListener implements View.OnClickListener {
	
    private final int level;
    final SettingsActivity activity;

    LevelSelectListener(SettingsActivity settingsactivity, int level)
    {
    	super();
        activity = settingsactivity;
        this.level = level;
    }

    public void onClick(View view)
    {
    	// The intent has no extras, so receivers learn only that a change happened, not the new
    	// level.
    	Intent i = new Intent("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
    	activity.sendBroadcast(i);
    	activity.selectDifficulty(level);
        activity.updateDifficultyText();
        activity.dialog.dismiss();
    }    
}
