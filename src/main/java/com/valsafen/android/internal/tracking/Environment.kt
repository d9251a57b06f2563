package com.valsafen.android.internal.tracking

import com.valsafen.android.internal.endpoints.serverBaseUrl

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
  serverBaseUrl() + "collector/"
