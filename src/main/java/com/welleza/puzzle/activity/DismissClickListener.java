package com.welleza.puzzle.activity;

import android.view.View;

/**
 * Closes the settings dialog that is showing without changing the selected level.
 */
class DismissClickListener implements View.OnClickListener {
	
    final SettingsActivity activity;

    DismissClickListener(SettingsActivity settingsactivity)
    {
    	super();
        activity = settingsactivity;
    }

    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }    
}
