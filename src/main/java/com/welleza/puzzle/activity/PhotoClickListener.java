/*
 * Turns a tap on the photo grid into a new puzzle: the grid position is stored in PuzzlePrefs, and
 * SlidePuzzleActivity reads it as the index into its photo list when it starts without saved
 * state.
 */
package com.welleza.puzzle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleza.puzzle.util.PuzzlePrefs;

class PhotoClickListener implements AdapterView.OnItemClickListener {
    final ChoosePhotosGridActivity activity;

    PhotoClickListener(ChoosePhotosGridActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Keeps the chosen photo's index and opens the puzzle on it.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PuzzlePrefs.setPhotoPosition(activity.context, position);
        activity.startActivity(new Intent(activity.context, SlidePuzzleActivity.class));
    }
}
