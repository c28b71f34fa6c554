/*
 * Waits for the TileView to have a real size, polling every 5 ms, and then lays out its tiles
 * once.
 */
package com.welleza.puzzle.activity;

import android.os.Handler;
import android.os.Message;

class TileLayoutHandler extends Handler {
	
	final TileView view;
	
	TileLayoutHandler(TileView tileview)
    {
    	super();
        view = tileview;
    }

    public void handleMessage(Message message)
    {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.layoutTiles(view.columns, view.rows, view.tileSize);
            // Clears any other pending poll, so the layout is not run again.
            view.layoutHandler.removeMessages(1);
    	} else {
    		view.layoutHandler.sendEmptyMessageDelayed(1, 5L);
    	}
    }
}
