package be.zaltator.ketnet.ui.flows.profile.steps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.Step2FragmentBinding
import com.valsafen.android.internal.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Step 2 of the profile wizard: the child's first name. Every change goes to the shared view
 * model; the keyboard's done action tells the host through [NameStepCallback].
 */
class NameStepFragment : Fragment() {

    private lateinit var binding: Step2FragmentBinding
    private val viewModel: ProfileViewModel by sharedViewModel()
    private var callback: NameStepCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NameStepCallback) {
            callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Step2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored name is put back before the listener is set, so restoring it is not an edit.
        viewModel.firstName.value?.let { binding.nameInput.setText(it) }
        binding.nameInput.onTextChangeListener = { name -> viewModel.setFirstName(name ?: "") }
        binding.nameInput.setEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !binding.nameInput.getText().isNullOrBlank()) {
                callback?.onUserNameInput()
            }
            false
        }
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.ProfileStep2Page)
        }
    }
}
