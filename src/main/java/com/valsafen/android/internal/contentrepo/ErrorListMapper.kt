/*
 * Wraps each content list passed to apply in an error result that carries the exception fixed at
 * construction, keeping the list as data.
 */
package com.valsafen.android.internal.contentrepo

import androidx.arch.core.util.Function
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.data.model.NetWorkResult

internal class ErrorListMapper<I, O>(private val exception: Exception) : Function<List<Content>, NetWorkResult<List<Content>>> {
    override fun apply(input: List<Content>) = NetWorkResult.error(exception, input)
}
