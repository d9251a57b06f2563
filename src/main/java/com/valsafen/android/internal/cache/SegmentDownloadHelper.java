/*
 * Gives JavaScript segment downloading and file deletion. fetchAndCache writes each response into
 * a new buffer reference under the cache directory. An online session writes under the online
 * directory and registers each reference with its own OnlineSegmentStorage. Both paths run a
 * SegmentDownloadTask that answers through one shared callback handler. remove deletes a file only
 * if it resolves inside one of those two directories.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.OnlineSegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.FileUtil;
import com.valsafen.android.internal.util.Files;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.http.HTTPResponse;

import java.io.File;
import java.io.IOException;

public class SegmentDownloadHelper {

    public final JavaScriptCallbackHandler callbackHandler;
    public final String userAgent;
    private final File onlineDirPath;
    private final File cacheDirPath;

    public SegmentDownloadHelper(@NonNull JavaScript webView, @NonNull Context context) {
        callbackHandler = createCallbackHandler(webView);
        onlineDirPath = Files.getOnlineDir(context);
        cacheDirPath = Files.getCacheDir(context);
        userAgent = webView.getUserAgentString();
    }

    private JavaScriptCallbackHandler createCallbackHandler(@NonNull JavaScript webView) {
        return new JavaScriptCallbackHandler(
                webView,
                "valsafenSegmentDownloaderUtils.segmentDownloaderCallbackHandler"
        );
    }

    @JavascriptInterface
    @NonNull
    public NativeOnlineDownloaderSession createOnlineDownloaderSession() {
        return new NativeOnlineDownloaderSession();
    }

    @JavascriptInterface
    public void fetchAndCache(@NonNull String request, int callbackId) {
        // Returns at once, and the task later answers JavaScript under callbackId.
        AsyncTask<Void, Void, HTTPResponse> task = new SegmentDownloadTask(
                request,
                callbackId,
                ArrayBufferRef.createReference(cacheDirPath),
                callbackHandler
        );
        task.execute();
    }

    @JavascriptInterface
    public boolean remove(@NonNull String filename) {
        try {
            // Canonicalising resolves ".." and symbolic links, so the path is judged by where it
            // really points; any IOException refuses the delete.
            File file = new File(filename).getCanonicalFile();
            if (!isInside(cacheDirPath, file) && !isInside(onlineDirPath, file)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return FileUtil.deleteFile(filename);
    }

    /**
     * A trailing separator is added so that, for example, /data/cache2/x does not count as inside
     * /data/cache. Only the file's path string is compared, so the file should already be
     * canonical.
     */
    private static boolean isInside(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getPath().startsWith(base);
    }

    /**
     * The class is not static, so each session uses the enclosing helper's onlineDirPath and
     * callbackHandler.
     */
    public class NativeOnlineDownloaderSession {

        @NonNull
        private final OnlineSegmentStorage segmentStorage = new OnlineSegmentStorage();

        private NativeOnlineDownloaderSession() {
        }

        @JavascriptInterface
        public void fetch(@NonNull String request, int callbackId) {
            ArrayBufferRef arrayBufferRef = ArrayBufferRef.createReference(onlineDirPath);
            AsyncTask<Void, Void, HTTPResponse> task = new SegmentDownloadTask(
                    request,
                    callbackId,
                    arrayBufferRef,
                    callbackHandler
            );
            // The reference is registered before the task starts, so the session's storage holds
            // it while the download is still running.
            segmentStorage.addOnlineArrayBufferRef(arrayBufferRef);
            task.execute();
        }

        @JavascriptInterface
        public void destroy() {
            segmentStorage.destroy();
        }
    }
}
