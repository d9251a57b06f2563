/*
 * Turns a content id into live content by asking the repository for the item, passing the view
 * model's content as it is read at call time, and unwrapping each result with ContentItemMapper.
 */
package com.valsafen.android.internal.contentviewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import be.zaltator.ketnet.data.model.Content
import be.zaltator.ketnet.domain.service.ContentRepository

class ContentItemSwitchMapper(private val repository: ContentRepository, private val contentViewModel: ContentViewModel) :
    Function<String, LiveData<Content>> {
    override fun apply(input: String): LiveData<Content> {
        return repository.liveContentItem(itemId = input, item = contentViewModel.content).map(
            ContentItemMapper()::apply
        )
    }
}
