/*
 * A final subclass of CharSequenceBufferBase that adds no members.
 */
package com.valsafen.android.internal.text3;

public final class CharSequenceBuffer extends CharSequenceBufferBase {
}
