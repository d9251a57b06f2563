/*
 * Shows a fixed set of avatars in a RecyclerView and reports taps by avatar id. updateSelection
 * builds one AvatarItem per name, marking the one equal to the given id, and submits that list.
 * DiffUtil matches items by id and rebinds only those whose contents differ. Each bind sets the
 * image from AvatarMapper, the selected state and a click listener that calls onAvatarClicked.
 */
package com.valsafen.android.internal.avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsafen.android.internal.databinding.ListItemAvatarBinding
import com.valsafen.android.internal.ketnetjr.AvatarMapper

internal open class AvatarListAdapter : ListAdapter<AvatarItem, AvatarListAdapter.AvatarViewHolder>(DiffCallback) {
    /**
     * Passed into each row when it is bound, so a later reassignment reaches a row only once it is
     * bound again.
     */
    var onAvatarClicked: ((String) -> Unit)? = null

    /**
     * List order is display order, and each name is also the id handed to AvatarMapper and
     * onAvatarClicked.
     */
    private val avatarNames = listOf(
        "kaatje",
        "viktor",
        "kamiel",
        "frits",
        "eend",
        "schaap",
        "sokpop",
        "sarah",
        "boer",
        "brandweer",
        "politie",
        "vuilnis",
        "truck",
        "piloot",
        "kok",
        "werkman",
    )

    // The payload is not used; the item at the position is always bound in full
    private fun bind(holder: AvatarViewHolder, position: Int, payload: Any?) {
        val item = getItem(position)
        holder.bind(item, onAvatarClicked)
    }

    /**
     * A null or unknown id leaves every avatar unselected; moving selection from "kaatje" to
     * "frits" changes two items, so only those rows rebind.
     */
    fun updateSelection(selectedId: String?) {
        val newList = avatarNames.map { name ->
            AvatarItem(avatarId = name, isSelected = name == selectedId)
        }

        submitList(newList)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        bind(holder, position, payloads.firstOrNull())
    }

    /**
     * Not attached to parent here, since RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val view = ListItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AvatarViewHolder(view)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        bind(holder, position, null)
    }

    class AvatarViewHolder(
        private val binding: ListItemAvatarBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is replaced on every bind because holders are reused, so a recycled row
         * reports its current avatar's id.
         */
        fun bind(avatarItem: AvatarItem, onAvatarClicked: ((String) -> Unit)?) {
            binding.profileView.setProfileImage(AvatarMapper.getAvatarResource(avatarItem.avatarId))

            binding.profileView.setProfileSelected(avatarItem.isSelected)

            binding.root.setOnClickListener {
                onAvatarClicked?.invoke(avatarItem.avatarId)
            }
        }
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<AvatarItem>() {
            override fun areItemsTheSame(oldItem: AvatarItem, newItem: AvatarItem): Boolean {
                return oldItem.avatarId == newItem.avatarId
            }

            // Data class equality covers avatarId and isSelected, so for items with the same id
            // only a selection flip counts as a change.
            override fun areContentsTheSame(oldItem: AvatarItem, newItem: AvatarItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
