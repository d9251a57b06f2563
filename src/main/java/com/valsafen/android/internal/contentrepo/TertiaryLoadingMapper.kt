/*
 * Turns a content list into a loading result whose data is that same list, with no filtering or
 * copying here.
 */
package com.valsafen.android.internal.contentrepo

import androidx.arch.core.util.Function
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult

internal class TertiaryLoadingMapper<I, O> : Function<List<Content>, NetWorkResult<List<Content>>> {
    override fun apply(input: List<Content>) = NetWorkResult.loading(input)
}
