/*
 * Holds build-time switches for optional player features. As static final boolean constants they
 * are inlined at each use, so code guarded by a false flag can be dropped when compiled.
 */
package com.valsafen.android.internal.playerutil;

public final class FeatureFlags {
  /**
   * HLS and DASH are the only flags set to true.
   */
  public static final boolean HLS = true;
  public static final boolean DASH = true;
  public static final boolean CHROMECAST = false;
  public static final boolean UI = false;
  public static final boolean AGAMA = false;
  public static final boolean MEDIATAILOR = false;
  public static final boolean VERIZONMEDIA = false;
  public static final boolean GOOGLE_DAI = false;
  public static final boolean ADS = false;
  public static final boolean YOSPACE = false;
  public static final boolean CACHE = false;
  public static final boolean VR = false;
  public static final boolean MOAT = false;
  public static final boolean CONVIVA = false;
  public static final boolean SPOTX = false;
  public static final boolean YOUBORA = false;
  public static final boolean EXOPLAYER = false;
  public static final boolean HLS_LEGACY = false;
}
