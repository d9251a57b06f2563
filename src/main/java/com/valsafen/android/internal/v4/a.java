package com.valsafen.android.internal.v4;

/**
 * String helper of the binding mapper's error messages: the text followed by the value.
 */
public final class a {

  private a() {
  }

  public static String a(String text, Object value) {
    return text + value;
  }
}
