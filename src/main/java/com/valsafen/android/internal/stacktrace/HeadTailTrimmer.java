package com.valsafen.android.internal.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/**
 * Stack trace trimming strategy that keeps the first and the last stack trace elements, up to the
 * given limit in total. The front of the stack trace gets the larger half when the limit is odd.
 */
public class HeadTailTrimmer implements StackTraceTrimmingStrategy {

  /**
   * Total number of frames kept. Traces of this length or shorter are returned unchanged.
   */
  public final int limit;

  public HeadTailTrimmer(int limit) {
    this.limit = limit;
  }

  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
    int length = stackTrace.length;
    if (length <= limit) {
      return stackTrace;
    }
    // For example, a limit of 5 keeps the first 3 frames and the last 2.
    int tailSize = limit / 2;
    int headSize = limit - tailSize;

    StackTraceElement[] trimmed = new StackTraceElement[limit];
    System.arraycopy(stackTrace, 0, trimmed, 0, headSize);
    // The tail is taken from the very end of the input, so the innermost and outermost frames both
    // survive.
    System.arraycopy(stackTrace, stackTrace.length - tailSize, trimmed, headSize, tailSize);
    return trimmed;
  }
}
