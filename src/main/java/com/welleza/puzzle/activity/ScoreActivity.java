/*
 * Shows the easy, medium and hard levels and opens ScoreDetailActivity for the one tapped. It
 * passes extra_level 3, 4 or 5 with request code 302. On creation it binds the views, handles the
 * ad and starts a LoadHighScoreTask with this activity. When a detail screen returns RESULT_OK for
 * request 302, the high scores are loaded again. onDestroy cancels the task, dismisses the
 * progress dialog and clears the score fields and context.
 */
package com.welleza.puzzle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;
import com.welleza.puzzle.model.PhotoInfo;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

public class ScoreActivity extends BaseActivity {
    PhotoInfo easyScore;
    PhotoInfo mediumScore;
    PhotoInfo hardScore;
    TextView easyHighscoreView;
    TextView mediumHighscoreView;
    TextView hardHighscoreView;
    /**
     * Built in initViews with the loading message and dismissed in onDestroy.
     */
    ProgressDialog progressDialog;
    Context context;

    private RelativeLayout adsView;

    private LoadHighScoreTask loadTask;

    private void updateAds() {
        if (PuzzlePrefs.areAdsRemoved(context)) {
            adsView.setVisibility(View.GONE);
        } else {
            adsView.setVisibility(View.VISIBLE);
            AppUtils.showAd(this, adsView);
        }
    }

    private void initViews() {
        adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
        easyHighscoreView = (TextView) findViewById(R.id.easy_highscore_textview);
        mediumHighscoreView = (TextView) findViewById(R.id.medium_highscore_textview);
        hardHighscoreView = (TextView) findViewById(R.id.hard_highscore_textview);
        progressDialog = new ProgressDialog(this);
        // The message is set once and kept for every reload.
        progressDialog.setMessage(getResources().getString(R.string.loading_high_score));
    }

    private void loadHighScores() {
        // The previous task is cancelled before a new one starts, so a reload replaces the old
        // load and never runs beside it.
        if (null != loadTask) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadHighScoreTask(this);
        loadTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Every level uses 302 as its request code. ScoreDetailActivity sets RESULT_OK only
            // after resetting a level's scores, so the high scores reload only after a reset.
            if (302 == requestCode) {
                loadHighScores();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_layout);
        context = this;
        initViews();
        // This runs after initViews because updateAds needs adsView to be bound.
        updateAds();
        loadHighScores();
    }

    @Override
    public void onDestroy() {
        // The running task and the dialog are stopped before the base teardown, so neither
        // outlives the activity.
        if (null != context) {
            if (null != loadTask) {
                loadTask.cancel(true);
                loadTask = null;
            }
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            easyScore = null;
            hardScore = null;
            mediumScore = null;
            context = null;
            super.onDestroy();
        }
    }

    public void viewClickHandler(View v) {
        switch (v.getId()) {
            case R.id.easy_level_layout:
            {
                Intent intent = new Intent(context, ScoreDetailActivity.class);
                // ScoreDetailActivity reads this number to choose the title and the score key. It
                // also falls back to 3 when the extra is missing.
                intent.putExtra("extra_level", 3);
                startActivityForResult(intent, 302);
                break;
            }
            case R.id.medium_level_layout:
            {
                Intent intent = new Intent(context, ScoreDetailActivity.class);
                intent.putExtra("extra_level", 4);
                startActivityForResult(intent, 302);
                break;
            }
            case R.id.hard_level_layout:
            {
                Intent intent = new Intent(context, ScoreDetailActivity.class);
                intent.putExtra("extra_level", 5);
                startActivityForResult(intent, 302);
                break;
            }
        }
    }
}
