/*
 * Trims a stack trace to at most maxDepth frames. The strategies are applied in order, each to the
 * previous result, until the length fits, and HeadTailTrimmer then cuts anything still too long
 * down to its first and last frames. With maxDepth 9, a 40-frame trace that a repeat trimmer
 * reduces to 15 frames ends as 5 leading plus 4 trailing frames.
 */
package com.valsafen.android.internal.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

public class TrimmingStrategyChain implements StackTraceTrimmingStrategy {

  public final int maxDepth;
  public final StackTraceTrimmingStrategy[] strategies;
  public final HeadTailTrimmer headTailTrimmer;

  public TrimmingStrategyChain(int maxDepth, StackTraceTrimmingStrategy... strategies) {
    this.maxDepth = maxDepth;
    this.strategies = strategies;
    this.headTailTrimmer = new HeadTailTrimmer(maxDepth);
  }

  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
    int depth = stackTrace.length;
    if (depth <= maxDepth) {
      // Trimming is not required.
      return stackTrace;
    }
    StackTraceElement[] result = stackTrace;
    for (StackTraceTrimmingStrategy strategy : strategies) {
      if (result.length <= maxDepth) {
        break;
      }
      result = strategy.getTrimmedStackTrace(result);
    }
    if (result.length > maxDepth) {
      result =  headTailTrimmer.getTrimmedStackTrace(result);
    }
    return result;
  }
}
