/*
 * Shows the score list for one level. onCreate reads extra_level from the intent (3 when missing),
 * binds the views and handles the ad. updateTitle maps the level to a title and a score key, and a
 * LoadScoreListTask then starts for that key. The OK button closes the screen with
 * RESULT_CANCELED. The reset button deletes the level's stored scores through ScoreManager and
 * finishes with RESULT_OK, which makes ScoreActivity reload. showNoScores hides the list and both
 * buttons and shows the no-score text instead.
 */
package com.welleza.puzzle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleza.puzzle.BaseActivity;
import com.welleza.puzzle.R;
import com.welleza.puzzle.a.ScoreAdapter;
import com.welleza.puzzle.database.ScoreManager;
import com.welleza.puzzle.util.AppUtils;
import com.welleza.puzzle.util.PuzzlePrefs;

import java.util.ArrayList;

public class ScoreDetailActivity extends BaseActivity {
    Context context;
    ProgressDialog progressDialog;
    ScoreAdapter scoreAdapter;
    ListView listView;
    ArrayList scores;
    private TextView noScoreView;
    private Button resetButton;
    private Button okButton;
    private RelativeLayout adsView;
    private TextView titleView;

    private int level;
    private String levelKey;
    private LoadScoreListTask loadTask;
    int levelIndex;

    private void loadScores(String key) {
        // A pending load is cancelled first, so only the newest key's task is active.
        if (null != loadTask) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadScoreListTask(this, key);
        loadTask.execute();
    }

    private void updateTitle() {
        // A level other than 3, 4 or 5 leaves levelKey null and keeps the layout's title, so the
        // load and the reset get a null key.
        if (3 == level) {
            titleView.setText(R.string.easy_level_score);
            levelKey = "easy_level";
        } else if (4 == level) {
            titleView.setText(R.string.medium_level_score);
            // This exact key is passed both to loading and to deletion, so both use the same
            // string.
            levelKey = "medium_levelD";
        } else if (5 == level) {
            titleView.setText(R.string.hard_level_score);
            levelKey = "hard_level";
        }
    }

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
        resetButton = (Button) findViewById(R.id.reset_button);
        okButton = (Button) findViewById(R.id.ok_button);
        noScoreView = (TextView) findViewById(R.id.no_scorefound_textview);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list_view);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_scorelist));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_detail_layout);
        context = this;
        // The default result means that leaving through OK or back reports a cancel.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra falls back to level 3. With no intent at all, level keeps its
            // default of 0.
            level = intent.getIntExtra("extra_level", 3);
        }
        initViews();
        updateAds();
        // updateTitle has to run before loadScores because it is what sets levelKey.
        updateTitle();
        loadScores(levelKey);
    }

    public void showNoScores() {
        resetButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noScoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Teardown runs only while context is set. The task, the adapter and the dialog are
        // released before the base class cleans up.
        if (null != context) {
            if (null != loadTask) {
                loadTask.cancel(true);
                loadTask = null;
            }
            // release clears the adapter's list, inflater and context.
            if (null != scoreAdapter) {
                scoreAdapter.release();
                scoreAdapter = null;
            }
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            resetButton = null;
            okButton = null;
            adsView = null;
            titleView = null;
            noScoreView = null;
            context = null;
            super.onDestroy();
        }
    }

    public void viewClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ok_button: {
                finish();
                break;
            }
            case R.id.reset_button: {
                // The scores are deleted before the result is set and the screen finishes.
                // RESULT_OK tells ScoreActivity to reload its high scores.
                ScoreManager.deleteLevelScores(context, levelKey);
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

}
