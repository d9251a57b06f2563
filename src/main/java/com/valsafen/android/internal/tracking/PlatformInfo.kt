/*
 * Collects app, OS and device values once, at construction, from the application and Build.
 */
package com.valsafen.android.internal.tracking

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import be.zaltator.eba.schemas.PlatformType
import be.zaltator.eba.schemas.PlatformVendor

/**
 * What the platform, app and device contexts report about this installation.
 */
class PlatformInfo(
  application: Application,
  val platformType: PlatformType,
  val platformVendor: PlatformVendor?,
) {
  val appId: String = application.packageName

  /**
   * versionName may be null and the package lookup can throw NameNotFoundException; both give
   * "unknown".
   */
  val appVersion: String = try {
    application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "unknown"
  } catch (e: PackageManager.NameNotFoundException) {
    "unknown"
  }

  val manufacturer: String? = Build.MANUFACTURER

  val model: String? = Build.MODEL

  val osVersion: String = Build.VERSION.RELEASE ?: "unknown"

  /**
   * Width by height in pixels of the display metrics at construction, for example "1280x800", so
   * the order follows the orientation at that time.
   */
  val screenSize: String? = application.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
}
