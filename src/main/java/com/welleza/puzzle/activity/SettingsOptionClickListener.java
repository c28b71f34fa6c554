/*
 * Maps a tap on any settings option, whether its row or its radio button, to one of six choices,
 * so both ids of each pair share one case.
 */
package com.welleza.puzzle.activity;

import android.view.View;

import com.welleza.puzzle.R;

/**
 * The one listener of both settings dialogs' rows and radio buttons: easy, medium and hard choose
 * difficulty 3, 4 or 5 through LevelSelectListener; first, last and random choose empty location
 * 0, 1 or 2.
 */
class SettingsOptionClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsOptionClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.easy:
            case R.id.easy_radiobutton:
                // A new LevelSelectListener is built on each tap and run with the same view, so
                // the difficulty handling stays in that class.
                new LevelSelectListener(activity, 3).onClick(view);
                break;
            case R.id.medium:
            case R.id.medium_radiobutton:
                new LevelSelectListener(activity, 4).onClick(view);
                break;
            case R.id.hard:
            case R.id.hard_radiobutton:
                new LevelSelectListener(activity, 5).onClick(view);
                break;
            case R.id.first:
            case R.id.first_radiobutton:
                selectLocation(0);
                break;
            case R.id.last:
            case R.id.last_radiobutton:
                selectLocation(1);
                break;
            case R.id.random:
            case R.id.random_radiobutton:
                selectLocation(2);
                break;
        }
    }

    /**
     * Stores the location in the activity, refreshes the text that shows it, then closes the
     * dialog, so one tap both chooses and closes.
     */
    private void selectLocation(int location)
    {
        activity.selectLocation(location);
        activity.updateLocationText();
        activity.dialog.dismiss();
    }
}
