/*
 * A final subclass of CharSequenceRangeBase that adds no members.
 */
package com.valsafen.android.internal.text3;

public final class CharSequenceRange extends CharSequenceRangeBase {
}
