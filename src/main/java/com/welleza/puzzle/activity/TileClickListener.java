package com.welleza.puzzle.activity;

import android.view.View;

class TileClickListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    TileClickListener(SlidePuzzleActivity slidepuzzleactivity)
    {
        super();
        activity = slidepuzzleactivity;
    }

    /**
     * Slides the tapped tile, whose view is tagged with its position, when it may move.
     */
    public void onClick(View view)
    {
        // The tag is the Integer position set in TileView.layoutTiles. A view without that tag
        // would fail the cast.
        activity.moveTile((Integer) view.getTag());
    }
}
