/*
 * Robolectric tests of the game flow: from home to the photo grid to the puzzle, tile moves,
 * solving, score rows, the win dialog, back confirmation, recreation and shuffle solvability. A
 * board either comes from a new activity, shuffled by the stored preferences, or from restored(),
 * which passes a saved Bundle with fixed tiles, empty slot, photo, 11 moves and 89 seconds. idle()
 * advances the main looper so posted work and timers run, and tileAt() finds the view for a board
 * position by its tag. newDatabase() clears DatabaseHelper's static instance before each test.
 * SettingsTest reuses idle().
 */
package com.welleza.puzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welleza.puzzle.R;
import com.welleza.puzzle.database.DatabaseHelper;
import com.welleza.puzzle.database.ScoreManager;
import com.welleza.puzzle.model.BoardState;
import com.welleza.puzzle.model.PhotoInfo;
import com.welleza.puzzle.util.PuzzlePrefs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidePuzzleTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newDatabase() throws Exception {
        // the helper is a process-wide singleton; each test has a new application and database
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The null receiver writes the static field through reflection.
        instance.set(null, null);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then; 0
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each tile view is tagged with its board position as an Integer. Returns null when no view
     * carries that tag, as for the empty slot.
     */
    static View tileAt(SlidePuzzleActivity puzzle, int position) {
        for (int i = 0; i < puzzle.slideView.getChildCount(); i++) {
            if (position == (Integer) puzzle.slideView.getChildAt(i).getTag()) {
                return puzzle.slideView.getChildAt(i);
            }
        }
        return null;
    }

    static ActivityController<SlidePuzzleActivity> oneMoveFromSolved(int photo) {
        return oneMoveFromSolved(photo, 3);
    }

    /** A board of the given photo, 11 moves and 89 s in, whose tile 1 at position 0 is the last to slide. */
    static ActivityController<SlidePuzzleActivity> oneMoveFromSolved(int photo, int columns) {
        // With 3 columns: tile 1 at position 0, position 1 empty, and tiles 2 to 8 at their own
        // positions. Sliding tile 1 right leaves every number on its position and the empty slot
        // at 0, where the missing number 0 belongs.
        Tile[] tiles = new Tile[columns * columns];
        tiles[0] = new Tile(1);
        for (int i = 2; i < tiles.length; i++) {
            tiles[i] = new Tile(i);
        }
        // The empty slot is position 1, beside tile 1.
        return restored(tiles, 1, photo);
    }

    /**
     * The keys "board_state", "move_count" and "seconds" are the ones the activity restores from,
     * and setup(saved) hands the bundle to the activity as saved instance state.
     */
    static ActivityController<SlidePuzzleActivity> restored(Tile[] tiles, int empty, int photo) {
        BoardState board = new BoardState();
        board.setTiles(tiles);
        board.setEmptyLocation(empty);
        board.setPhotoPosition(photo);
        Bundle saved = new Bundle();
        saved.putSerializable("board_state", board);
        saved.putInt("move_count", 11);
        saved.putInt("seconds", 89);
        ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup(saved);
        // Lets work the activity posted during setup run before the caller looks at the board.
        idle(100);
        return controller;
    }

    @Test
    public void gridOpensTheTappedPhotoAtTheStoredDifficulty() {
        PuzzlePrefs.setDifficultyLevel(app, 4);
        // Location 1 leaves out the last number, 15 on a 16-slot board, which the loop below
        // checks.
        PuzzlePrefs.setEmptyLocation(app, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.new_game_layout).performClick();
        ChoosePhotosGridActivity chooser = Robolectric.buildActivity(ChoosePhotosGridActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle(100);
        GridView grid = chooser.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(4, grid.getChildCount());
        assertEquals(View.GONE, chooser.findViewById(R.id.error_textview).getVisibility());

        // Tapping grid position 1 opens photo 1, which becomes currentLevel.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals(1, puzzle.currentLevel);
        Tile[] tiles = puzzle.board.getTiles();
        assertEquals(16, tiles.length);
        assertNull(tiles[puzzle.board.getEmptyLocation()]);
        for (Tile tile : tiles) {
            assertTrue(null == tile || 15 != tile.number);
        }
        // One view per tile and none for the empty slot: 16 minus 1.
        assertEquals(15, puzzle.slideView.getChildCount());
    }

    @Test
    public void onlyATileBesideTheEmptySlotMovesAndCounts() {
        PuzzlePrefs.setDifficultyLevel(app, 3);
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
        idle(100);
        int empty = puzzle.board.getEmptyLocation();
        // Example: empty at 6 gives (6 + 4) % 9 = 1, not 10, so far = 6 - 4 = 2.
        int far = (empty + 4) % 9 == empty + 4 ? empty + 4 : empty - 4; // 4 places off: never beside it
        tileAt(puzzle, far).performClick();
        assertEquals(0, puzzle.moveCount);
        assertEquals(empty, puzzle.board.getEmptyLocation());

        // Picks a neighbour in the same row: right when the column is 0 or 1, left when it is 2.
        // Example: empty 5 is in column 2, so beside = 4.
        int beside = empty % 3 < 2 ? empty + 1 : empty - 1;
        Tile tile = puzzle.board.getTiles()[beside];
        tileAt(puzzle, beside).performClick();
        // Lets the slide finish before the board and views are read.
        idle(100);
        assertEquals(1, puzzle.moveCount);
        assertSame(tile, puzzle.board.getTiles()[empty]);
        assertEquals(beside, puzzle.board.getEmptyLocation());
        assertEquals("Moves: 1", ((TextView) puzzle.findViewById(R.id.moves_textview)).getText().toString());
        // After the move, a view sits at the old empty position and none at the tile's old
        // position.
        assertTrue(tileAt(puzzle, empty) != null && tileAt(puzzle, beside) == null);
    }

    @Test
    public void aTileAtARowsEndDoesNotWrapIntoTheNextRow() {
        Tile[] tiles = new Tile[9];
        for (int i = 0; i < 9; i++) {
            // Numbers run backwards, 8 down to 0, with position 3 empty at the start of the second
            // row.
            tiles[i] = 3 == i ? null : new Tile(8 - i);
        }
        SlidePuzzleActivity puzzle = restored(tiles, 3, 0).get();
        // Position 2 ends the first row; it is one index from 3 but not adjacent on the grid, so
        // the empty slot must not move.
        tileAt(puzzle, 2).performClick();
        assertEquals(3, puzzle.board.getEmptyLocation());
        // Position 6 is directly below 3, so this move goes through.
        tileAt(puzzle, 6).performClick();
        assertEquals(6, puzzle.board.getEmptyLocation());
    }

    @Test
    public void solvingSavesTheScoreAndNextOpensTheNextPhoto() {
        SlidePuzzleActivity puzzle = oneMoveFromSolved(0).get();
        // The 12th move solves the board and stores a score row under "easy_level", the 3-column
        // key.
        tileAt(puzzle, 0).performClick();
        ArrayList scores = ScoreManager.getScoresForLevel(app, "easy_level");
        assertEquals(1, scores.size());
        PhotoInfo score = (PhotoInfo) scores.get(0);
        // The row holds the time text, the seconds, the move count (11 restored plus 1) and the
        // hint flag in PhotoInfo's title, artist, image path and url. The hint is off here, so the
        // flag reads "false".
        assertEquals("01:29", score.getTitle());
        assertEquals("89", score.getArtist());
        assertEquals("12", score.getImagePath());
        assertEquals("false", score.getUrl());
        assertEquals(View.VISIBLE, puzzle.winView.getVisibility());

        // After these 6 seconds, the win view has been replaced by the result dialog.
        idle(6000);
        assertEquals(View.GONE, puzzle.slideView.getVisibility());
        assertEquals(View.GONE, puzzle.winView.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Congratulations! You solved it in 12 moves and 01:29 time",
                ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString());
        // The clock stays at 01:29 despite the idle time, so it stopped when the board was solved.
        assertEquals("01:29", puzzle.timeView.getText().toString());

        // OK moves on to the next photo with a new shuffle: photo 0 becomes 1.
        dialog.findViewById(R.id.ok_button).performClick();
        idle(100);
        assertEquals(1, puzzle.currentLevel);
        assertEquals(0, puzzle.moveCount);
        assertFalse(SlidePuzzleActivity.isSolved(puzzle.board.getTiles()));
        assertEquals(View.VISIBLE, puzzle.slideView.getVisibility());
        assertEquals(8, puzzle.slideView.getChildCount());
    }

    @Test
    public void retryReplaysThePhotoAndNextOnTheLastPhotoLeaves() {
        // Photo 3 is the last of the four the grid shows.
        SlidePuzzleActivity puzzle = oneMoveFromSolved(3).get();
        tileAt(puzzle, 0).performClick();
        idle(6000);
        // Cancel replays the same photo on a new, unsolved shuffle.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        idle(100);
        assertEquals(3, puzzle.currentLevel);
        assertEquals(0, puzzle.moveCount);
        assertFalse(SlidePuzzleActivity.isSolved(puzzle.board.getTiles()));
        assertFalse(puzzle.isFinishing());

        puzzle = oneMoveFromSolved(3).get();
        tileAt(puzzle, 0).performClick();
        idle(6000);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // OK on the last photo finishes the activity.
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
        puzzle.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertFalse(puzzle.isFinishing());
        puzzle.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void recreationKeepsTheBoardTheMovesAndTheTime() {
        ActivityController<SlidePuzzleActivity> controller = oneMoveFromSolved(2);
        // The clock keeps running on an unsolved board: 89 + 5 = 94 s, shown as "01:34".
        idle(5000);
        Tile[] before = controller.get().board.getTiles();
        controller.recreate();
        idle(100);
        SlidePuzzleActivity puzzle = controller.get();
        assertEquals(2, puzzle.currentLevel);
        assertEquals(11, puzzle.moveCount);
        assertEquals("01:34", puzzle.timeView.getText().toString());
        for (int i = 0; i < 9; i++) {
            // Compares tile numbers, not objects, with -1 standing for the empty slot.
            assertEquals(null == before[i] ? -1 : before[i].number, null == puzzle.board.getTiles()[i] ? -1 : puzzle.board.getTiles()[i].number);
        }
    }

    @Test
    public void everyShuffleCanBeSolvedAndStartsUnsolved() {
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
        for (int round = 0; round < 30; round++) {
            // Level and location share round % 3, so level 3 pairs with location 0, level 4 with
            // 1, and level 5 with 2 (random).
            PuzzlePrefs.setDifficultyLevel(puzzle, 3 + round % 3);
            PuzzlePrefs.setEmptyLocation(puzzle, round % 3);
            // Reshuffles with the preferences just written.
            puzzle.startPuzzle();
            Tile[] tiles = puzzle.board.getTiles();
            int columns = (int) Math.sqrt(tiles.length);
            int empty = puzzle.board.getEmptyLocation();
            // the empty slot stands for the missing number: its permutation's parity must match
            // the empty slot's distance from that number's place
            int missing = tiles.length * (tiles.length - 1) / 2;
            for (Tile tile : tiles) {
                missing -= null == tile ? 0 : tile.number;
            }
            int inversions = 0;
            for (int i = 0; i < tiles.length; i++) {
                for (int j = i + 1; j < tiles.length; j++) {
                    // Putting the missing number in the empty slot makes the board a full
                    // permutation of 0 to n - 1.
                    int a = null == tiles[i] ? missing : tiles[i].number;
                    int b = null == tiles[j] ? missing : tiles[j].number;
                    inversions += a > b ? 1 : 0;
                }
            }
            // Each slide swaps the empty slot with a neighbour. That flips the inversion parity
            // and changes this grid distance by one. Both are 0 when solved, so a reachable board
            // keeps their parities equal.
            int distance = Math.abs(empty / columns - missing / columns) + Math.abs(empty % columns - missing % columns);
            assertEquals(distance % 2, inversions % 2);
            assertFalse(SlidePuzzleActivity.isSolved(tiles));
            // First leaves out 0, last leaves out n - 1, and random may leave out any number, so
            // that case only compares the value with itself.
            int expectedMissing = round % 3 == 0 ? 0 : round % 3 == 1 ? tiles.length - 1 : missing;
            assertEquals(expectedMissing, missing);
        }
    }

    @Test
    public void scoreRowKeysTheLevelAndTellsOfHints() {
        PuzzlePrefs.setDifficultyLevel(app, 4);
        PuzzlePrefs.setShowHintEnabled(app, true);
        SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
        idle(100);
        TextView first = (TextView) puzzle.slideView.getChildAt(0);
        // A tile's label is its number plus one, so tile 0 shows "1".
        assertEquals(String.valueOf(puzzle.board.getTiles()[(Integer) first.getTag()].number + 1), first.getText().toString());

        puzzle = oneMoveFromSolved(0, 4).get();
        tileAt(puzzle, 0).performClick();
        // With the hint on, a 4-column win is stored under "medium_levelD" and its flag reads
        // "true".
        assertEquals("true", ((PhotoInfo) ScoreManager.getScoresForLevel(app, "medium_levelD").get(0)).getUrl());
        puzzle = oneMoveFromSolved(0, 5).get();
        tileAt(puzzle, 0).performClick();
        // A 5-column win is stored under "hard_level".
        assertEquals(1, ScoreManager.getScoresForLevel(app, "hard_level").size());
    }
}
