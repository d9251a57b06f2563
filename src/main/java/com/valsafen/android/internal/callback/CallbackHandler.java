/*
 * Builds JavaScript calls that report a result or an error for a numbered callback and runs them
 * through WebViewScripts. Every argument after the callback id is JSON-encoded with Gson, so a
 * null value becomes the literal null.
 */
package com.valsafen.android.internal.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.playerutil.WebViewScripts;

public class CallbackHandler {

	private final WebViewScripts javaScript;
	private final String callbackHandlerName;

	public CallbackHandler(WebViewScripts javaScript, String callbackHandlerName) {
		this.javaScript = javaScript;
		this.callbackHandlerName = callbackHandlerName;
	}


	public void error(int callbackId) {
		error(callbackId, null, null);
	}

	/**
	 * Example: error(7, SESSION_ERROR, null) runs
	 * callbackHandlerName.error(7,"SESSION_ERROR",null), and the one-argument overload sends null
	 * for both values.
	 */
	public void error(int callbackId, @Nullable ErrorCode2 errorCode, @Nullable String errorMsg) {
		String[] nonNullParams = {errorCode == null ? null : errorCode.name(), errorMsg};
		javaScript.execute(callbackHandlerName + ".error(" + callbackId + serialize(nonNullParams, ",") + ")");
	}

	public void handle(int callbackId, String... results) {
		String script = callbackHandlerName + ".handle(" + callbackId + serialize(results, ",") + ")";
		javaScript.execute(script);
	}


	// Each value is written as JSON, preceded by the separator.
	@NonNull
	public static String serialize(Object[] objects, String startWith) {
		String string = "";
		// An empty array yields an empty string, so handle(id) with no results produces
		// callbackHandlerName.handle(id).
		for (int idx = 0; idx < objects.length; idx++) {
			string = string + startWith + new Gson().toJson(objects[idx]);
		}
		return string;
	}

}
