/*
 * Tracker settings: app id, endpoint environment, optional preferences suite name.
 */
package com.valsafen.android.internal.tracking

data class SnowplowConfig(
  val appId: String,
  val env: Environment,
  val preferencesSuiteName: String? = null,
)
