/*
 * Performs one HTTP call described by a method, a URL and a header map, usually parsed from a JSON
 * string by parse. Calls follow a set order: open creates, configures and connects the
 * HttpURLConnection; send streams a request body into it; receive copies a 2xx body out;
 * createResponse packages status, flattened headers and body into an HttpResponse; close
 * disconnects. Methods that touch the connection before open throw NullPointerException, except
 * send, which throws IllegalStateException. HTTPS connections get the shared custom socket factory
 * when one exists.
 */
package com.valsafen.android.internal.network2;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Thirty seconds of read timeout; no connect timeout is set here.
     */
    private static final int READ_TIMEOUT_IN_MS = 30000;
    private static final String TAG = "HTTPRequest";
    private HttpURLConnection connection;
    @NonNull
    private Map<String, String> headers;
    private String method;
    private URL url;

    public HttpRequest(String method, URL url, @NonNull Map<String, String> headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Copies each top-level key of the headers object with its value read by getString.
     */
    private static Map<String, String> parseHeaders(JSONObject json) throws JSONException {
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, json.getString(next));
        }
        return hashMap;
    }

    /**
     * Reads the error body line by line and appends "\n" after each line, so "a\r\nb" becomes
     * "a\nb\n". A read failure keeps what was read so far, and a null stream gives "".
     */
    private String readErrorStream() {
        InputStream errorStream = this.connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine + "\n");
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    /**
     * Expects JSON shaped like {"method": "GET", "url": ..., "headers": {...}}; a missing key
     * throws JSONException, and a bad URL throws MalformedURLException.
     */
    public static HttpRequest parse(String str) throws JSONException, MalformedURLException {
        JSONObject json = new JSONObject(str);
        return new HttpRequest(json.getString("method"), new URL(json.getString("url")), parseHeaders(json.getJSONObject("headers")));
    }

    public HttpResponse createResponse(String str) {
        // A null str makes the error stream the body, so for a 404 the server's error page is
        // returned; the status is -1 if reading it fails.
        return new HttpResponse(this.url.toString(), this, flattenHeaders(this.connection.getHeaderFields()), getResponseCode(), str == null ? readErrorStream() : str);
    }

    public void open() throws IOException {
        this.connection = openConnection();
        this.connection.setRequestMethod(this.method);
        // send() writes a body, which HttpURLConnection allows only when output is enabled before connect
        this.connection.setDoOutput("POST".equals(this.method) || "PUT".equals(this.method));
        // Attaches the WebView CookieManager's cookies for this URL, so the request shares the web
        // view's cookie store.
        if (CookieManager.getInstance().getCookie(this.url.toString()) != null) {
            this.connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(this.url.toString()));
        }
        // addRequestProperty adds rather than replaces, so a "Cookie" entry in headers is sent
        // alongside the one from CookieManager.
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            this.connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        this.connection.setInstanceFollowRedirects(true);
        // After connect, request properties can no longer be changed, so all configuration has to
        // stay above this line.
        this.connection.connect();
    }

    public int receive(@NonNull OutputStream outputStream) throws IOException {
        // Any non-2xx status returns -1 without reading a body; for example, a 304 gives -1, and
        // the error text can still reach createResponse through the error stream.
        if (this.connection.getResponseCode() < 200 || this.connection.getResponseCode() >= 300) {
            return -1;
        }
        // Returns the number of bytes copied into outputStream.
        return copy(this.connection.getInputStream(), outputStream);
    }

    public int send(@NonNull InputStream inputStream) throws IOException {
        URLConnection urlConnection = this.connection;
        if (urlConnection != null) {
            // getOutputStream needs output enabled in open, which happens only for POST and PUT;
            // the output stream is not closed here.
            return copy(inputStream, urlConnection.getOutputStream());
        }
        throw new IllegalStateException("Connection closed");
    }

    private HttpURLConnection openConnection() throws IOException {
        // Caching is turned off, so every call goes to the network.
        HttpURLConnection httpURLConnection = (HttpURLConnection) this.url.openConnection();
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setReadTimeout(READ_TIMEOUT_IN_MS);
        if (isHttps()) {
            return configureHttps(httpURLConnection);
        }
        return httpURLConnection;
    }

    private HttpURLConnection configureHttps(HttpURLConnection httpURLConnection) {
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
        // When getSharedInstance returns an instance, its socket factory replaces the default;
        // otherwise the connection keeps the platform's factory.
        CustomKeyStoreManager sharedInstance = CustomKeyStoreManager.getSharedInstance(null);
        if (sharedInstance != null) {
            httpsURLConnection.setSSLSocketFactory(sharedInstance.getSocketFactory());
        }
        httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Defers to whatever default hostname verifier is installed when verify runs.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        return httpsURLConnection;
    }

    /**
     * Copies in 8 KiB chunks and returns the total; for example, a 20000-byte body read as 8192 +
     * 8192 + 3616 returns 20000. Neither stream is closed.
     */
    private int copy(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        int i = 0;
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                i += read;
                outputStream.write(buffer, 0, read);
            } else {
                return i;
            }
        }
    }

    /**
     * Joins repeated values with commas, so ["a=1", "b=2"] becomes "a=1,b=2". HttpURLConnection
     * stores the status line under a null key, which HashMap accepts.
     */
    private Map<String, String> flattenHeaders(Map<String, List<String>> map) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (String str : entry.getValue()) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(str);
            }
            hashMap.put(entry.getKey(), sb.toString());
        }
        return hashMap;
    }

    public void close() {
        this.connection.disconnect();
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getMethod() {
        return this.method;
    }

    /**
     * Returns -1 when the connection throws IOException, so callers receive a number and not an
     * exception.
     */
    public int getResponseCode() {
        try {
            return this.connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Returns "" instead of propagating IOException.
     */
    public String getResponseMessage() {
        try {
            return this.connection.getResponseMessage();
        } catch (IOException e) {
            return "";
        }
    }

    public URL getURL() {
        return this.url;
    }

    public boolean isHttps() {
        return this.url.getProtocol().equals("https");
    }
}
