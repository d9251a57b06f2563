/*
 * Holds the one HTTP log level that both clients use.
 */
package com.valsafen.android.internal.buildsettings

import okhttp3.logging.HttpLoggingInterceptor

object HttpLogConfig {

    val level = HttpLoggingInterceptor.Level.NONE

}
