/*
 * Wraps a schema name and a ready map as a Schema.
 */
package com.valsafen.android.internal.tracking

import be.zaltator.eba.Schema

class MapSchema(
  override val schema: String,
  val map: Map<String, Any?>,
) : Schema {

  /**
   * Returns the same map object it was given, with nulls and key case untouched.
   */
  override fun toMap(): Map<String, Any?> {
    return map
  }
}
