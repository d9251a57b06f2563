package com.valsafen.android.internal.callback;

/**
 * Callback that reports completion without a value; success sends only the id.
 */
public class VoidCallback {

	private int callbackId;
	private CallbackHandler handler;

	public VoidCallback(int callbackId, CallbackHandler handler) {
		this.callbackId = callbackId;
		this.handler = handler;
	}

	/**
	 * Fire callback with error state.
	 */
	public void onError(ErrorCode2 errorCode, String error) {
		handler.error(callbackId, errorCode, error);
	}

	/**
	 * Fire callback with success state.
	 */
	public void onSucces() {
		handler.handle(callbackId);
	}

}
