/*
 * Locates the cached-segment and online-segment directories under the app's private files
 * directory and clears the online one at most once per process.
 */
package com.valsafen.android.internal.playerutil;

import android.content.Context;

import java.io.File;

public final class SegmentDirectories {
    private static final String THEO_DIRECTORY_PATH = "theostorage/";
    private static final String SEGMENTS_DIRECTORY_PATH = THEO_DIRECTORY_PATH + "segments/";

    /**
     * Set by the first maybeCleanupOnlineDir call and never reset, so later calls in the same
     * process do nothing.
     */
    private static boolean cleanAllWasCalled;

    private static final String CACHED_SEGMENTS_DIRECTORY_NAME = "cache";
    public static final String CACHED_SEGMENTS_DIRECTORY_PATH = SEGMENTS_DIRECTORY_PATH + CACHED_SEGMENTS_DIRECTORY_NAME +  "/";
    private static final String ONLINE_SEGMENTS_DIRECTORY_NAME = "online";
    public static final String ONLINE_SEGMENTS_DIRECTORY_PATH = SEGMENTS_DIRECTORY_PATH + ONLINE_SEGMENTS_DIRECTORY_NAME +  "/";

    private static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getCacheDir(Context context) {
        return new File(getFilesDir(context), CACHED_SEGMENTS_DIRECTORY_PATH);
    }

    public static File getOnlineDir(Context context) {
        return new File(getFilesDir(context), ONLINE_SEGMENTS_DIRECTORY_PATH);
    }

    /**
     * Clears files left in the online directory through FileUtil.silentlyDeleteDirRec, which
     * reports no errors.
     */
    public static void maybeCleanupOnlineDir(Context context) {
        if (!cleanAllWasCalled) {
            cleanAllWasCalled = true;
            FileUtil.silentlyDeleteDirRec(getOnlineDir(context));
        }
    }
}
