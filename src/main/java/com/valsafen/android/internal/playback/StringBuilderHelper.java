package com.valsafen.android.internal.playback;

public final class StringBuilderHelper {

    /**
     * Appends to the caller's builder in place and returns its entire contents, including anything
     * appended earlier.
     */
    public static String appendLongAndChar(StringBuilder sb, long x, char c) {
        sb.append(x);
        sb.append(c);
        return sb.toString();
    }
}
