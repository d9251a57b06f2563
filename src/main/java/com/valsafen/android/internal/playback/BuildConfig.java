package com.valsafen.android.internal.playback;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.media.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "21.6.2";
}
