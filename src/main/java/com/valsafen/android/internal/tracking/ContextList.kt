/*
 * Holds the context schemas for one event; plus appends after the existing ones, replaceWith drops
 * them, and each returns a new ContextList.
 */
package com.valsafen.android.internal.tracking

import be.zaltator.eba.Schema

class ContextList(val contexts: List<Schema>) {

  operator fun plus(
    extended: List<Schema>,
  ): ContextList {
    return ContextList(buildList {
      addAll(contexts)
      addAll(extended)
    })
  }

  fun replaceWith(
    extended: List<Schema>,
  ): ContextList {
    return ContextList(extended)
  }

  fun copy(): ContextList {
    return ContextList(contexts)
  }

}
