/*
 * Bundles OutputData, its OutputMetadata and a nullable error string, and the constructor stores
 * all three as public mutable fields.
 */
package com.valsafen.android.internal.theomux;

import androidx.annotation.Nullable;

public class Output {
  public OutputData data;
  public OutputMetadata metadata;
  @Nullable public String error;

  public Output(OutputData data, OutputMetadata metadata, @Nullable String error) {
    this.data = data;
    this.metadata = metadata;
    this.error = error;
  }
}
