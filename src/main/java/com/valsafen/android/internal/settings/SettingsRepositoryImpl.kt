/*
 * Each setting is read straight from the preferences on every access, with a default when its key
 * is absent. Writes go through the androidx edit extension, which applies the change
 * asynchronously but makes it visible to later reads at once. Nothing is cached here, so other
 * writers of the same preferences are seen immediately.
 */
package com.valsafen.android.internal.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import be.zaltator.ketnet.domain.service.SettingsRepository

/**
 * Keeps the app settings in the given preferences (the app's default preferences, see AppModules).
 * Names and e-mail are unset until the parent opt-in succeeds; an end time of 0 means no timer.
 */
class SettingsRepositoryImpl(private val preferences: SharedPreferences) : SettingsRepository {

    /**
     * Reports true until something stores false, so a fresh install or cleared data counts as a
     * first start.
     */
    override var isFirstStart: Boolean
        get() = preferences.getBoolean(KEY_FIRST_START, true)
        set(value) = preferences.edit { putBoolean(KEY_FIRST_START, value) }

    override val firstName: String?
        get() = preferences.getString(KEY_FIRST_NAME, null)

    override fun setFirstName(firstName: String) = preferences.edit { putString(KEY_FIRST_NAME, firstName) }

    override val surName: String?
        get() = preferences.getString(KEY_SUR_NAME, null)

    override fun setSurName(surName: String) = preferences.edit { putString(KEY_SUR_NAME, surName) }

    override val email: String?
        get() = preferences.getString(KEY_EMAIL, null)

    override fun setEmail(email: String) = preferences.edit { putString(KEY_EMAIL, email) }

    override var countDownTimerEndTime: Long
        get() = preferences.getLong(KEY_COUNT_DOWN_TIMER_END_TIME, 0L)
        set(value) = preferences.edit { putLong(KEY_COUNT_DOWN_TIMER_END_TIME, value) }

    /**
     * These strings are the stored names; changing one leaves the value saved under the old name
     * unread.
     */
    companion object {
        private const val KEY_FIRST_START = "first_start"
        private const val KEY_FIRST_NAME = "first_name"
        private const val KEY_SUR_NAME = "sur_name"
        private const val KEY_EMAIL = "email"
        private const val KEY_COUNT_DOWN_TIMER_END_TIME = "count_down_timer_end_time"
    }
}
