/*
 * Runs one sliding-tile game. A BoardState holds the tiles, with null marking the empty slot,
 * together with that slot's index; each accepted tap slides one tile, counts a move, redraws the
 * TileView and checks for a solved board. A runnable counts seconds for the clock from showBoard
 * until win or onDestroy. Until the board is solved, the board, moves and seconds survive
 * recreation through the saved instance state; otherwise the photo index comes from PuzzlePrefs
 * and a freshly shuffled board is built. Settings are opened for a result, and an OK answer
 * restarts at the stored difficulty.
 */
package com.welleza.puzzle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;
import com.welleza.puzzle.c.PhotoManager;
import com.welleza.puzzle.database.ScoreManager;
import com.welleza.puzzle.model.BoardState;
import com.welleza.puzzle.model.PhotoInfo;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

import java.util.ArrayList;
import java.util.Random;

/**
 * The puzzle screen: the chosen photo cut into 3, 4 or 5 tiles a side, one slot empty. A solved
 * board saves the score, slides away and, through WinHandler, asks for the next photo or a retry.
 */
public class SlidePuzzleActivity extends BaseActivity {
    // score keys by difficulty 3, 4 and 5, as ScoreDetailActivity loads them
    private static final String[] LEVEL_KEYS = {"easy_level", "medium_levelD", "hard_level"};

    Context context;
    Dialog dialog;
    TileView slideView;
    ImageView menuView;
    View winView;
    TextView timeView;
    Handler timerHandler;
    int moveCount;
    /**
     * Index into levels of the photo being played, not the difficulty; resetPuzzle advances it by
     * one.
     */
    int currentLevel;
    /**
     * Photo drawable ids from PhotoManager, read as Integer in showBoard.
     */
    ArrayList levels;
    public com.google.android.gms.ads.f interstitialAd;

    private TextView movesView;
    /**
     * Set on both paths of onCreate, so onSaveInstanceState can always read it.
     */
    BoardState board;
    /**
     * Tiles per side: startPuzzle takes it from the difficulty, showBoard from the board's tile
     * count.
     */
    private int columns;
    private int seconds;
    private Bitmap photo;
    private final Random random = new Random();
    private final Handler clockHandler = new Handler();
    /**
     * Adds a second, redraws the clock and reposts itself one second later, so it keeps running
     * until removeCallbacks is called with it.
     */
    private final Runnable clockTick = new Runnable() {
        public void run() {
            seconds++;
            showTime();
            clockHandler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_puzzle_layout);
        context = this;
        slideView = (TileView) findViewById(R.id.slide_view);
        menuView = (ImageView) findViewById(R.id.menu_view);
        winView = findViewById(R.id.win_view);
        winView.setOnTouchListener(new TouchConsumer(this));
        timeView = (TextView) findViewById(R.id.time_textview);
        movesView = (TextView) findViewById(R.id.moves_textview);
        timerHandler = new WinHandler(this);
        // Must be loaded before showBoard, which looks up the photo by currentLevel.
        levels = PhotoManager.getInstance().getPhotos();
        initAds();
        // A saved board exists only if it was unsolved when saved; it keeps its own size and
        // photo, whatever the preferences now say, and is shown without a new shuffle.
        if (null != savedInstanceState && savedInstanceState.containsKey("board_state")) {
            board = (BoardState) savedInstanceState.getSerializable("board_state");
            currentLevel = board.getPhotoPosition();
            moveCount = savedInstanceState.getInt("move_count");
            seconds = savedInstanceState.getInt("seconds");
            showBoard();
        } else {
            currentLevel = PuzzlePrefs.getPhotoPosition(context);
            startPuzzle();
        }
    }

    private void initAds() {
        if (AppUtils.isNetworkConnected(context) && !PuzzlePrefs.areAdsRemoved(context)) {
            interstitialAd = new com.google.android.gms.ads.f(this);
            interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.a(new com.google.android.gms.ads.d().a());
            interstitialAd.a(new InterstitialAdListener(this));
        }
    }

    /**
     * Starts the current photo afresh at the stored difficulty, with a shuffled board.
     */
    void startPuzzle() {
        // Read before shuffle, which sizes the board and checks moves with it.
        columns = PuzzlePrefs.getDifficultyLevel(context);
        board = new BoardState();
        board.setPhotoPosition(currentLevel);
        // The board must exist with its photo position before shuffle sets its tiles.
        shuffle();
        // Moves and seconds are zeroed before showBoard draws them.
        moveCount = 0;
        seconds = 0;
        showBoard();
    }

    /**
     * Goes on to the next photo of the list.
     */
    void resetPuzzle() {
        currentLevel++;
        // Hides the whole-photo view that win showed and shows the board again before the next
        // game starts.
        slideView.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.GONE);
        startPuzzle();
    }

    /**
     * Lays the tiles out solved, the empty slot first, last or at random as set, then slides
     * random tiles into the empty slot: a board reached by legal moves can always be solved.
     */
    private void shuffle() {
        int count = columns * columns;
        int location = PuzzlePrefs.getEmptyLocation(context);
        // Location 0 puts the empty slot at index 0, 1 at the last index, and any other value at a
        // random index; with 4 columns that is 0, 15 or anything from 0 to 15.
        int empty = 0 == location ? 0 : 1 == location ? count - 1 : random.nextInt(count);
        Tile[] tiles = new Tile[count];
        // Tile i starts at index i, so the board begins solved, with no tile object at the empty
        // index.
        for (int i = 0; i < count; i++) {
            if (i != empty) {
                tiles[i] = new Tile(i);
            }
        }
        board.setTiles(tiles);
        board.setEmptyLocation(empty);
        // Each pass makes count × 50 random tries, 450 on a 3 × 3 board, and slides only tiles
        // beside the empty slot; passes repeat while the board is still solved, so a solved board
        // is never dealt.
        while (isSolved(tiles)) {
            for (int i = 0; i < count * 50; i++) {
                int position = random.nextInt(count);
                if (canMove(position)) {
                    slide(position);
                }
            }
        }
    }

    private void showBoard() {
        Tile[] tiles = board.getTiles();
        // Recomputed from the tiles so a restored board is drawn at its own size: 16 tiles give 4
        // columns.
        columns = (int) Math.sqrt(tiles.length);
        int width = AppUtils.getScreenWidth(context);
        // The photo is decoded at screen width in both directions; TileView scales it again to fit
        // its own size.
        photo = AppUtils.decodeSampledBitmap(context, (Integer) levels.get(currentLevel), width, width);
        menuView.setImageBitmap(photo);
        slideView.showTiles(photo, tiles, columns, PuzzlePrefs.isShowHintEnabled(context),
                new TileClickListener(this));
        showMoves();
        showTime();
        // Removing any pending tick first keeps a single clock chain; without this, each restart
        // would add another chain and the seconds would count faster.
        clockHandler.removeCallbacks(clockTick);
        clockHandler.postDelayed(clockTick, 1000L);
    }

    /**
     * A tile may move when it is beside the empty slot in the same row or column.
     */
    boolean canMove(int position) {
        int empty = board.getEmptyLocation();
        int distance = Math.abs(position - empty);
        // A distance equal to columns is the slot directly above or below; a distance of 1 counts
        // only within one row. With 4 columns and the empty slot at 3, position 7 may move, but
        // position 4 may not, because it is on the next row.
        return columns == distance || (1 == distance && position / columns == empty / columns);
    }

    private void slide(int position) {
        // The moving tile and the empty slot's null swap places, so the slot moves to where the
        // tile was.
        AppUtils.swapElements(board.getTiles(), position, board.getEmptyLocation());
        board.setEmptyLocation(position);
    }

    /**
     * The empty slot's null is skipped, so only tiles away from their own index make a board
     * unsolved.
     */
    static boolean isSolved(Tile[] tiles) {
        for (int i = 0; i < tiles.length; i++) {
            if (null != tiles[i] && tiles[i].number != i) {
                return false;
            }
        }
        return true;
    }

    void moveTile(int position) {
        // Taps on tiles that are not beside the empty slot change nothing and are not counted.
        if (!canMove(position)) {
            return;
        }
        slide(position);
        moveCount++;
        showMoves();
        if (PuzzlePrefs.isSoundEnabled(context)) {
            AppUtils.playSound(context, R.raw.tile_move, 1, false);
        }
        if (PuzzlePrefs.isVibrateEnabled(context)) {
            AppUtils.vibrate(context, 0);
        }
        // The whole board is laid out again after every move, with a new click listener.
        slideView.showTiles(photo, board.getTiles(), columns, PuzzlePrefs.isShowHintEnabled(context),
                new TileClickListener(this));
        // Checked after the redraw, so the winning move is on screen before win starts.
        if (isSolved(board.getTiles())) {
            win();
        }
    }

    /**
     * Stops the clock, saves the score, shows the whole photo and slides the board away;
     * SlideAnimationListener and WinHandler go on from there.
     */
    private void win() {
        // The clock stops before the score is taken, so the saved seconds match the time shown.
        clockHandler.removeCallbacks(clockTick);
        ScoreManager.saveScore(context, score());
        menuView.setVisibility(View.VISIBLE);
        winView.setVisibility(View.VISIBLE);
        // Moves the board right by its own width, from X offset 0 to 1 of itself, with no vertical
        // change.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000L);
        animation.setAnimationListener(new SlideAnimationListener(this));
        slideView.startAnimation(animation);
    }

    /**
     * The score row in the shape ScoreManager stores: caption is the level key, title the time
     * text, artist the seconds, imagePath the moves and url whether hints were shown.
     */
    private PhotoInfo score() {
        PhotoInfo score = new PhotoInfo();
        // Difficulty 3, 4 or 5 picks index 0, 1 or 2 of LEVEL_KEYS, so columns must be in that
        // range here.
        score.setCaption(LEVEL_KEYS[columns - 3]);
        // This is the text showTime last wrote, as minutes and seconds.
        score.setTitle(timeView.getText().toString());
        score.setArtist(String.valueOf(seconds));
        score.setImagePath(String.valueOf(moveCount));
        score.setUrl(String.valueOf(PuzzlePrefs.isShowHintEnabled(context)));
        return score;
    }

    private void showMoves() {
        movesView.setText(getString(R.string.moves) + ": " + moveCount);
    }

    private void showTime() {
        // Splits seconds into zero-padded minutes and seconds: 70 gives 01:10, and 3725 gives
        // 62:05.
        timeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * The yes button goes to ConfirmClickListener, which is given finishActivity, and the no
     * button to RestartClickListener.
     */
    void showEndDialog(String title, String text, String yesText, String noText, boolean finishActivity) {
        showDialog(title, text, yesText, noText, new ConfirmClickListener(this, finishActivity),
                new RestartClickListener(this));
    }

    private void showDialog(String title, String text, String yesText, String noText,
            View.OnClickListener yesListener, View.OnClickListener noListener) {
        View layout = getLayoutInflater().inflate(R.layout.confirmation_dialog_view, null);
        ((TextView) layout.findViewById(R.id.title_textview)).setText(title);
        ((TextView) layout.findViewById(R.id.message_textview)).setText(text);
        Button yesButton = (Button) layout.findViewById(R.id.ok_button);
        yesButton.setText(yesText);
        yesButton.setOnClickListener(yesListener);
        Button noButton = (Button) layout.findViewById(R.id.cancel_button);
        noButton.setText(noText);
        noButton.setOnClickListener(noListener);
        // Kept in the field, replacing any earlier reference, so onDestroy dismisses the latest
        // dialog.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
        // Touches outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks before exiting, using the same dialog layout.
        showDialog(getString(R.string.exit), getString(R.string.exit_question), getString(R.string.yes),
                getString(R.string.no), new ExitClickListener(this), new CancelClickListener(this));
    }

    public void viewClickHandler(View v) {
        if (R.id.setting_layout == v.getId()) {
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.putExtra("game_running", true);
            // Request code 301 is matched in onActivityResult.
            startActivityForResult(intent, 301);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings answers RESULT_OK when the difficulty changed: play again at the new one.
        if (301 == requestCode && RESULT_OK == resultCode) {
            startPuzzle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A solved board is not saved, so recreation after a win builds a fresh puzzle from the
        // photo position in PuzzlePrefs.
        if (!isSolved(board.getTiles())) {
            outState.putSerializable("board_state", board);
            outState.putInt("move_count", moveCount);
            outState.putInt("seconds", seconds);
        }
    }

    @Override
    protected void onDestroy() {
        clockHandler.removeCallbacks(clockTick);
        // Drops any pending message 1 on the WinHandler so it is not handled after the screen is
        // gone.
        timerHandler.removeMessages(1);
        if (null != dialog) {
            // Dismissing the open dialog keeps its window from outliving the activity.
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
