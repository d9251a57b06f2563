package com.valsafen.android.internal.tracking

import be.zaltator.eba.Schema
import com.valsafen.android.internal.df.q

/**
 * Null-valued properties are dropped. Keys are lower-cased, e.g. "mediaId" becomes "mediaid". Keys
 * that differ only by case collide, and the last one wins.
 */
internal fun Schema.toSelfDescribing(): q {
  return q(
    schema,
    toMap()
      .filter { it.value != null }
      // schema properties are lower-cased
      .mapKeys { it.key.lowercase() },
  )
}
