/*
 * Holds the two ad kind strings, linear and non-linear.
 */
package com.valsafen.android.internal.ads;

public class AdTypes {
    public static String LINEAR = "linear";
    public static String NON_LINEAR = "non-linear";
}
