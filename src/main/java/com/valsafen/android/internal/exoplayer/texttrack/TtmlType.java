/*
 * Maps TTML type strings to constants. from compares each constant's string exactly and
 * case-sensitively, e.g. "ttml_text" gives TEXT, while null or any unmatched string gives UNKOWN.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import androidx.annotation.NonNull;

public enum TtmlType {
  UNKOWN("unknown"),
  IMAGE("ttml_image"),
  TEXT("ttml_text");

  private final String type;

  TtmlType(String type) {
    this.type = type;
  }

  @NonNull
  public static TtmlType from(String type) {
    for (TtmlType ttmlType : values()) {
      if (ttmlType.getType().equals(type)) {
        return ttmlType;
      }
    }
    return UNKOWN;
  }

  @NonNull
  public String getType() {
    return type;
  }

  @NonNull
  @Override
  public String toString() {
    return "TtmlType{" +
      "type='" + type + '\'' +
      '}';
  }
}
