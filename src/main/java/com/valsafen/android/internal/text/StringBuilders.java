/*
 * Small StringBuilder helpers: one starts a builder holding a single character, the other appends
 * two strings to a given builder and returns the whole text.
 */
package com.valsafen.android.internal.text;

public final class StringBuilders {
   public static StringBuilder appendChar(char ch) {
      return new StringBuilder().append(ch);
   }

   /**
    * Changes the passed builder, and its earlier contents stay at the front of the result.
    */
   public static String appendToString(StringBuilder stringBuilder, String first, String second) {
      return stringBuilder.append(first).append(second).toString();
   }
}
