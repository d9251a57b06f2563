/*
 * Unwraps a network result for content into the Content it carries, for use as a LiveData map
 * function.
 */
package com.valsafen.android.internal.contentviewmodel

import androidx.arch.core.util.Function
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult

class ContentItemMapper : Function<NetWorkResult<Content>, Content> {
    override fun apply(input: NetWorkResult<Content>): Content {
        return input.result
    }
}
