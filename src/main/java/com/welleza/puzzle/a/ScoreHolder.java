/*
 * Caches the four text views of one score row.
 */
package com.welleza.puzzle.a;

import android.widget.TextView;

class ScoreHolder {
    TextView noView;
    TextView timeView;
    TextView movesView;
    TextView helpView;
}
