/*
 * Shows selectable profile tiles followed by one tile for adding a profile. submitProfiles wraps
 * each profile in a ProfileItem and appends the AddItem singleton. getItemViewType maps these two
 * kinds to the view types that onCreateViewHolder inflates. Binding pairs each holder with its
 * item: a profile tile gets its avatar, first name, selection state and the profile click
 * listener, while the add tile calls addClickListener. DiffUtil matches profile tiles by id and
 * treats the add tile as the same item with unchanged contents.
 */
package com.valsafen.android.internal.avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import be.zaltator.ketnet.data.model.Profile
import com.valsafen.android.internal.avatar.ProfileSelectionAdapter.ListItem
import com.valsafen.android.internal.avatar.ProfileSelectionAdapter.ListItem.AddItem
import com.valsafen.android.internal.avatar.ProfileSelectionAdapter.ListItem.ProfileItem
import com.valsafen.android.internal.databinding.ListItemNewProfileBinding
import com.valsafen.android.internal.databinding.ProfileItemBinding
import com.valsafen.android.internal.ketnetjr.AvatarMapper

class ProfileSelectionAdapter : ListAdapter<ListItem, ViewHolder>(DIFF_CALLBACK) {

    /**
     * Because the class is sealed, the when in getItemViewType covers both kinds without an else
     * branch.
     */
    sealed class ListItem {
        class ProfileItem(val profile: Profile) : ListItem()
        object AddItem : ListItem()
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem is ProfileItem && newItem is ProfileItem) {
                return oldItem.profile.id == newItem.profile.id
            }
            // Mixed pairs, such as a ProfileItem against the AddItem, give false. Two AddItems
            // always match because AddItem is a single object.
            return oldItem is AddItem && newItem is AddItem
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem is ProfileItem && newItem is ProfileItem) {
                return oldItem.profile == newItem.profile
            }
            // Only two AddItems get here, since DiffUtil asks about contents only for pairs that
            // areItemsTheSame accepted, and the add tile carries no data that could change.
            return true

        }
    }

    private class AddViewHolder(binding: ListItemNewProfileBinding) : ViewHolder(binding.root)

    private class ProfileViewHolder(val binding: ProfileItemBinding) : ViewHolder(binding.root) {
        fun bind(profile: Profile, onProfileClicked: ((Profile) -> Unit)?) {
            binding.profileView.setProfileImage(
                AvatarMapper.getAvatarResource(profile.avatarId)
            )
            binding.profileView.name = profile.firstName
            binding.profileView.setProfileSelected(profile.selected)
            // Replaced on each bind so that a recycled tile reports the profile it now shows.
            binding.profileView.setOnClickListener {
                onProfileClicked?.invoke(profile)
            }
        }
    }

    /**
     * addClickListener is read when the add tile is clicked, so a change takes effect at once.
     * profileClickListener is captured when each tile is bound, so a new value reaches a tile only
     * after that tile is rebound.
     */
    var addClickListener: (() -> Unit)? = null
    var profileClickListener: ((Profile) -> Unit)? = null


    /**
     * For example, two profiles give ProfileItem, ProfileItem, AddItem, which puts the add tile at
     * position 2. An empty list still shows the add tile on its own.
     */
    fun submitProfiles(profiles: List<Profile>) {
        // The add-profile tile always comes after the profiles.
        val items: List<ListItem> =
            profiles.map { profile -> ProfileItem(profile) } + listOf(AddItem)

        submitList(items)
    }

    /**
     * Following the example above, positions 0 and 1 give VIEW_TYPE_PROFILE and position 2 gives
     * VIEW_TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileItem -> VIEW_TYPE_PROFILE
            AddItem -> VIEW_TYPE_ADD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than VIEW_TYPE_ADD builds a profile holder.
        return if (viewType == VIEW_TYPE_ADD) {
            AddViewHolder(
                ListItemNewProfileBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        } else {
            ProfileViewHolder(
                ProfileItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position, null)
    }

    private fun bindItem(holder: ViewHolder, position: Int, payload: Any?) {
        val listItem = getItem(position)

        // Both type checks are needed for the smart casts that let bind reach the profile. A
        // holder that does not match its item is bound only if it is an AddViewHolder, which gets
        // the add listener.
        if (holder is ProfileViewHolder && listItem is ProfileItem) {
            holder.bind(listItem.profile, profileClickListener)
        } else {
            if (holder is AddViewHolder) {
                holder.itemView.setOnClickListener {
                    addClickListener?.invoke()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        bindItem(holder, position, payloads.firstOrNull())
    }

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback()
        /**
         * getItemViewType returns these values and onCreateViewHolder compares against them, so
         * they only need to differ from each other.
         */
        private val VIEW_TYPE_PROFILE = 0
        private val VIEW_TYPE_ADD = 1
    }

}
