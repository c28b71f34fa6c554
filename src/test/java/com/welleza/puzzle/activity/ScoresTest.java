/*
 * Robolectric checks of the score screens and ScoreManager over a fresh database in each test.
 * Rows are written through ScoreManager.saveScore in the shape the puzzle screen saves.
 * ScoreActivity and ScoreDetailActivity are then built and awaited until their loading dialogs
 * close, and only then are their text views read. The detail screen is opened with the intent the
 * overview started for a result, and its result is fed back to check that the overview reloads.
 */
package com.welleza.puzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welleza.puzzle.R;
import com.welleza.puzzle.database.ScoreManager;
import com.welleza.puzzle.model.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newDatabase() throws Exception {
        // Each test starts from the database setup SlidePuzzleTest uses.
        new SlidePuzzleTest().newDatabase();
    }

    private void save(String level, String seconds, String moves, String hint) {
        PhotoInfo score = new PhotoInfo();
        score.setCaption(level);
        // Caption, title, artist, image path and url carry the level, time text, seconds, moves
        // and hint flag; 70 seconds gives the title 01:10.
        score.setTitle(String.format("%02d:%02d", Integer.parseInt(seconds) / 60, Integer.parseInt(seconds) % 60));
        score.setArtist(seconds);
        score.setImagePath(moves);
        score.setUrl(hint);
        assertTrue(ScoreManager.saveScore(app, score));
    }

    /** Lets the screen's AsyncTask read the database and post its result, which closes the dialog. */
    private static void awaitLoad(ProgressDialog progress) throws InterruptedException {
        // Waits at most 250 times 20 ms, about five seconds, and returns early once the dialog
        // closes; it does not fail on timeout and leaves that to the assertions that follow.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            SlidePuzzleTest.idle(0);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void saveEasyTwiceAndMediumOnce() {
        // Easy's faster run took more moves, 25 s and 50 moves against 40 s and 30 moves, so the
        // tests can tell best by seconds from best by moves.
        save("easy_level", "40", "30", "false");
        save("easy_level", "25", "50", "true");
        save("medium_levelD", "70", "90", "false");
    }

    @Test
    public void overviewShowsEachLevelsBestOrNoScore() throws Exception {
        saveEasyTwiceAndMediumOnce();
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        awaitLoad(scores.progressDialog);
        // The 25-second run wins for easy even though it took more moves.
        assertEquals("00:25, 50 moves", text(scores, R.id.easy_highscore_textview));
        assertEquals("01:10, 90 moves", text(scores, R.id.medium_highscore_textview));
        assertEquals("No score yet", text(scores, R.id.hard_highscore_textview));
    }

    @Test
    public void levelListNumbersItsRowsAndHighlightsTheBest() throws Exception {
        saveEasyTwiceAndMediumOnce();
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        scores.findViewById(R.id.easy_level_layout).performClick();
        // The detail screen is built from the intent the overview started for a result.
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class,
                shadowOf(scores).getNextStartedActivityForResult().intent).setup().get();
        awaitLoad(detail.progressDialog);
        assertEquals("Easy level scores", text(detail, R.id.title));
        ListView list = detail.listView;
        assertEquals(2, list.getAdapter().getCount());
        // Rows stay in save order, numbered from 1, with the hint flags false and true shown as No
        // and Yes.
        String[][] rows = {{"1", "00:40", "30", "No"}, {"2", "00:25", "50", "Yes"}};
        int[] cells = {R.id.no_textview, R.id.time_textview, R.id.moves_textview, R.id.helptaken_textview};
        for (int row = 0; row < 2; row++) {
            View view = list.getAdapter().getView(row, null, list);
            for (int cell = 0; cell < 4; cell++) {
                assertEquals(rows[row][cell], ((TextView) view.findViewById(cells[cell])).getText().toString());
            }
            // Only the best score's row, the second one, has the highlight background.
            assertEquals(1 == row, view.getBackground() instanceof GradientDrawable);
        }
    }

    @Test
    public void resetDeletesOneLevelAndTheOverviewReloads() throws Exception {
        saveEasyTwiceAndMediumOnce();
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        awaitLoad(scores.progressDialog);
        scores.findViewById(R.id.easy_level_layout).performClick();
        Intent request = shadowOf(scores).getNextStartedActivityForResult().intent;
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, request).setup().get();
        awaitLoad(detail.progressDialog);
        detail.findViewById(R.id.reset_button).performClick();
        ShadowActivity shadow = shadowOf(detail);
        // Reset answers RESULT_OK and finishes, and only the easy rows are gone: reading that
        // level returns null, not an empty list.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(detail.isFinishing());
        assertNull(ScoreManager.getScoresForLevel(app, "easy_level"));
        assertEquals(1, ScoreManager.getScoresForLevel(app, "medium_levelD").size());

        // Passing the result back makes the overview load again and reshow its dialog, so the test
        // awaits it a second time.
        shadowOf(scores).receiveResult(request, shadow.getResultCode(), null);
        awaitLoad(scores.progressDialog);
        assertEquals("No score yet", text(scores, R.id.easy_highscore_textview));
        assertEquals("01:10, 90 moves", text(scores, R.id.medium_highscore_textview));
    }

    @Test
    public void aLevelWithoutScoresShowsOnlyTheMessage() throws Exception {
        // Extra level 5 opens the hard level, which has no rows in the fresh database.
        Intent intent = new Intent(app, ScoreDetailActivity.class).putExtra("extra_level", 5);
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        awaitLoad(detail.progressDialog);
        assertEquals("Hard level scores", text(detail, R.id.title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_scorefound_textview).getVisibility());
        // With no rows, the list and both buttons are hidden.
        for (int id : new int[] {R.id.list_view, R.id.reset_button, R.id.ok_button}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bestScoreIsTheFewestSecondsAsANumber() {
        // Compared as text, seconds 100, 9 and 25 would make 100 the least; the expected 9 shows
        // they are compared as numbers.
        save("hard_level", "100", "5", "false");
        save("hard_level", "9", "80", "false");
        save("hard_level", "25", "7", "false");
        assertEquals("9", ScoreManager.getBestScoreForLevel(app, "hard_level").getArtist());
        // Index 1 is the second row saved, so the list keeps save order.
        assertEquals(1, ScoreManager.getBestScore(ScoreManager.getScoresForLevel(app, "hard_level")));
        // A level with no rows gives null.
        assertNull(ScoreManager.getBestScoreForLevel(app, "easy_level"));
    }

    @Test
    public void theDatabaseIsCopiedOnFirstStartAndNeverOverwritten() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("photopuzzle.db").getPath(), null, 0);
        // The row is written straight into the database file before the application's onCreate
        // runs again; finding it afterwards shows that onCreate kept the existing file.
        db.execSQL("INSERT INTO Scores (level, time, seconds, moves, hint_taken) VALUES ('easy_level', '00:09', '9', '3', 'false')");
        db.close();
        RuntimeEnvironment.getApplication().onCreate();
        // The artist field of the row read back is its seconds column.
        assertEquals("9", ScoreManager.getBestScoreForLevel(app, "easy_level").getArtist());
    }
}
