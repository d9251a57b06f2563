/*
 * A final subclass of SequenceBase that adds no members.
 */
package com.valsafen.android.internal.sequences;

public final class FinalSequence extends SequenceBase {
}
