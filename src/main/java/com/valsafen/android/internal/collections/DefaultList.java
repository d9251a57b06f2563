/*
 * Final subclass of ListBase that declares no members of its own.
 */
package com.valsafen.android.internal.collections;

public final class DefaultList extends ListBase {
}
