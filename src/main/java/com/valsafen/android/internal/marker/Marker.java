/*
 * A final class with no members, so it holds no state and cannot be extended.
 */
package com.valsafen.android.internal.marker;

public final class Marker {
}
