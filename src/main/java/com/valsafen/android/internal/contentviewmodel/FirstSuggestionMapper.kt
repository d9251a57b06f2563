/*
 * Picks the first suggestion in a network result, giving null when the list is empty.
 */
package com.valsafen.android.internal.contentviewmodel

import androidx.arch.core.util.Function
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult

class FirstSuggestionMapper : Function<NetWorkResult<List<Content>>, Content?> {
    override fun apply(input: NetWorkResult<List<Content>>): Content? {
        return input.result.firstOrNull()
    }
}
