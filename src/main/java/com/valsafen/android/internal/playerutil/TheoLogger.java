/*
 * Provides level-based logging methods whose bodies are all empty, so calls to them produce no
 * output. printDeviceSpecification is the only member that writes to the Android log. It collects
 * OS and build properties into one text block, caches it in deviceInfo and logs it, so only the
 * first call in a process does any work. The public string constants are tag names for callers to
 * pass as the filter argument.
 */
package com.valsafen.android.internal.playerutil;

import android.os.Build;
import android.util.Log;

import java.util.Arrays;

public class TheoLogger {
    /**
     * Discards both arguments, like the other four level methods.
     */
    public static void logInfo(String filter, String message) {
    }

    public static void logDebug(String filter, String message) {
    }

    public static void logError(String filter, String message) {
    }

    public static void logWarning(String filter, String message) {
    }

    public static void logVerbose(String filter, String message) {
    }

    public static void printDeviceSpecification()
    {
        // The cached text acts as a once-only guard; after the first call this method returns
        // without logging.
        if(deviceInfo ==null)
        {
            StringBuilder sb = new StringBuilder("Device Information\n");
            // Two separate try blocks, so a failure in the first group keeps the text gathered so
            // far and the second group still runs.
            try {

                sb.append("os.version: ").append(System.getProperty("os.version")).append("\n");
                sb.append("VERSION.SDK_INT (API level): ").append(android.os.Build.VERSION.SDK_INT).append("\n");
                sb.append("DEVICE: ").append(android.os.Build.DEVICE).append("\n");
                sb.append("MODEL: ").append(android.os.Build.MODEL).append("\n");
                sb.append("PRODUCT: ").append(android.os.Build.PRODUCT).append("\n");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                sb.append("VERSION.RELEASE : ").append(android.os.Build.VERSION.RELEASE).append("\n");
                sb.append("VERSION.INCREMENTAL : ").append(android.os.Build.VERSION.INCREMENTAL).append("\n");
                sb.append("BOARD : ").append(android.os.Build.BOARD).append("\n");
                sb.append("BOOTLOADER : ").append(android.os.Build.BOOTLOADER).append("\n");
                sb.append("BRAND : ").append(android.os.Build.BRAND).append("\n");
                // The ABI list is an array, so Arrays.toString renders it as, for example,
                // "[arm64-v8a, armeabi-v7a]".
                sb.append("SUPPORTED_ABIS : ").append(Arrays.toString(android.os.Build.SUPPORTED_ABIS)).append("\n");
                sb.append("DISPLAY : ").append(android.os.Build.DISPLAY).append("\n");
                sb.append("FINGERPRINT : ").append(android.os.Build.FINGERPRINT).append("\n");
                sb.append("HARDWARE : ").append(android.os.Build.HARDWARE).append("\n");
                sb.append("HOST : ").append(android.os.Build.HOST).append("\n");
                sb.append("ID : ").append(android.os.Build.ID).append("\n");
                sb.append("MANUFACTURER : ").append(Build.MANUFACTURER).append("\n");
                sb.append("TAGS : ").append(android.os.Build.TAGS).append("\n");
                // The build time is printed as raw milliseconds since the epoch.
                sb.append("TIME : ").append(android.os.Build.TIME).append("\n");
                sb.append("TYPE : ").append(android.os.Build.TYPE).append("\n");
                sb.append("UNKNOWN : ").append(android.os.Build.UNKNOWN).append("\n");
                sb.append("USER : ").append(android.os.Build.USER).append("\n");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cached before logging, which marks the information as already printed for later
            // calls.
            deviceInfo = sb.toString();
            Log.i("THEO_DeviceInfo", sb.toString());
        }
    }

    private static String deviceInfo;

    /**
     * Tag names in the same THEO_ style as the device-info log tag, for use as the filter
     * argument.
     */
    public static final String PictureInPicture = "THEO_PictureInPicture";

    public static final String Cache = "THEO_Cache";

    public static final String GoogleDai = "THEO_GoogleDai";

    public static final String MediaTailor = "THEO_MediaTailor";
}
