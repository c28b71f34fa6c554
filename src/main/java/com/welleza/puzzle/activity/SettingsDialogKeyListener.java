/*
 * Dismisses the settings dialog it is attached to when BACK arrives; returning false for every key
 * leaves the dialog's default key handling in place.
 */
package com.welleza.puzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final SettingsActivity activity;

	SettingsDialogKeyListener(SettingsActivity settingsactivity)
	{
		super();
		activity = settingsactivity;
	}

	public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
	{
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialoginterface.dismiss();
		}
		return false;
	}	

}
