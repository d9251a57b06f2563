/*
 * Shows one horizontally scrolling row of avatars and keeps its selection in step with the avatar
 * id held in the activity-shared ProfileViewModel. A tap writes the id to the view model, and the
 * avatarId observer feeds it back into the adapter, so the shown selection always follows the view
 * model. The title is rebuilt from the first name whenever that changes. The page view is logged
 * only on first creation, not after a restore.
 */
package com.valsafen.android.internal.genderselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.avatar.AvatarListAdapter
import com.valsafen.android.internal.databinding.FragmentStep5Binding
import com.valsafen.android.internal.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AvatarFragment : Fragment() {

    private lateinit var binding: FragmentStep5Binding
    /**
     * Scoped to the hosting activity, so an id chosen here is kept while the user moves to other
     * steps and back.
     */
    private val viewModel: ProfileViewModel by sharedViewModel()
    /**
     * Created with the fragment rather than with the view, so it outlives view recreation;
     * onDestroyView detaches it from the list.
     */
    private val adapter = AvatarListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStep5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared before the observers attach; the avatarId observer then applies whatever id is
        // stored.
        adapter.updateSelection(null)
        adapter.onAvatarClicked = { avatarId: String ->
            viewModel.setAvatarId(avatarId)
        }
        val layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        binding.avatarList.layoutManager = layoutManager
        binding.avatarList.setHasFixedSize(true)
        binding.avatarList.adapter = adapter
        // A zero change duration makes a selection switch redraw at once instead of animating.
        binding.avatarList.itemAnimator?.changeDuration = 0L
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.ProfileStep5Page)
        }
        observeViewModel()
    }

    override fun onDestroyView() {
        // Detaching lets the old list view be released while the fragment keeps holding the
        // adapter.
        binding.avatarList.adapter = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewModel.firstName.observe(viewLifecycleOwner) { firstName ->
            updateAvatarTitle(firstName)
        }

        viewModel.avatarId.observe(viewLifecycleOwner) { avatarId ->
            selectAvatar(avatarId)
        }
    }

    private fun updateAvatarTitle(firstName: String?) {
        binding.step5Title.text = getString(R.string.onboarding_avatar_title, firstName)
    }

    private fun selectAvatar(avatarId: String?) {
        adapter.updateSelection(avatarId)
    }

}
