/*
 * Reads the host app's display label and version name from PackageManager, answering "?" when a
 * lookup throws and, for the version, also when the package declares none.
 */
package be.zaltator.mobile.lib.util

import android.content.Context

@Suppress("SwallowedException")
fun Context.appName(): String {
    try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        return packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: Exception) {
        return "?"
    }
}

@Suppress("SwallowedException")
fun Context.versionName(): String {
    try {
        val info = packageManager.getPackageInfo(packageName, 0)
        return info.versionName ?: "?"
    } catch (e: Exception) {
        return "?"
    }
}
