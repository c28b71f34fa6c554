/*
 * Loads the best score of each of the three levels off the main thread and fills ScoreActivity's
 * three text views, keeping its progress dialog up from before the read until the views are set.
 * The scores pass through the activity's own fields: doInBackground writes them and onPostExecute,
 * which runs after it on the main thread, reads them.
 */
package com.welleza.puzzle.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.welleza.puzzle.R;
import com.welleza.puzzle.database.ScoreManager;
import com.welleza.puzzle.model.PhotoInfo;

/**
 * Reads the best score of each level and shows its time and moves, or the no-score text.
 */
class LoadHighScoreTask extends AsyncTask<Void, Void, Void> {
    final ScoreActivity activity;

    LoadHighScoreTask(ScoreActivity scoreactivity)
    {
        super();
        activity = scoreactivity;
    }

    @Override
    protected void onPreExecute()
    {
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // The keys are the ones SlidePuzzleActivity saves under for difficulty 3, 4 and 5, in that
        // order.
        activity.easyScore = ScoreManager.getBestScoreForLevel(activity.context, "easy_level");
        activity.mediumScore = ScoreManager.getBestScoreForLevel(activity.context, "medium_levelD");
        activity.hardScore = ScoreManager.getBestScoreForLevel(activity.context, "hard_level");
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showScore(activity.easyHighscoreView, activity.easyScore);
        showScore(activity.mediumHighscoreView, activity.mediumScore);
        showScore(activity.hardHighscoreView, activity.hardScore);
        activity.progressDialog.dismiss();
    }

    private void showScore(TextView view, PhotoInfo score)
    {
        if (null == score) {
            view.setText(R.string.no_score);
        } else {
            // Title holds the time text and imagePath the move count, as SlidePuzzleActivity.score
            // writes them.
            view.setText(activity.getString(R.string.high_score, score.getTitle(), score.getImagePath()));
        }
    }
}
