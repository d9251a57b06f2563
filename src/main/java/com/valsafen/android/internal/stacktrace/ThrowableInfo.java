/*
 * Captures a throwable as plain data: its localized message, its class name, its stack frames
 * trimmed by the given strategy, and its cause converted recursively with the same strategy,
 * ending in null where getCause returns null.
 */
package com.valsafen.android.internal.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

public class ThrowableInfo {
  public final String message;
  public final String className;
  public final StackTraceElement[] frames;
  public final ThrowableInfo cause;

  public ThrowableInfo(Throwable throwable, StackTraceTrimmingStrategy strategy) {
    this.message = throwable.getLocalizedMessage();
    this.className = throwable.getClass().getName();
    this.frames = strategy.getTrimmedStackTrace(throwable.getStackTrace());
    Throwable cause = throwable.getCause();
    this.cause = cause != null ? new ThrowableInfo(cause, strategy) : null;
  }
}
