/*
 * Posts DRM provisioning data to a server over HTTP on its own thread and passes the outcome to a
 * listener. After start(), run() calls postRequest, which returns the response bytes or null and
 * records a reason in lastError. deliverResult then sends the bytes to onSuccess, or lastError to
 * onFailure. Callbacks therefore run on this worker thread, not the caller's.
 */
package com.valsafen.mediacodec.drm.widevine;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DrmHttpProvisioning extends Thread {

    public static final String LOG_TAG = "DrmHttpProvision";

    public static final String USER_AGENT = "THEO";

    public static final int CONNECT_TIMEOUT_MS = 7000;
    public static final int READ_TIMEOUT_MS = 10000;

    public final DrmHttpProvisioningListener listener;
    public final String serverUrl;
    public final byte[] requestData;
    public Thread workerThread = null;

    /**
     * Reset at the start of each postRequest; set only on the paths that return null, so onFailure
     * receives it.
     */
    public String lastError;


    public DrmHttpProvisioning(@NonNull DrmHttpProvisioningListener listener, String serverUrl, byte[] request) {
        super();
        this.listener = listener;
        this.serverUrl = serverUrl;
        this.requestData = request;
    }


    /**
     * Synchronized so a result is handed to the listener by one thread at a time; a null result is
     * treated as failure.
     */
    public final synchronized void deliverResult(byte[] result) {
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(lastError);
        }
    }


    public final byte[] postRequest(String url, byte[] keyRequest) {
        lastError = null;
        // The request bytes are decoded with the platform default charset and joined with '&', so
        // they follow whatever query the given URL already has; no body is written.
        url += "&signedRequest=" + new String(keyRequest);

        HttpURLConnection urlConnection = null;
        try {
            URL server = new URL(url);
            urlConnection = (HttpURLConnection) server.openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            urlConnection.setRequestProperty("User-Agent", DrmHttpProvisioning.USER_AGENT);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            urlConnection.getResponseMessage();
            // Any 2xx status counts as success; for example 204 yields an empty array rather than
            // null.
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 299) {
                InputStream in = urlConnection.getInputStream();
                // Reads the body in 4096-byte chunks until end of stream and collects them into
                // one array.
                byte[] buffer = new byte[4096];
                ByteArrayOutputStream readStream = new ByteArrayOutputStream();
                int byteRead;
                while ( (byteRead = in.read(buffer)) != -1) {
                    readStream.write(buffer, 0, byteRead);
                }
                in.close();
                readStream.close();
                urlConnection.disconnect();
                return readStream.toByteArray();
            } else {
                // A non-2xx status, for example 404, gives "responseCode error: 404" and a null
                // result.
                lastError = "responseCode error: " + responseCode;
                disconnectQuietly(urlConnection);
                return null;
            }
        } catch (Exception e) {
            // Any exception in opening, connecting or reading ends here; the connection may still
            // be null, which disconnectQuietly tolerates.
            lastError = "Request exception: " + e;
            disconnectQuietly(urlConnection);
            return null;
        }
    }


    public synchronized void destroy() {
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }


    @Override
    public void run() {
        // Runs on the started thread; the blocking request and the callback happen in sequence.
        byte[] resp = postRequest(serverUrl, requestData);
        deliverResult(resp);
    }

    /**
     * Disconnects if a connection exists and swallows any exception, so the error paths never
     * throw.
     */
    public final void disconnectQuietly(HttpURLConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception ignored) { }
    }

    /**
     * Listener to which provisioning results are passed.
     */
    public interface DrmHttpProvisioningListener {

        /** successful */
        void onSuccess(byte[] result);

        /** failed, with the error message of the request */
        void onFailure(String errorReason);
    }

}
