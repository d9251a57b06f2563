/*
 * Final subclass of MutableListBase that declares no members of its own.
 */
package com.valsafen.android.internal.collections;

public final class DefaultMutableList extends MutableListBase {
}
