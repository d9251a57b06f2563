package com.valsafen.android.internal.debug

import android.content.Context
import android.content.SharedPreferences

import com.valsafen.android.internal.p7.NanoIdUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import java.util.Calendar
import java.util.Random

class DebugSessionPrefs(context: Context, prefsFileName: String?) {

    private val prefs = context.getSharedPreferences(prefsFileName ?: prefsName, Context.MODE_PRIVATE)

    companion object {
        private const val prefsName = "ebaDebug"
        private const val sessionKey = "session_instance"
        private const val debugStateKey = "debug_state"

        private const val idAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        /**
         * Period of time in minutes, for which debug state of a session is valid.
         */
        private const val validityPeriod = 60 * 4
    }

    /**
     * Returns the identifier of a session instance.
     */
    val sessionCode: String
        get() = if (prefs.contains(sessionKey))
            /**
             * The generated default is only a fallback here and is never stored.
             */
            prefs.getString(sessionKey, generateId())!!
        else createSessionCode()

    /**
     * Generates an alpha-numeric identifier to be used to identify the current app instance.
     */
    private fun generateId(): String {
        val rand = Random()
        val chars = idAlphabet.toCharArray()
        // Five symbols from a 36-character alphabet give 36^5 = 60,466,176 possible codes.
        return NanoIdUtils.randomNanoId(rand, chars, 5)
    }

    /**
     * Generates a session code and stores it into shared preferences.
     */
    fun createSessionCode(): String {
        val id = generateId()
        prefs.edit().putString(sessionKey, id).apply()
        return id
    }

    /**
     * Sets the debug state of this application instance.
     * @param newState the new debug state.
     */
    fun setDebugState(newState: Boolean) {
        prefs.edit()
            .apply {
                if (newState) {
                    // Stores the enable time rather than a flag, so the state expires by itself
                    // after validityPeriod.
                    putLong(debugStateKey, Calendar.getInstance().timeInMillis)
                } else {
                    remove(debugStateKey)
                }
            }
            .apply()
    }

    /**
     * Returns whether the debug state of this application instance is enabled or not.
     */
    fun isDebugEnabled(): Boolean {
        val debugStateTs = prefs.getLong(debugStateKey, -1L)
        // A missing key reads as -1, meaning debug was never enabled or was cleared.
        return if (debugStateTs >= 0) {
            val now = Calendar.getInstance().timeInMillis
            val diff = (now - debugStateTs)
            val delta = diff.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes
            // Whole minutes are truncated: enabled 239 min 59 s ago is still valid (239 < 240); at
            // 240 min it expires.
            delta < validityPeriod
        } else false
    }
}
