/*
 * Joins a prefix and two ints around a separator; concatenate("w", 3, "x", 4) gives "w3x4".
 */
package com.valsafen.android.internal.text;

public final class TextConcat {
   public static String concatenate(String prefix, int first, String separator, int second) {
      return prefix + first + separator + second;
   }
}
