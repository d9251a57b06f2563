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
		// Rebuilt on every event from the current config and deviceInfo values.
		val schemas = listOf(
      Platform(
        type = deviceInfo.platformType,
        vendor = deviceInfo.platformVendor,
        env = config.env,
      ),
      App(
        id = deviceInfo.appId,
        version = deviceInfo.appVersion,
      ),
      Device(
        os = "android",
        manufacturer = deviceInfo.manufacturer,
        deviceName = deviceInfo.model,
        osVersion = deviceInfo.osVersion,
        model = deviceInfo.brand,
      ),
    )

    // Adds the three contexts on every call without checking whether the chain already holds them.
    return chain.plus(schemas)
  }
}
