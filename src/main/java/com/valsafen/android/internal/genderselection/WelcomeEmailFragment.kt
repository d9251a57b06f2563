/*
 * Collects an email address and a consent toggle on the last onboarding step, then submits them.
 * The ProfileViewModel is shared with other steps. Edits to the text, taps on the toggle and
 * changes to the email LiveData all go through updateButtonState, which recomputes whether the
 * send button looks enabled. Submitting passes the text to subscribeCrm and then asks the host's
 * WelcomeStepCallback to finish the flow. The binding exists only from onCreateView, so listeners
 * and observers are wired afterwards in onViewCreated.
 */
package com.valsafen.android.internal.genderselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.ketnetjr.R
import be.zaltator.ketnet.ui.flows.profile.steps.WelcomeStepCallback
import com.valsafen.android.internal.databinding.FragmentStep6Binding
import com.valsafen.android.internal.ketnetjr.isValidEmail
import com.valsafen.android.internal.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WelcomeEmailFragment : Fragment() {

    private lateinit var binding: FragmentStep6Binding
    /**
     * Koin's sharedViewModel scopes the model to the host activity, so firstName and email hold
     * the values other steps wrote.
     */
    private val viewModel: ProfileViewModel by sharedViewModel()
    /**
     * Set only when the host context implements WelcomeStepCallback and cleared on detach; when it
     * is null, submitting still subscribes but finishes nothing.
     */
    private var callback: WelcomeStepCallback? = null

    private fun showFinishedDescription(firstName: String?) {
        binding.profileDescription.text = getString(R.string.onboarding_finished_description, firstName)
    }

    private fun onEmailChanged(email: String?) {
        updateButtonState()
    }

    fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, when binding
        // would point at stale views.
        viewModel.firstName.observe(viewLifecycleOwner) { showFinishedDescription(it) }
        viewModel.email.observe(viewLifecycleOwner) { onEmailChanged(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WelcomeStepCallback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStep6Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailInput.onTextChangeListener = { refreshState() }
        binding.emailCheck.setOnClickListener { onAcceptToggleClick(it) }
        binding.checkText.setOnClickListener { onAcceptTextClick(it) }
        binding.buttonSend.setOnClickListener { onSubmitClick(it) }
        observeViewModel()
    }

    fun updateButtonState() {
        // All three checks must pass, so a valid address with the box unticked still gives false.
        val enabled =
            binding.emailInput.childCount != 0 && binding.emailInput.getText().isValidEmail() && binding.emailCheck.isSelected

        // With a valid address and ticked box the flag is true and alpha is 1.0; otherwise the
        // flag is false and alpha is 0.6.
        binding.isChecked = enabled
        binding.buttonSend.setAlpha(if (enabled) 1.0f else 0.6f)
    }

    private fun refreshState() {
        updateButtonState()
    }

    private fun onAcceptToggleClick(view: View) {
        // Tapping the box and tapping its text flip the same selected state, so both behave
        // identically.
        binding.emailCheck.isSelected = !binding.emailCheck.isSelected
        updateButtonState()
    }

    private fun onAcceptTextClick(view: View) {
        binding.emailCheck.isSelected = !binding.emailCheck.isSelected
        updateButtonState()
    }

    private fun onSubmitClick(view: View) {
        submitEmail()
    }

    fun submitEmail() {
        val email = binding.emailInput.getText().toString()
        // Empty text does nothing; otherwise the flag is cleared before subscribing, and the flow
        // is finished last.
        if (email.length > 0) {
            binding.setIsChecked(false)
            viewModel.subscribeCrm(email)
            callback?.finishFlow()
        }
    }
}
