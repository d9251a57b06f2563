/*
 * Shows a form for a parent's first name, surname and email and copies the view model's three live
 * values into the inputs. After each edit, checkbox toggle or email update, updateViews recomputes
 * the submit flag and which controls are visible. Once a non-blank email is known, the send button
 * and checkbox are hidden and the sent note and an underlined resend link appear. Send and resend
 * both go through submitForm.
 */
package com.valsafen.android.internal.parentconsent

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.databinding.FragmentInformationBinding
import com.valsafen.android.internal.ketnetjr.isValidEmail
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentOptInFragment : Fragment() {

    /**
     * The view model is supplied by Koin and scoped to this fragment.
     */
    private val viewModel by viewModel<OptInViewModel>()
    private lateinit var binding: FragmentInformationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInformationBinding.inflateLayout(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeState()
        binding.apply {
            emailInput.onTextChangeListener = { onInputChanged() }
            nameInput.onTextChangeListener = { onInputChanged() }
            surnameInput.onTextChangeListener = { onInputChanged() }
            emailCheck.setOnClickListener { onEmailCheckClick(it) }
            checkText.setOnClickListener { onCheckTextClick(it) }
            buttonSend.setOnClickListener { onSendClick(it) }
            val linkText = SpannableString(getString(R.string.parents_data_link_noemail))
            // The underline covers the whole link string, from 0 to its length.
            linkText.setSpan(UnderlineSpan(), 0, linkText.length, 0)
            textResend.text = linkText
            textResend.setOnClickListener { onResendClick(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeState() {
        viewModel.emailLiveData.observe(viewLifecycleOwner, ::applyEmail)
        viewModel.firstNameLiveData.observe(viewLifecycleOwner, ::applyFirstName)
        viewModel.surNameLiveData.observe(viewLifecycleOwner, ::applySurName)
    }

    /**
     * Submits only when all three fields are non-empty. Email format and the checkbox are not
     * checked here, which lets the resend link submit again after an email is stored.
     */
    fun submitForm() {
        val firstname = binding.nameInput.getText().toString()
        val surname = binding.surnameInput.getText().toString()
        val email = binding.emailInput.getText().toString()
        if (firstname.isNotEmpty() && surname.isNotEmpty() && email.isNotEmpty()) {
            binding.setIsSubmitting(false)
            viewModel.submitOptIn(firstname, surname, email)
        }
    }

    fun updateViews() {
        binding.apply {
            setIsSubmitting(!binding.emailInput.getText().isNullOrEmpty() && binding.emailInput.getText().isValidEmail() &&
                    !binding.nameInput.getText().isNullOrEmpty() &&
                    !binding.surnameInput.getText().isNullOrEmpty() &&
                    binding.emailCheck.isSelected &&
                    viewModel.emailLiveData.value.isNullOrBlank())

            buttonSend.visibility = if (viewModel.emailLiveData.value.isNullOrBlank())
                View.VISIBLE
            else
                View.GONE
            textSent.visibility = if (viewModel.emailLiveData.value.isNullOrBlank().not())
                View.VISIBLE
            else
                View.GONE
            textResend.visibility = if (viewModel.emailLiveData.value.isNullOrBlank().not())
                View.VISIBLE
            else
                View.GONE
            emailCheck.visibility = if (viewModel.emailLiveData.value.isNullOrBlank())
                View.VISIBLE
            else
                View.GONE
            checkText.visibility = if (viewModel.emailLiveData.value.isNullOrBlank())
                View.VISIBLE
            else
                View.GONE
        }
    }

    private fun onInputChanged() {
        updateViews()
    }

    /**
     * The checkbox and its label both flip the same selected state and refresh the view.
     */
    private fun onEmailCheckClick(view: View) {
        binding.emailCheck.isSelected = !binding.emailCheck.isSelected
        updateViews()
    }

    private fun onCheckTextClick(view: View) {
        binding.emailCheck.isSelected = !binding.emailCheck.isSelected
        updateViews()
    }

    private fun onSendClick(view: View) {
        submitForm()
    }

    private fun onResendClick(view: View) {
        submitForm()
    }

    /**
     * Only the email observer calls updateViews, because every visibility choice depends on the
     * stored email.
     */
    private fun applyEmail(email: String?) {
        binding.emailInput.setText(email)
        updateViews()
    }

    /**
     * The name setters skip updateViews, since no visibility depends on the names alone.
     */
    private fun applyFirstName(firstname: String?) {
        binding.nameInput.setText(firstname)
    }

    private fun applySurName(surname: String?) {
        binding.surnameInput.setText(surname)
    }
}
