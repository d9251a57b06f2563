/*
 * Holds three ints that are set only in the constructor; there are no setters, so a record never
 * changes.
 */
package com.valsafen.android.internal.dex;

public class TripleRecord {
    public TripleRecord(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private int first;
    private int second;
    private int third;

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }

    public int getSecond() {
        return second;
    }
}
