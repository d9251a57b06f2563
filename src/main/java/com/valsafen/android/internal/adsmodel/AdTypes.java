/*
 * Type strings that AdParser, GoogleImaAdBuilder and LinearAdImpl compare against.
 */
package com.valsafen.android.internal.adsmodel;

public class AdTypes {
    public static final String LINEAR = "linear";
    public static final String NONLINEAR = "nonlinear";

}
