/*
 * Final subclass of i0 that declares no members of its own.
 */
package com.valsafen.android.internal.collections;

import com.valsafen.android.internal.collections.i0;

public final class DefaultSet extends i0 {
}
