/*
 * Keeps one shared, lazily built list of the four puzzle photo drawable ids; positions in it are
 * the photo indexes the grid stores and the puzzle screen reads.
 */
package com.welleza.puzzle.c;

import com.welleza.puzzle.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the drawable resource ids of the puzzle photos, in play order.
 */
public class PhotoManager {
    private static PhotoManager instance;
    private final ArrayList photos = new ArrayList(Arrays.asList(R.drawable.photo_circle,
            R.drawable.photo_triangle, R.drawable.photo_diamond, R.drawable.photo_square));

    public static PhotoManager getInstance() {
        if (null == instance) {
            instance = new PhotoManager();
        }
        return instance;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList getPhotos() {
        return photos;
    }
}
