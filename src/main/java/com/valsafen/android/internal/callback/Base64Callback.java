/*
 * Sends a byte-array result to JavaScript as Base64 text, encoded with Android's DEFAULT flags,
 * which insert line breaks.
 */
package com.valsafen.android.internal.callback;

import android.util.Base64;

public class Base64Callback extends ResultCallback2<byte[]> {

	public Base64Callback(int callbackId, CallbackHandler handler,  byte[] defaultValue) {
		super(callbackId, handler, defaultValue);
	}

	@Override
	public String serialize(byte[] v) {
		return Base64.encodeToString(v, Base64.DEFAULT);
	}
}
