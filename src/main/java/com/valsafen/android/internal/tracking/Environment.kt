package com.valsafen.android.internal.tracking

/**
 * local, dev and stag share one endpoint; only prod sends elsewhere.
 */
enum class Environment(val endPoint: String) {
  local("https://c.stag.example"),
  dev("https://c.stag.example"),
  stag("https://c.stag.example"),
  prod("https://c.example"),
}
