/*
 * A final subclass of PlaceholderBase that adds no members.
 */
package com.valsafen.android.internal.common;

public final class Placeholder extends PlaceholderBase {
}
