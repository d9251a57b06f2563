/*
 * Adds a Debugger context carrying the session code to each event while debug mode is on, and
 * otherwise returns a copy of the list unchanged. Building an instance loads the code and flag
 * from DebugSessionPrefs into companion state that every instance shares, and binds the prefs
 * callbacks. Companion members therefore fail with an uninitialized lateinit error until the first
 * instance exists.
 */
package com.valsafen.android.internal.debugplugin

import be.zaltator.eba.schemas.Debugger
import com.valsafen.android.internal.debug.DebugSessionPrefs
import com.valsafen.android.internal.tracking.ContextList
import com.valsafen.android.internal.tracking.EventPlugin

class DebugInterceptor internal constructor(persistentDebugCode: DebugSessionPrefs)
  : EventPlugin() {

  companion object {

    private lateinit var sessionInstance: String
    private var debugEnabled: Boolean = false
    private lateinit var onEnable: (Boolean) -> Unit
    private lateinit var onResetSessionInstance: () -> String

    val isEnabled: Boolean
      get() = debugEnabled

    val currentSessionInstance: String
      get() = sessionInstance

    /**
     * Updates the in-memory flag first, then persists it through the prefs callback.
     */
    fun setEnabled(enabled: Boolean) {
      debugEnabled = enabled
      onEnable(enabled)
    }

    /**
     * Each read replaces the stored session code with the value from createSessionCode, so
     * currentSessionInstance changes as well.
     */
    val persistentSessionInstance: String
      get() {
        sessionInstance = onResetSessionInstance()
        return sessionInstance
      }
  }

  init {
    sessionInstance = persistentDebugCode.sessionCode
    debugEnabled = persistentDebugCode.isDebugEnabled()
    onEnable = persistentDebugCode::setDebugState
    onResetSessionInstance = persistentDebugCode::createSessionCode
  }

  override fun enrich(chain: ContextList): ContextList {
    if (!isEnabled) {
      return chain.copy()
    }

    val sessionContext = Debugger(currentSessionInstance)
    return chain.plus(listOf(sessionContext))
  }
}
