/*
 * Serializable snapshot of a puzzle board, holding the tile array, a photo position and an empty
 * location. Plain accessors store and return these values with no checks.
 */
package com.welleza.puzzle.model;

import com.welleza.puzzle.activity.Tile;

import java.io.Serializable;

public class BoardState implements Serializable {

	private Tile[] tiles;
	private int photoPosition;
	private int emptyLocation;

	public int getEmptyLocation() {
		return emptyLocation;
	}

	public void setEmptyLocation(int emptyLocation) {
		this.emptyLocation = emptyLocation;
	}

	/**
	 * The array reference is kept as given, and getTiles returns that same reference, so later
	 * changes to it by a caller show here.
	 */
	public void setTiles(Tile[] tiles) {
		this.tiles = tiles;
	}

	public int getPhotoPosition() {
		return photoPosition;
	}

	public void setPhotoPosition(int photoPosition) {
		this.photoPosition = photoPosition;
	}

	public Tile[] getTiles(){
		return tiles;
	}	
}
