/*
 * Holds a file-private log tag, visible only inside this file.
 */
package be.zaltator.mobile.lib.ext

private const val TAG = "DateAsStringSerializer"
