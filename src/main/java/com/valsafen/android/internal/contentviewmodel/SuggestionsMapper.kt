/*
 * Unwraps a network result into its list of suggested content, passed on unchanged and in order.
 */
package com.valsafen.android.internal.contentviewmodel

import androidx.arch.core.util.Function
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult

class SuggestionsMapper : Function<NetWorkResult<List<Content>>, List<Content>> {
    override fun apply(input: NetWorkResult<List<Content>>): List<Content> {
        return input.result
    }
}
