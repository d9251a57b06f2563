/*
 * Declares a file-private constant naming the session storage key.
 */
package com.valsafen.android.internal.m

private const val SESSION_KEY_STORAGE = "sessionId"
