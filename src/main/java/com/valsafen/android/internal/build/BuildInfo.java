/*
 * Holds fixed build settings of the library as compile-time constants: a release build of the
 * unifiedAndroid flavor with debugging off, plus the library's version strings.
 */
package com.valsafen.android.internal.build;

/** Build configuration values of the library. */
public final class BuildInfo {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.valsafen.android";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "unifiedAndroid";

    public static final String VALSAFEN_VERSION = "5.10.0";

    public static final String VALSAFEN_SUITE_VERSION = "2023.4.3";

    public static final boolean UNIFIED_ANDROID = true;

}
