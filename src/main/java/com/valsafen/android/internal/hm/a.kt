@file:JvmName("a")

package com.valsafen.android.internal.hm

import com.valsafen.android.internal.zm.b

/**
 * Returns the same receiver, so further calls can be chained after this one.
 */
fun b.a(): b {
  com.valsafen.android.internal.jn.c.a(this.a.c)
  return this
}

/**
 * Load a properties file in Koin injector
 */
fun b.b(fileName: String = "/koin.properties"): b {
  com.valsafen.android.internal.jn.c.b(this.a.c, fileName)
  return this
}
