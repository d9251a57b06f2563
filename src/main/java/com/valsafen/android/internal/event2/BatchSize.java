/*
 * Three batch sizes, each fixed to an int code (1, 10 or 25) that getCode returns.
 */
package com.valsafen.android.internal.event2;

public enum BatchSize {
    Single(1),
    DefaultGroup(10),
    HeavyGroup(25);

    private int code;

    BatchSize(int b) {
        this.code = b;
    }

    public int getCode() {
        return this.code;
    }
}
