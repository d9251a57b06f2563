/*
 * A final subclass of AbstractStreamHandler that adds no members.
 */
package com.valsafen.android.internal.streams;

public final class StreamAdapter extends AbstractStreamHandler {}
