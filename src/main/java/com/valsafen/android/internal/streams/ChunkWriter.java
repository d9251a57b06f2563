/*
 * A final subclass of AbstractChunkSink that adds no members.
 */
package com.valsafen.android.internal.streams;

public final class ChunkWriter extends AbstractChunkSink {}
