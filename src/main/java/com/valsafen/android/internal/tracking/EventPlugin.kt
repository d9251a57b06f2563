/*
 * Each plugin maps a context list to a new one before sending.
 */
package com.valsafen.android.internal.tracking

abstract class EventPlugin {
  abstract fun enrich(contextList: ContextList): ContextList
}
