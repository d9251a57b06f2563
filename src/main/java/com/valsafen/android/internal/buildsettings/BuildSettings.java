/*
 * Compile-time constants naming a release, non-debug build and its package name.
 */
package com.valsafen.android.internal.buildsettings;

public final class BuildSettings {
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String PACKAGE_NAME = "com.example.app";
}
