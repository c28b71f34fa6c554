/*
 * Loads one level's score rows off the main thread into ScoreDetailActivity, keeping its progress
 * dialog up until either the list or the no-score view is in place. The result is stored on the
 * activity even when it is null.
 */
package com.welleza.puzzle.activity;

import android.os.AsyncTask;

import com.welleza.puzzle.a.ScoreAdapter;
import com.welleza.puzzle.database.ScoreManager;

import java.util.ArrayList;

/**
 * Reads the scores of one level into the list, the best one highlighted, or shows that there are
 * none.
 */
class LoadScoreListTask extends AsyncTask<Void, Void, ArrayList> {
    final ScoreDetailActivity activity;
    private final String levelKey;

    LoadScoreListTask(ScoreDetailActivity scoredetailactivity, String key)
    {
        super();
        activity = scoredetailactivity;
        levelKey = key;
    }

    @Override
    protected void onPreExecute()
    {
        activity.progressDialog.show();
    }

    @Override
    protected ArrayList doInBackground(Void... params)
    {
        return ScoreManager.getScoresForLevel(activity.context, levelKey);
    }

    @Override
    protected void onPostExecute(ArrayList result)
    {
        activity.scores = result;
        // A null list means the level has no rows; in that case no adapter is set.
        if (null == result) {
            activity.showNoScores();
        } else {
            activity.scoreAdapter = new ScoreAdapter(activity);
            // The highlighted row is the index ScoreManager.getBestScore finds in this same list.
            activity.scoreAdapter.setSelectedPosition(ScoreManager.getBestScore(result));
            activity.scoreAdapter.setScores(result);
            activity.listView.setAdapter(activity.scoreAdapter);
        }
        activity.progressDialog.dismiss();
    }
}
