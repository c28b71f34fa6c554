/*
 * Parcelable creator that rebuilds Tile objects through Tile's Parcel constructor; the untyped
 * Object methods just forward to the typed ones.
 */
package com.welleza.puzzle.activity;

import android.os.Parcel;
import android.os.Parcelable;

class TileCreator
implements Parcelable.Creator {
	public Tile createTile(Parcel parcel)
	{
		return new Tile(parcel);
	}

	public Tile[] newTileArray(int i)
	{
		// Every slot starts null.
		return new Tile[i];
	}

	public Object createFromParcel(Parcel parcel)
	{
		return createTile(parcel);
	}

	public Object[] newArray(int i)
	{
		return newTileArray(i);
	}

	TileCreator()
	{
		super();
	}
}
