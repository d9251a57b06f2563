/*
 * Error categories whose enum names are sent as strings to JavaScript error callbacks.
 */
package com.valsafen.android.internal.callback;

public enum ErrorCode2 {
	SESSION_ERROR,
	SERIALIZE_ERROR, UNKNOWN,
}
