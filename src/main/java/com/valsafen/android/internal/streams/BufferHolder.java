/*
 * A final subclass of AbstractBufferHolder that adds no members.
 */
package com.valsafen.android.internal.streams;

public final class BufferHolder extends AbstractBufferHolder {}
