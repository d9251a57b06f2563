package com.valsafen.android.internal.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valsafen.android.common";
  public static final String BUILD_TYPE = "release";
  public static final boolean FEATURE_UI = false;
  public static final boolean FEATURE_CHROMECAST = false;
  public static final boolean FEATURE_CACHE = false;
  public static final boolean FEATURE_CONVIVA = false;
  public static final boolean FEATURE_HLS = true;
  public static final boolean FEATURE_YOSPACE = false;
  public static final boolean FEATURE_GOOGLE_DAI = false;
  public static final boolean FEATURE_VERIZONMEDIA = false;
  public static final boolean FEATURE_AGAMA = false;
  public static final boolean FEATURE_EXOPLAYER = false;
  public static final boolean FEATURE_SPOTX = false;
  public static final boolean FEATURE_DASH = true;
  public static final boolean FEATURE_YOUBORA = false;
  public static final boolean FEATURE_VR = false;
  public static final boolean FEATURE_ADS = false;
  public static final boolean FEATURE_MOAT = false;
  public static final boolean FEATURE_MEDIATAILOR = false;
  public static final boolean FEATURE_HLS_LEGACY = false;
}
