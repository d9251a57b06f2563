/*
 * Builds a user-agent string from a fixed player token, the Android release, the device maker and
 * model, and the host app's name and version.
 */
package be.zaltator.mobile.lib.util

import android.content.Context
import android.os.Build

object UserAgentUtil {
    fun agent(context: Context): String {
        return agent(context.versionName(), context.appName())
    }

    fun agent(versionName: String, appName: String): String {
        return "VRTPlayer/21.6.2 (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}) $appName/$versionName"
    }
}
