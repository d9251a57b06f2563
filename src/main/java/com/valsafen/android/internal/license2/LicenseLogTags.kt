/*
 * Declares a file-private log tag string for license handling.
 */
package com.valsafen.android.internal.license2

private const val TAG = "PlayerLicenseHandler"
