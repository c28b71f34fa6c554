/*
 * Compares two PhotoInfo objects by the artist string parsed as a long. The constructor flag
 * chooses ascending or descending order.
 */
package com.welleza.puzzle;

import com.welleza.puzzle.model.PhotoInfo;

import java.util.Comparator;

public class TimeComparator implements Comparator {
    boolean ascending;

    public TimeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any argument that is not a PhotoInfo, or whose artist text is not numeric, throws
        // instead of comparing.
        Long l1 = Long.parseLong(((PhotoInfo) o1).getArtist());
        Long l2 = Long.parseLong(((PhotoInfo) o2).getArtist());
        if (true == ascending) {
            return l1.compareTo(l2);
        } else {
            return l2.compareTo(l1);
        }
    }
}
