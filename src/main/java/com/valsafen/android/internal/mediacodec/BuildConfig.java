package com.valsafen.android.internal.mediacodec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valsafen.mediacodec";
  public static final String BUILD_TYPE = "release";
}
