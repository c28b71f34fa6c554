/*
 * Robolectric tests that drive SettingsActivity through clicks, dialogs and the back key, then
 * check the results in PuzzlePrefs, in the activity's views, in broadcast and started intents, and
 * in the activity result code. Each test starts from a new activity, built by open() or by an
 * ActivityController when it must be recreated. The checked() and text() helpers read views back,
 * and ShadowDialog.getLatestDialog() reaches whichever dialog a click opened. Preferences are
 * written before open() when a test needs stored values on screen. The last test links the two
 * screens: the puzzle's request intent launches settings, and the settings result code is fed back
 * to the puzzle.
 */
package com.welleza.puzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welleza.puzzle.R;
import com.welleza.puzzle.util.PuzzlePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Preferences written through this context are the ones the activity shows, as
     * showsTheStoredSettings checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through creation to a resumed, visible state, so its views and
     * click listeners exist before any test clicks them.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Throws if the id is absent or is not a CheckBox, so a wrong id fails the test loudly.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredSettings() {
        PuzzlePrefs.setSoundEnabled(app, false);
        PuzzlePrefs.setShowHintEnabled(app, true);
        PuzzlePrefs.setEmptyLocation(app, 2);
        PuzzlePrefs.setDifficultyLevel(app, 4);
        SettingsActivity settings = open();
        assertFalse(checked(settings, R.id.sound_checkbox));
        // Vibration is not written in this test, and its checkbox still shows checked.
        assertTrue(checked(settings, R.id.vibration_checkbox));
        assertTrue(checked(settings, R.id.show_hint_checkbox));
        // Stored location 2 is shown as "Random", the same mapping the location dialog test walks
        // through.
        assertEquals("Random", text(settings, R.id.choose_location_textview));
        // Stored level 4 is shown as "Medium"; level 5 reads "Hard" in the dialog test.
        assertEquals("Medium", text(settings, R.id.difficulty_selected_textview));
    }

    @Test
    public void aRowOrItsCheckboxTogglesItsSettingOnce() {
        SettingsActivity settings = open();
        // Sound starts enabled, so one click on the row turns it off; a row click that also
        // toggled the checkbox would flip it twice and leave it on.
        settings.findViewById(R.id.sound_layout).performClick();
        assertFalse(PuzzlePrefs.isSoundEnabled(app));
        assertFalse(checked(settings, R.id.sound_checkbox));
        settings.findViewById(R.id.sound_checkbox).performClick();
        assertTrue(PuzzlePrefs.isSoundEnabled(app));
        assertTrue(checked(settings, R.id.sound_checkbox));

        // Vibration also starts enabled, so a checkbox click turns it off.
        settings.findViewById(R.id.vibration_checkbox).performClick();
        assertFalse(PuzzlePrefs.isVibrateEnabled(app));
        assertFalse(checked(settings, R.id.vibration_checkbox));
        // The hint starts disabled, so the row click turns it on and the checkbox click below
        // turns it off again.
        settings.findViewById(R.id.show_hint_layout).performClick();
        assertTrue(PuzzlePrefs.isShowHintEnabled(app));
        assertTrue(checked(settings, R.id.show_hint_checkbox));
        settings.findViewById(R.id.show_hint_checkbox).performClick();
        assertFalse(PuzzlePrefs.isShowHintEnabled(app));
    }

    @Test
    public void difficultyDialogChoosesALevelByRowOrRadio() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.difficulty_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored level, the dialog opens with the easy choice checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.easy_radiobutton)).isChecked());
        // R.id.hard is the row, while the second pass below clicks a radio button, so both paths
        // are covered.
        dialog.findViewById(R.id.hard).performClick();
        assertEquals(5, PuzzlePrefs.getDifficultyLevel(app));
        assertEquals("Hard", text(settings, R.id.difficulty_selected_textview));
        // Index 0 holds the first broadcast the new application has seen, so the level change must
        // send this action.
        assertEquals("com.intent.action.UPDATE_DIFFICULTY_LEVEL",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.difficulty_layout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening shows the stored level: the hard radio is now checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.hard_radiobutton)).isChecked());
        dialog.findViewById(R.id.medium_radiobutton).performClick();
        assertEquals(4, PuzzlePrefs.getDifficultyLevel(app));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationDialogChoosesTheEmptySlotAndBackClosesIt() {
        SettingsActivity settings = open();
        // The three arrays pair up by index: the view clicked, the label then shown and the value
        // stored. For example, index 1 clicks the random radio, stores 2 and shows "Random".
        int[] choices = {R.id.last, R.id.random_radiobutton, R.id.first};
        String[] labels = {"Last", "Random", "First"};
        int[] stored = {1, 2, 0};
        for (int i = 0; i < choices.length; i++) {
            settings.findViewById(R.id.empty_location_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertEquals(stored[i], PuzzlePrefs.getEmptyLocation(app));
            assertEquals(labels[i], text(settings, R.id.choose_location_textview));
            assertFalse(dialog.isShowing());
        }
        settings.findViewById(R.id.empty_location_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back closes the dialog without a choice, so the value stays 0 from the last pass, which
        // picked First.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(0, PuzzlePrefs.getEmptyLocation(app));
    }

    @Test
    public void backAnswersOkOnlyWhenTheDifficultyChanged() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.sound_layout).performClick();
        // A sound change alone does not count as a change, so the result stays RESULT_CANCELED.
        settings.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        settings = open();
        settings.findViewById(R.id.difficulty_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hard).performClick();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // A controller is kept so the activity can be recreated in the middle of the test.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.difficulty_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.medium).performClick();
        // recreate() destroys the activity and builds a new one. RESULT_OK afterwards needs the
        // fact that the difficulty changed to be carried over to the new instance.
        controller.recreate();
        controller.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void anOpenDifficultyDialogOutlivesRecreation() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.difficulty_layout).performClick();
        controller.recreate();
        // The new instance holds a showing dialog of its own, read through its dialog field.
        assertTrue(controller.get().dialog.isShowing());
        controller.get().dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs work already posted to the main looper, so the dismissal is handled before the flag
        // is read.
        SlidePuzzleTest.idle(0);
        assertFalse(controller.get().difficultyDialogShown);
    }

    @Test
    public void shareMoreAppsAndRateOpenTheirPages() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.share_layout).performClick();
        // getNextStartedActivity() returns the started intents in order, one per call. The share
        // row starts a chooser that wraps the actual share intent.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.welleza.puzzle", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.moreapp_layout).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more-apps row opens a developer page.
        assertTrue(more.getDataString().contains("/developer?id="));
        // The help row opens the app's store page, the same link that the share text carries.
        settings.findViewById(R.id.help_layout).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welleza.puzzle", rate.getDataString());
    }

    @Test
    public void thePuzzlePlaysAgainAtTheDifficultyChosenFromIt() {
        // Location 0 puts the empty slot where number 0 belongs, which the sum check below relies
        // on.
        PuzzlePrefs.setEmptyLocation(app, 0);
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
        // The default level gives a 3 by 3 board of 9 slots.
        assertEquals(9, puzzle.board.getTiles().length);
        puzzle.findViewById(R.id.setting_layout).performClick();
        // Launching settings with the puzzle's own request intent is what sets gameRunning.
        Intent request = shadowOf(puzzle).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        assertTrue(settings.gameRunning);
        settings.findViewById(R.id.difficulty_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hard_radiobutton).performClick();
        settings.onBackPressed();
        // Delivers the settings result code, with no data, to the puzzle as the result of that
        // request.
        shadowOf(puzzle).receiveResult(request, shadowOf(settings).getResultCode(), null);
        // Hard is level 5, so the puzzle restarts as a 5 by 5 board of 25 slots.
        assertEquals(25, puzzle.board.getTiles().length);
        int missing = 300; // 0 + 1 + ... + 24: the empty slot stands for the missing number
        for (Tile tile : puzzle.board.getTiles()) {
            // The empty slot adds nothing, so after 24 tiles the remainder is the number that no
            // tile carries.
            missing -= null == tile ? 0 : tile.number;
        }
        // A remainder of 0 means tile 0 is the one left out, matching empty location 0.
        assertEquals(0, missing);
        // Playing again resets the move count.
        assertEquals(0, puzzle.moveCount);
    }
}
