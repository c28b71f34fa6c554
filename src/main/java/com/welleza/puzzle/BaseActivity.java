/*
 * Base class for the app's activities. On creation it forces phones into portrait, except for the
 * slide puzzle screen, and adds the instance to a static list that every subclass shares. On
 * destruction it cancels any dialog and removes the instance from that list. Saved state stores
 * the dialog flag under "dialog_shown".
 */
package com.welleza.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.welleza.puzzle.activity.SlidePuzzleActivity;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    /**
     * Because the list is static, it lives as long as the process. The first activity created
     * makes it, and each activity adds itself to it.
     */
    private static ArrayList activeActivities;
    private boolean dialogShown;
    private AlertDialog dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets and the slide puzzle screen keep whatever orientation the system picks.
        if (!(this instanceof SlidePuzzleActivity) && !PhotoPuzzleApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (null == activeActivities) {
            activeActivities = new ArrayList();
        }
        activeActivities.add(this);
        context = this;

    }

    @Override
    protected void onDestroy() {
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
        }
        // The contains check means an activity that was never added is skipped.
        if (null != activeActivities && activeActivities.contains(this)) {
            activeActivities.remove(this);
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("dialog_shown",dialogShown);
    }
}
