/*
 * Final subclass of MapBase that declares no members of its own.
 */
package com.valsafen.android.internal.collections;

public final class DefaultMap extends MapBase {
}
