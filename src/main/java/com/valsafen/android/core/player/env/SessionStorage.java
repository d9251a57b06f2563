/*
 * Keeps string properties in one private SharedPreferences file named after this class, taken from
 * the Application so it is not tied to any one screen. Each write goes through commit, so it is
 * stored before the call returns.
 */
package com.valsafen.android.core.player.env;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class SessionStorage {

    private static final String TAG = SessionStorage.class.getSimpleName();
    private static final String SESSION_STORAGE_PREF_NAME = SessionStorage.class.getSimpleName();
    private final SharedPreferences sharedPreferences;

    public SessionStorage(Application application) {
        this.sharedPreferences = application.getSharedPreferences(SESSION_STORAGE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this preferences file, and commit blocks the calling thread until the
     * change is written.
     */
    @SuppressLint("ApplySharedPref")
    public void clearAll() {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void clearProperty(String propertyName) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(propertyName);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setProperty(String propertyName, String value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(propertyName, value);
        editor.commit();
    }

    @Nullable
    public String getProperty(String propertyName) {
        // Returns null both for a key never set and for one removed by clearProperty or clearAll.
        return sharedPreferences.getString(propertyName, null);
    }
}
