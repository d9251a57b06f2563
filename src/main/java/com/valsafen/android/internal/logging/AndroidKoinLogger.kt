/*
 * Sends Koin log messages to Android's Log under the tag "[Koin]", dropping messages below the
 * configured level.
 */
package com.valsafen.android.internal.logging

import android.util.Log
import com.valsafen.android.internal.logger.Level
import com.valsafen.android.internal.logger.Logger

class AndroidKoinLogger(level: Level = Level.INFO) : Logger(level) {

    override fun display(level: Level, msg: String) {
        // For example, a logger at INFO drops DEBUG messages.
        if (this.level <= level) {
            logMessage(msg, level)
        }
    }

    fun logMessage(msg: String, level: Level) {
        when (level) {
            Level.DEBUG -> Log.d(TAG, msg)
            Level.INFO -> Log.i(TAG, msg)
            // ERROR, and any level not matched above, goes to Log.e.
            Level.ERROR -> Log.e(TAG, msg)
            else -> Log.e(TAG, msg)
        }
    }

    companion object {
        private const val TAG = "[Koin]"
    }
}
