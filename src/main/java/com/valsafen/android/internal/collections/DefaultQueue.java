/*
 * Final subclass of QueueBase that declares no members of its own.
 */
package com.valsafen.android.internal.collections;

public final class DefaultQueue extends QueueBase {
}
