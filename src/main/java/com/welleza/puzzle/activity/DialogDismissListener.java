/*
 * Clears the settings activity's difficultyDialogShown flag whenever the dialog it is attached to
 * goes away, whether by a button, by BACK or by code.
 */
package com.welleza.puzzle.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SettingsActivity activity;

    DialogDismissListener(SettingsActivity settingsactivity)
    {
    	super();
        activity = settingsactivity;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        activity.difficultyDialogShown = false;
    }    
}
