/*
 * Draws a board state as TextViews in a RelativeLayout, each with a square cut of the photo as its
 * background and the click listener the caller supplies. showTiles stores what to draw and hands
 * the layout to layoutHandler as message 1. Once tiles are set, each size change does the same, so
 * the tile size follows the view's current width and height.
 */
package com.welleza.puzzle.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The board: cuts the photo into columns by rows tiles and lays them out at their positions once
 * the view has a size. A null tile is the empty slot; each tile view is tagged with its position.
 */
public class TileView extends RelativeLayout {
    int columns;
    int rows;
    int tileSize;
    final TileLayoutHandler layoutHandler = new TileLayoutHandler(this);
    private Bitmap photo;
    private Tile[] tiles;
    private boolean showNumbers;
    private View.OnClickListener tileClickListener;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showTiles(Bitmap photo, Tile[] tiles, int columns, boolean showNumbers,
            View.OnClickListener tileClickListener) {
        this.photo = photo;
        this.tiles = tiles;
        this.columns = columns;
        // Rows are tiles.length / columns: 9 tiles with 3 columns give 3 rows.
        this.rows = tiles.length / columns;
        this.showNumbers = showNumbers;
        this.tileClickListener = tileClickListener;
        requestTileLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != tiles) {
            requestTileLayout();
        }
    }

    private void requestTileLayout() {
        // Taking the smaller per-cell size keeps tiles square and the board inside the view: a
        // 1080 by 900 view with 3 columns and 3 rows gives min(360, 300) = 300.
        tileSize = Math.min(getWidth() / columns, getHeight() / rows);
        layoutHandler.sendEmptyMessage(1);
    }

    void layoutTiles(int columns, int rows, int tileSize) {
        // The old tile views are removed first, so each layout replaces the board instead of
        // adding to it.
        removeAllViews();
        // The photo is scaled to exactly columns × rows tiles, so each crop is a whole tileSize
        // square.
        Bitmap board = Bitmap.createScaledBitmap(photo, columns * tileSize, rows * tileSize, true);
        for (int i = 0; i < tiles.length; i++) {
            if (null == tiles[i]) {
                continue;
            }
            int number = tiles[i].number;
            TextView tileView = new TextView(getContext());
            // The crop comes from the tile's solved place, its number, while the margins put it at
            // its current index i: with 3 columns and size 100, tile 5 at index 1 takes the crop
            // at 200, 100 and is drawn at 100, 0.
            tileView.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(board,
                    number % columns * tileSize, number / columns * tileSize, tileSize, tileSize)));
            if (showNumbers) {
                // Numbers are shown from 1, so tile 0 reads 1.
                tileView.setText(String.valueOf(number + 1));
                tileView.setTextColor(Color.WHITE);
                tileView.setShadowLayer(3, 1, 1, Color.BLACK);
            }
            tileView.setGravity(Gravity.CENTER);
            tileView.setTag(i);
            tileView.setOnClickListener(tileClickListener);
            LayoutParams params = new LayoutParams(tileSize, tileSize);
            params.leftMargin = i % columns * tileSize;
            params.topMargin = i / columns * tileSize;
            addView(tileView, params);
        }
    }
}
