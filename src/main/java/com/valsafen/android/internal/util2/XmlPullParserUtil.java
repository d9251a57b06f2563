/*
 * Tests the parser's current event and reads attributes by name, optionally ignoring namespace
 * prefixes. Each check reads getEventType, so its answer holds only for the parser's current
 * position.
 */
package com.valsafen.android.internal.util2;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helper methods for XmlPullParser.
 */
public final class XmlPullParserUtil {

  public static boolean isEndTag(XmlPullParser xpp) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.END_TAG;
  }

  public static boolean isEndTagNamed(XmlPullParser xpp, String name)
          throws XmlPullParserException {
    // Matches the full name, prefix included, so "tt:p" does not match "p".
    return isEndTag(xpp) && xpp.getName().equals(name);
  }

  public static boolean isStartTag(XmlPullParser xpp) throws XmlPullParserException {
    return xpp.getEventType() == XmlPullParser.START_TAG;
  }

  public static boolean isStartTagNamed(XmlPullParser xpp, String name)
          throws XmlPullParserException {
    return isStartTag(xpp) && xpp.getName().equals(name);
  }

  public static boolean isStartTagNamedIgnoringPrefix(XmlPullParser xpp, String name)
          throws XmlPullParserException {
    // The prefix is removed before comparing, so "tt:p" matches "p".
    return isStartTag(xpp) && stripPrefix(xpp.getName()).equals(name);
  }

  @Nullable
  public static String getAttributeValue(XmlPullParser xpp, String name) {
    // Scans attributes in order and returns the value of the first exact name match, or null when
    // none matches.
    for (int idx = 0; idx < xpp.getAttributeCount(); ++idx) {
      if (xpp.getAttributeName(idx).equals(name)) {
        return xpp.getAttributeValue(idx);
      }
    }
    return null;
  }

  @Nullable
  public static String getAttributeValueNoPrefix(XmlPullParser xpp, String name) {
    for (int idx = 0; idx < xpp.getAttributeCount(); ++idx) {
      // Like getAttributeValue, but attribute names have their prefix removed before comparing, so
      // the first of "a:id" and "b:id" wins when looking for "id".
      if (stripPrefix(xpp.getAttributeName(idx)).equals(name)) {
        return xpp.getAttributeValue(idx);
      }
    }
    return null;
  }

  private static String stripPrefix(String name) {
    // Keeps only the text after the first colon, so "a:b:c" becomes "b:c"; names without a colon
    // are returned unchanged.
    int idx = name.indexOf(':');
    if (idx != -1) {
      name = name.substring(idx + 1);
    }
    return name;
  }

  private XmlPullParserUtil() {
    // Prevent instantiation
  }
}
