/*
 * Holds one long constant whose value is Long.MAX_VALUE.
 */
package com.valsafen.android.internal.util2;

public class SampleConstants {
    public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;
}
