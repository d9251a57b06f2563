/*
 * Reports a typed result to a JavaScript callback. The subclass turns the value into a string, and
 * CallbackHandler sends that string JSON-quoted under this callback's id.
 */
package com.valsafen.android.internal.callback;

import com.valsafen.android.internal.bridge.JavaScriptCallbackInterface;

public abstract class ResultCallback2<T> implements JavaScriptCallbackInterface<T> {
	private final int callbackId;
	private final CallbackHandler handler;
	private final T defaultValue;

	public ResultCallback2(int callbackId, CallbackHandler handler, T defaultValue) {
		this.callbackId = callbackId;
		this.handler = handler;
		this.defaultValue = defaultValue;
	}

	@Override
	public void onSucces(T result) {
		// A null result falls back to defaultValue. If both are null, an UNKNOWN error is sent.
		// Any exception thrown by serialize or by the send itself becomes SERIALIZE_ERROR instead.
		if ((result != null ? result : this.defaultValue) != null) {
			try {
				String serialize = serialize(result != null ? result : this.defaultValue);
				this.handler.handle(this.callbackId, serialize);
			} catch (Exception e) {
				this.onError(ErrorCode2.SERIALIZE_ERROR, "Failure during serialization");
			}
		} else {
			this.onError(ErrorCode2.UNKNOWN, "Result was null!");
		}
	}

	/**
	 * Implement this method to handle serialization.
	 */
	public abstract String serialize(T t);

	@Override
	public void onError(ErrorCode2 errorCode, String errorMsg) {
		handler.error(callbackId, errorCode, errorMsg);
	}
}
