/*
 * Shows the profiles as a vertical list in which each row can be edited or deleted. The view model
 * is resolved through Koin and scoped to this fragment. The binding is inflated in onCreateView
 * and must exist before onViewCreated wires the list, the two click callbacks and the LiveData
 * observer.
 */
package com.valsafen.android.internal.profiles2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.profile.NewProfileActivity
import com.valsafen.android.internal.avatar.ProfileManageAdapter
import com.valsafen.android.internal.databinding.ProfilesEditBinding
import com.valsafen.android.internal.decoration.SpacingItemDecoration
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ProfilesFragment : Fragment() {

    private lateinit var binding: ProfilesEditBinding
    // Resolved on first access, owned by this fragment's ViewModelStore
    private val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda passes this fragment as the ViewModelStoreOwner, and also as the
        // SavedStateRegistryOwner when it is one, so the model lives as long as this fragment's
        // store.
        getViewModel<ProfileViewModel>(null, {
            ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
        }, null)
    }
    private val adapter = ProfileManageAdapter()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ProfilesEditBinding.inflateProfilesEditWithRoot(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.profilesRecyclerview.apply {
            layoutManager = LinearLayoutManager(this@ProfilesFragment.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(this@ProfilesFragment.resources.getDimensionPixelOffset(R.dimen.margin_small)))
            adapter = this@ProfilesFragment.adapter
        }
        // Deletion is skipped when the fragment is detached and has no context, because the view
        // model needs one to locate thumbnail files.
        adapter.deleteClickListener = { profile ->
            context?.let { viewModel.deleteProfile(it,profile) }
        }
        // The overlay bitmap extra is forwarded from the hosting activity's intent, so null is
        // passed when that intent does not carry it.
        adapter.editClickListener = { profile ->
            startActivity(NewProfileActivity.start(requireActivity(), false, profile.id, requireActivity().intent.getStringExtra("key:overlay_bitmap")))
        }
        observeProfiles()
    }

    private fun observeProfiles() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a
        // recreated view does not add a second observer feeding the same adapter.
        viewModel.profiles.observe(viewLifecycleOwner) { profiles ->
            adapter.submitProfiles(profiles)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
