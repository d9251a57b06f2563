/*
 * Shows two gender buttons, stores the chosen gender in a ProfileViewModel scoped to the hosting
 * activity, and marks the current choice with a check. A click goes through selectGender, which
 * updates the view model and then tells the activity through GenderStepCallback if the activity
 * implements it. The gender LiveData observer then shows the matching check. The page view is
 * tracked only on first creation, not when the fragment is recreated from saved state.
 */
package com.valsafen.android.internal.genderselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import be.zaltator.ketnet.data.model.Gender
import be.zaltator.ketnet.ui.flows.profile.steps.GenderStepCallback

import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.FragmentStep1Binding
import com.valsafen.android.internal.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GenderStepFragment : Fragment() {

    /**
     * Set in onCreateView; it is read only from the observer, which is bound to the view
     * lifecycle.
     */
    private lateinit var binding: FragmentStep1Binding

    // Callback naar parent
    private var callback: GenderStepCallback? = null

    // View model shared with the hosting activity
    private val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Using requireActivity as the owner gives every fragment under the same activity the same
        // instance. First access must happen while the fragment is attached, or requireActivity
        // throws.
        getViewModel<ProfileViewModel>(
            null,
            { org.koin.androidx.viewmodel.ViewModelOwner.from(requireActivity(), requireActivity()) },
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement the callback, a selection still updates the view
        // model, but no one is notified.
        if (context is GenderStepCallback) {
            this.callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops selectGender from calling an activity the fragment is no
        // longer attached to.
        callback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStep1Binding.inflateFrom(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonMale.setOnClickListener { onMaleClicked(it) }
        binding.buttonFemale.setOnClickListener { onFemaleClicked(it) }
        observeGender()

        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.ProfileStep1Page)
        }

    }

    private fun observeGender() {
        // LiveData sends its current value as soon as it is observed, so the check comes back
        // after recreation. Binding to viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.gender.observe(viewLifecycleOwner) { gender ->
            updateGenderViews(gender)
        }
    }

    private fun onMaleClicked(view: View) {
        selectGender(Gender.MALE)
    }

    private fun onFemaleClicked(view: View) {
        selectGender(Gender.FEMALE)
    }

    fun selectGender(gender: Gender) {
        // The view model is set before the callback runs, so the callback already sees the new
        // gender.
        viewModel.setGender(gender)
        callback?.onUserSelectedGender()
    }

    private fun updateGenderViews(gender: Gender?) {
        // A null gender hides both checks.
        binding.checkMale.visibility =
            if (gender == Gender.MALE) View.VISIBLE else View.GONE
        binding.checkFemale.visibility =
            if (gender == Gender.FEMALE) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
