/*
 * Wraps an ordered list of qualities behind the QualityList interface. Iteration and asList hand
 * out copies, so readers never get the internal list itself.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.quality2.QualityImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QualityListImpl<Q extends Quality> implements QualityList<Q> {

    private List<Q> qualityList;

    /**
     * Stores the given list itself rather than a copy, so later changes to it show through; the
     * factories pass Collections.singletonList here, which cannot be added to.
     */
    public QualityListImpl(List<Q> qualityList) {
        this.qualityList = qualityList;
    }

    /**
     * Copies the items of another QualityList one by one into a fresh ArrayList.
     */
    public QualityListImpl(QualityList<Q> qualities) {
        this(new ArrayList<Q>());
        for (Q quality : qualities) {
            qualityList.add(quality);
        }
    }

    public QualityListImpl() {
        this(new ArrayList<Q>());
    }

    public QualityImpl getMatchingQualityImpl(Q quality) {
        // indexOf matches by equals; an absent quality gives -1, get(-1) then throws
        // IndexOutOfBoundsException, and the method returns null.
        int matchingQualityImplIndex = qualityList.indexOf(quality);
        try {
            QualityImpl matchingQualityImpl = (QualityImpl) qualityList.get(matchingQualityImplIndex);
            return matchingQualityImpl;
        } catch (IndexOutOfBoundsException ignored) {
            // no matching quality in the list
        }
        return null;
    }

    @Override
    public Iterator<Q> iterator() {
        return new ArrayList<>(qualityList).iterator();
    }

    @Override
    public int length() {
        return qualityList.size();
    }

    @Override
    public String toString() {
        return "QualityListImpl{" +
                "qualityList=" + qualityList +
                '}';
    }

    @Override
    public Q getItem(int i) {
        return qualityList.get(i);
    }

    public List<Q> asList() {
        return new ArrayList<>(qualityList);
    }
}
