/*
 * Holds a slice of a byte array, given by data, offset and length, along with optional
 * InputMetadata that can be changed later.
 */
package com.valsafen.android.internal.theomux;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class Input {

  public final byte[] data;
  public final int offset;
  public final int length;

  @Nullable public InputMetadata metadata;

  /**
   * Covers the whole array: offset 0, length data.length and no metadata.
   */
  public Input(byte[] data) {
    this(data, 0, data.length, null);
  }

  public Input(byte[] data, @Nullable InputMetadata metadata) {
    this(data, 0, data.length, metadata);
  }

  public Input(byte[] data, int offset, int length, @Nullable InputMetadata metadata) {
    this.data = data;
    this.offset = offset;
    this.length = length;
    this.metadata = metadata;
  }

  /**
   * Shares the buffer's backing array instead of copying it; array() throws if the buffer is
   * read-only or has no accessible array.
   */
  public Input(ByteBuffer byteBuffer, @Nullable InputMetadata metadata) {
    this.data = byteBuffer.array();
    this.offset = byteBuffer.arrayOffset();
    length = byteBuffer.limit();
    this.metadata = metadata;
  }
}
