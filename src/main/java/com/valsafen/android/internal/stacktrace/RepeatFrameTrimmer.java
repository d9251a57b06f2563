/*
 * Shortens a stack trace by collapsing loops, so that a run of frames repeating immediately is
 * kept at most maxRepeats times in a row. removeRepeats scans once, remembers where each frame was
 * last seen, and uses sequenceMatches to test whether the run from there repeats.
 * getTrimmedStackTrace returns the original array when nothing was removed.
 */
package com.valsafen.android.internal.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A strategy for trimming repetitive frames from the array.
 */

public class RepeatFrameTrimmer implements StackTraceTrimmingStrategy {
  public final int maxRepeats;
  /**
   * The default of 1 keeps only the first occurrence of a repeated run.
   */
  public RepeatFrameTrimmer() {
    this(1);
  }


  public RepeatFrameTrimmer(int maxRepeats) {
    this.maxRepeats = maxRepeats;
  }

  /**
   * True when the frames from startA up to startB appear again right after startB, and false if
   * that copy would run past the end of the array.
   */
  public static boolean sequenceMatches(StackTraceElement[] input, int startA, int startB) {
    int length = startB - startA;

    if (startB + length > input.length) {
      return false;
    }

    for (int i = 0; i < length; ++i) {
      if (!input[startA + i].equals(input[startB + i])) {
        return false;
      }
    }
    return true;
  }

  public static StackTraceElement[] removeRepeats(
      StackTraceElement[] input,
      int maxRepeats) {

    // Maps each frame to the index where it was last seen; frames inside a skipped run are not
    // entered.
    Map<StackTraceElement, Integer> lastElement = new HashMap<>();
    StackTraceElement[] output = new StackTraceElement[input.length];
    int pointer = 0;
    int repeatCount = 1;

    for (int i = 0; i < input.length; ++i) {
      StackTraceElement current = input[i];
      Integer sequenceStart = lastElement.get(current);
      // Remember the index where this frame was seen, before skipping a repeated sequence.
      lastElement.put(current, i);

      // Example with maxRepeats 1 on A B A B A B C: at index 2, A was seen at 0 and A B repeats,
      // so the run is skipped. At index 4, A was last seen at 2 and is skipped again, leaving A B
      // C.
      if (sequenceStart != null && sequenceMatches(input, sequenceStart, i)) {
        int length = i - sequenceStart;
        // repeatCount counts copies already kept, starting at 1 for the first occurrence; any
        // frame that does not repeat resets it.
        if (repeatCount < maxRepeats) {
          System.arraycopy(input, i, output, pointer, length);
          pointer += length;
          repeatCount++;
        }
        // The loop's own increment supplies the last step past the run.
        i += length - 1;
      } else {
        repeatCount = 1;
        output[pointer] = input[i];
        pointer++;
      }
    }

    StackTraceElement[] result = new StackTraceElement[pointer];
    System.arraycopy(output, 0, result, 0, pointer);
    return result;
  }

  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
    StackTraceElement[] result = removeRepeats(stackTrace, maxRepeats);
    return (result.length < stackTrace.length) ? result : stackTrace;
  }
}
