package com.valsafen.android.internal.tracking

/**
 * Every environment sends to the collector of the server named by the `ketnet.server` setting.
 */
enum class Environment(val endPoint: String) {
  local(collectorEndPoint()),
  dev(collectorEndPoint()),
  stag(collectorEndPoint()),
  prod(collectorEndPoint()),
}

private fun collectorEndPoint(): String =
  System.getProperty("ketnet.server", "http://localhost:8765/") + "collector/"
