/*
 * Closes a settings dialog when BACK is pressed.
 */
package com.welleza.puzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsBackKeyListener implements DialogInterface.OnKeyListener {
	
    final SettingsActivity activity;

    SettingsBackKeyListener(SettingsActivity settingsactivity)
    {
    	super();
        activity = settingsactivity;
    }

    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        // This runs for both key-down and key-up, so dismiss may run twice per press; returning
        // false keeps the dialog's default key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialoginterface.dismiss();
    	}
    	return false;
    }
}
