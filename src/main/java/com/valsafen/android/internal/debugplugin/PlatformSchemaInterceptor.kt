/*
 * Appends platform, app and device contexts to every event's context list, built from PlatformInfo
 * and the config's env. The values are read again on each enrich call, and the operating system is
 * always the fixed string "android".
 */
package com.valsafen.android.internal.debugplugin

import be.zaltator.eba.schemas.App
import be.zaltator.eba.schemas.Device
import be.zaltator.eba.schemas.Platform
import com.valsafen.android.internal.tracking.ContextList
import com.valsafen.android.internal.tracking.EventPlugin
import com.valsafen.android.internal.tracking.PlatformInfo
import com.valsafen.android.internal.tracking.SnowplowConfig

internal class PlatformSchemaInterceptor internal constructor(val config: SnowplowConfig, val deviceInfo: PlatformInfo) : EventPlugin() {

	override fun enrich(chain: ContextList): ContextList {
		val schemas = listOf(
      Platform(
        type = deviceInfo.platformType,
        vendor = deviceInfo.platformVendor,
        snowplowEnv = config.env,
      ),
      App(
        name = deviceInfo.appId,
        version = deviceInfo.appVersion,
      ),
      Device(
        operatingSystem = "android",
        manufacturer = deviceInfo.manufacturer,
        model = deviceInfo.model,
        operatingSystemVersion = deviceInfo.osVersion,
        screenSize = deviceInfo.screenSize,
      ),
    )

    // All three schemas are appended in one plus call, after the contexts already in the chain.
    return chain.plus(schemas)
  }
}
