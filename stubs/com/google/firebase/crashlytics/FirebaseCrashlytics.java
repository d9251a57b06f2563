/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is not served
 * here. Only the members the app calls: getInstance() and recordException(Throwable). Nothing is
 * reported anywhere; the exception is printed to stderr.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    throwable.printStackTrace();
  }
}
