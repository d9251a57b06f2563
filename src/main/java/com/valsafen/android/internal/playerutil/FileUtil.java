/*
 * Deletes files named by a File or by a URL string and clears files beneath a directory, reporting
 * failure as false or swallowing it instead of throwing.
 */
package com.valsafen.android.internal.playerutil;

import android.net.Uri;
import android.util.Log;

import java.io.File;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static boolean deleteFile(String fileUrl) {
        File file = parseFileUrl(fileUrl);
        return deleteFile(file);
    }

    /**
     * Recurses into subdirectories and deletes each regular file found, leaving the directories
     * themselves in place; errors are caught at each level and not reported.
     */
    public static void silentlyDeleteDirRec(File file) {
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    for (File f : file.listFiles()) {
                        silentlyDeleteDirRec(f);
                    }
                } else {
                    deleteFile(file, false);
                }
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }

    public static boolean deleteFile(File file) {
        return deleteFile(file, true);
    }

    /**
     * A null file gives false, a file that does not exist counts as deleted and gives true,
     * otherwise the result of File.delete is returned; an exception gives false and is logged only
     * when printError is set.
     */
    public static boolean deleteFile(File file, boolean printError) {
        if (file == null) {
            return false;
        }
        try {
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            // Suppress exception; log only when printError is set.
            if (printError) {
                logRemoveFailure();
            }
            return false;
        }
        return true;
    }

    private static void logRemoveFailure() {
        Log.d(TAG, "Failed to remove persisted segment.");
    }

    public static File parseFileUrl(String fileUrl) {
        try {
            Uri fileUri = Uri.parse(fileUrl);
            return new File(fileUri.getPath());
        } catch (Exception e) {
            return null;
        }
    }
}
