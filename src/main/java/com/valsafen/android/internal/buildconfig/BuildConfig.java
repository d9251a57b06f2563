package com.valsafen.android.internal.buildconfig;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valsafen.android.dist";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unifiedAndroid";
}
