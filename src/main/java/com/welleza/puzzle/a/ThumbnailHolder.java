/*
 * Caches the image view of one thumbnail cell.
 */
package com.welleza.puzzle.a;

import android.widget.ImageView;

class ThumbnailHolder {
    ImageView thumbnail;
}
