/*
 * Shows a list of profiles for editing, each row with an avatar, an edit button and a delete
 * button. Callers pass data through submitProfiles, which hands it to ListAdapter so DiffUtil
 * matches rows by profile id and then compares whole profiles. Each bind reads the current item
 * count, so the delete button is hidden while only one profile remains, and it is also hidden on
 * the selected profile. The click listener fields are passed into each row when it is bound, so
 * they should be set before rows bind.
 */
package com.valsafen.android.internal.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.data.model.Profile
import com.valsafen.android.internal.avatar.ProfileManageAdapter.ManageViewHolder
import com.valsafen.android.internal.databinding.ListItemProfileEditBinding
import com.valsafen.android.internal.ketnetjr.AvatarMapper

class ProfileManageAdapter :
    ListAdapter<Profile, ManageViewHolder>(DIFF_CALLBACK) {

    /**
     * Captured by each row at bind time; while null, tapping that row's button does nothing.
     */
    var editClickListener: ((Profile) -> Unit)? = null
    var deleteClickListener: ((Profile) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemProfileEditBinding.inflate(layoutInflater, parent, false)
        return ManageViewHolder(binding)
    }

    private fun bindItem(holder: ManageViewHolder, position: Int, payload: Any?) {
        val part = getItem(position)
        val size = itemCount
        // For example, with one profile, size == 1 hides its delete button; with two profiles,
        // only the selected one loses it.
        holder.bind(part, size == 1, editClickListener, deleteClickListener)
    }

    override fun onBindViewHolder(holder: ManageViewHolder, position: Int) {
        bindItem(holder, position, null)
    }

    override fun onBindViewHolder(
        holder: ManageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        bindItem(holder, position, payloads.firstOrNull())
    }

    fun submitProfiles(profiles: List<Profile>) {
        submitList(profiles)
    }

    class ManageViewHolder(val binding: ListItemProfileEditBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            profile: Profile,
            hideDelete: Boolean,
            onEditClicked: ((Profile) -> Unit)?,
            onDeleteClicked: ((Profile) -> Unit)?
        ) {
            loadAvatar(
                binding.avatarImage,
                AvatarMapper.getAvatarResource(profile.avatarId)
            )
            binding.profile = profile
            // The selected profile and the only remaining profile cannot be deleted.
            binding.buttonDelete.visibility =
                if (hideDelete || profile.selected) View.GONE else View.VISIBLE
            // Listeners are replaced on every bind, so a recycled row always reports the profile
            // it currently shows.
            binding.buttonEdit.setOnClickListener {
                onEditClicked?.invoke(profile)
            }
            binding.buttonDelete.setOnClickListener {
                onDeleteClicked?.invoke(profile)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = ProfileDiffCallback()

        /**
         * Glide.with(image) ties the request to the view, so a new load into a recycled ImageView
         * replaces the earlier one before the cross-fade runs.
         */
        private fun loadAvatar(image: ImageView, @DrawableRes resId: Int) {
            com.bumptech.glide.Glide.with(image)
                .load(resId)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(image)
        }
    }

    class ProfileDiffCallback : DiffUtil.ItemCallback<Profile>() {
        override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Boolean {
            // A matching id keeps the row in place when a profile is edited; areContentsTheSame
            // then uses Profile equality to decide whether that row is rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Profile, newItem: Profile): Boolean {
            return oldItem == newItem
        }
    }

}
