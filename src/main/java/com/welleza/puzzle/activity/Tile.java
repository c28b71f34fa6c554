package com.welleza.puzzle.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One piece of the puzzle photo; number is its index in the solved picture.
 */
public class Tile implements Parcelable, Serializable {
    /**
     * Required by Parcelable to rebuild tiles from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new TileCreator();
    /**
     * Serializable as well, so the tile arrays of a BoardState fit in the saved Bundle.
     */
    final int number;

    Tile(int number) {
        this.number = number;
    }

    /**
     * Reads the single int in the order writeToParcel writes it.
     */
    Tile(Parcel parcel) {
        number = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(number);
    }
}
