package com.valsafen.android.internal.debugplugin

import be.zaltator.eba.Schema
import com.valsafen.android.internal.tracking.ContextList
import com.valsafen.android.internal.tracking.EventPlugin

/**
 * Interceptor for automatically include the page schema for all events after it was observed
 * in the first one. All next events will be enriched with the same current page context.
 */
@Deprecated(message = "Plugin can cause issues in combination with multiple platforms. It will be deleted in a future version.")
class PageContextInterceptor : EventPlugin() {
  private var pageSchema: Schema? = null

  override fun enrich(chain: ContextList): ContextList {
    // Matching on the prefix lets any version of the page schema count.
    val contextSchemaUri = "iglu:be.zaltator/context_page/jsonschema/"
    val newPageSchema = chain.contexts.find { it.schema.startsWith(contextSchemaUri) }

    // An event that carries its own page context replaces the remembered one and passes through
    // unchanged.
    if (newPageSchema != null) {
        pageSchema = newPageSchema
        return chain.copy()
    }
    // Events seen before any page context pass through unchanged.
    return pageSchema?.let { chain.plus(listOf(it)) } ?: chain.copy()
  }
}
