/*
 * Runs JavaScript in the player's web view, holding it back until the page is ready. Two flags,
 * set by listeners registered in the constructor, record whether loading has stopped and whether
 * user scripts have run; a call made before that attaches another listener and runs its code when
 * the event fires. Evaluation and interface registration go through ThreadUtil onto the main
 * thread. The advertising ID is fetched by a background task and cached statically.
 */
package com.valsafen.android.internal.playerutil;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.view.ViewUnavailableException;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

public class WebViewScripts {

    /**
     * Shared callback that ignores the evaluation result, for callers that need no reply.
     */
    public static final ValueCallback<String> NOOP_HANDLER = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
        }
    };
    private final CustomWebView webview;

    /**
     * Flipped to true by the load-stopped listener and never reset; until then execute defers
     * code.
     */
    private boolean valsafenReadyInJS = false;
    /**
     * Flipped by the user-script-executed listener and gates executeUserScript the same way.
     */
    private boolean userScriptsExecutedInJS = false;

    public WebViewScripts(CustomWebView webview) {
        this.webview = webview;
        webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                valsafenReadyInJS = true;
            }
        });

        webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                userScriptsExecutedInJS = true;
            }
        });
    }

    /**
     * Every character outside A-Z, a-z and 0-9 becomes an underscore, then a single quote is
     * joined on each side, so my-key.1 gives 'my_key_1'; null gives null.
     */
    public static String toValidQuotedJsMapKey(String key) {
        return key == null ? null : Strings.join(StringBuilderUtil.newStringBuilder("'"), sanitizeKey(key), "'");
    }

    private static String sanitizeKey(String key) {
        // Replace every non-alphanumeric character with an underscore.
        return key.replaceAll("[^A-Za-z0-9]", "_");
    }

    public void execute(final String jsCode) {
        execute(jsCode, NOOP_HANDLER);
    }

    /**
     * Adapts a DoneCallback, which takes no value, by discarding the evaluation result; a null
     * callback is tolerated.
     */
    public void execute(final String jsCode, @Nullable final DoneCallback callback) {
        execute(jsCode, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (callback == null) {
                    return;
                }
                callback.handleResult();
            }
        });
    }

    public void execute(final String jsCode, @Nullable final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Before readiness the runnable is attached as another load-stopped listener and runs when
        // that event fires; afterwards it runs at once or is posted to the main thread.
        if (valsafenReadyInJS) {
            ThreadUtil.runOrPostToMainThread(runnable);
        } else {
            webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    ThreadUtil.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    public void executeUserScript(final String jsCode, @Nullable final ValueCallback<String> callback) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, callback);
                }
            }
        };

        // Same deferral as execute but keyed to the user-script-executed event, so this code waits
        // for user scripts rather than only for page load.
        if (userScriptsExecutedInJS) {
            ThreadUtil.runOrPostToMainThread(runnable);
        } else {
            webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    ThreadUtil.runOrPostToMainThread(runnable);
                }
            });
        }
    }

    public void addJavaScriptInterface(final Object jsObject, final String jsInterfaceName) {
        // Registration is moved to the main thread but is not deferred until page load.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                webview.addJavascriptInterface(jsObject, jsInterfaceName);
            }
        });
    }

    /**
     * Answers from the static cache when possible: a recorded failure gives null at once, a known
     * ID is returned at once, and only otherwise does a background fetch start. If the web view is
     * unavailable the method returns without calling the callback.
     */
    public void getAdvertisingId(final RequestCallback<String> callback) {
        if (AdvertisingIdTask.isAdvertisingIdFetchFailed()) {
            callback.handleResult(null);
            return;
        }

        if (AdvertisingIdTask.getAdvertisingID() != null) {
            callback.handleResult(AdvertisingIdTask.getAdvertisingID());
            return;
        }

        AdvertisingIdTask advertisingIdTask;

        try {
            advertisingIdTask = new AdvertisingIdTask(webview.getAsView().getContext(), callback);
        } catch (ViewUnavailableException e) {
            return;
        }

        advertisingIdTask.execute();
    }


    public String getUserAgentString() {
        return webview.getUserAgentString();
    }

    /**
     * Fetches the advertising ID off the main thread and keeps it, or the fact that fetching
     * failed, in static fields shared by all instances, which getAdvertisingId checks before
     * starting another task.
     */
    public static class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
        private static String advertisingID;
        private static boolean advertisingIdFetchFailed = false;
        private Context context;
        private RequestCallback callback;

        public AdvertisingIdTask(Context context, RequestCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public static boolean isAdvertisingIdFetchFailed() {
            return advertisingIdFetchFailed;
        }

        @Override
        public String doInBackground(Void... arg0) {
            try {
                final AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingID = advertisingIdInfo.getId();
                return advertisingID;
            } catch (Exception | NoClassDefFoundError e) {
                Log.d("", "Error retrieving advertising id");
                advertisingIdFetchFailed = true;
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // AsyncTask delivers this on the main thread, with null after a failure.
            callback.handleResult(result);
        }

        private static boolean hasAdvertisingIdFetchFailed() {
            return advertisingIdFetchFailed;
        }

        public static String getAdvertisingID() {
            return advertisingID;
        }
    }
}
