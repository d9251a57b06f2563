/*
 * Shows a sum from SumViewModel and checks the child's typed answer before reporting the result to
 * the host through ParentalLockCallback. The sum reaches the screen and the challenge field
 * through a LiveData observer. The solve button and the IME Done action both go through checkCode,
 * which unlocks only once the view model reports the challenge solved. Timer mode and back-button
 * visibility come from the arguments bundle, which is either passed in or built from XML
 * attributes in onInflate. Work that needs real view sizes, the background crop and the keyboard,
 * waits for the first layout pass if the view is not laid out yet.
 */
package be.zaltator.ketnet.ui.flows.parental

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import be.zaltator.ketnet.ketnetjr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.util3.hideKeyboard
import com.valsafen.android.internal.util3.toggleKeyboard
import com.valsafen.android.internal.sumgame.SumViewModel
import com.valsafen.android.internal.sumgame.Sum
import com.valsafen.android.internal.s5.FragmentParentalLockBinding
import jp.wasabeef.glide.transformations.CropTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalLockFragment : Fragment() {
    /**
     * Set only when the host context implements ParentalLockCallback, so with any other host every
     * notification is silently skipped.
     */
    private var callback: ParentalLockCallback? = null
    private val viewModel: SumViewModel by viewModel()
    private lateinit var binding: FragmentParentalLockBinding
    /**
     * Latest sum from the view model; it stays null until the first emission, and checkCode
     * ignores input until then.
     */
    private var challenge: Sum? = null

    //
    // START LIFECYCLE
    //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentParentalLockBinding.inflate(inflater, container, false)
        // The root has only just been inflated and has no parent, so it is not laid out yet and
        // loadBackground registers a layout listener instead of loading at once.
        loadBackground()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Do not need to show the soft keyboard when the view is counting down
        if (arguments?.getBoolean(ARG_UNLOCK_TIMER, false) != true) {
            // Toggles the keyboard right away if the input already has a settled layout; otherwise
            // it waits for the first layout change. The !! means mathInput must contain a child
            // with id edit_text.
            if (binding.mathInput.isLaidOut && !binding.mathInput.isLayoutRequested) {
                val activity = requireActivity()
                val mathEditText =
                    binding.mathInput.findViewById<EditText>(R.id.edit_text)!!
                activity.toggleKeyboard(mathEditText)
            } else {
                binding.mathInput.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first keeps the keyboard from being toggled again
                        // on every later layout pass.
                        v.removeOnLayoutChangeListener(this)
                        val activity = requireActivity()
                        val mathEditText =
                            binding.mathInput.findViewById<EditText>(R.id.edit_text)!!
                        activity.toggleKeyboard(mathEditText)
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mathInput.setEditorActionListener { view, actionId, event ->
            onEditorAction(
                view,
                actionId,
                event
            )
        }
        binding.buttonSolve.setOnClickListener { view -> onUnlockClick(view) }
        binding.buttonBack.setOnClickListener { view -> onBackClick(view) }
        observeViewModel()
        val args = arguments
        if (args != null) {
            // In timer mode the animated drawable restarts itself from its end callback, so the
            // timer loops until it is stopped. Posting the restart to timerIcon runs it after the
            // callback has returned.
            if (args.getBoolean(ARG_UNLOCK_TIMER, false)) {
                binding.timerIcon.visibility = View.VISIBLE
                val drawable = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.timer_anim)

                drawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(endedDrawable: Drawable?) {
                        binding.timerIcon.post {
                            drawable?.start()
                        }
                    }
                })
                binding.timerIcon.setImageDrawable(drawable)
                drawable?.start()
                // The savedInstanceState is null once, while creating the first time
                if (savedInstanceState == null) {
                    // MediaPlayer.create can return null, and the safe calls then skip playback.
                    // The player releases itself when the sound completes.
                    val mediaPlayer = MediaPlayer.create(context, R.raw.timer_time_up)
                    mediaPlayer?.setOnCompletionListener { it.release() }
                    mediaPlayer?.start()
                }
                // Clearing focus matches onActivityCreated, which skips the keyboard while the
                // countdown shows.
                binding.mathInput.clearFocus()
            }
            if (args.getBoolean(ARG_SHOW_BACK, false)) {
                binding.buttonBack.visibility = View.VISIBLE
            }
        }
        // Tracked only on first creation, so recreation after a configuration change does not
        // count a second page view.
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.CalculationPage)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            it.hideKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.timerIcon.drawable as Animatable?)?.stop()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference means no unlock or back events are sent after detaching.
        callback = null
    }

    companion object {
        const val ARG_SHOW_BACK = "key:show_back"
        const val ARG_UNLOCK_TIMER = "key:unlock_timer"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only hosts that implement the callback receive events; other contexts leave callback
        // null.
        if (context is ParentalLockCallback) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.ParentalLockFragment)

        // Indexes 0 and 1 follow the attribute order declared in the ParentalLockFragment
        // styleable: 0 is the unlock timer and 1 is show back. The first branch replaces any
        // existing arguments with a fresh Bundle.
        if (styleable.hasValue(0)) {
            arguments = Bundle().apply {
                putBoolean(ARG_UNLOCK_TIMER, styleable.getBoolean(0, false))
            }
        }
        if (styleable.hasValue(1)) {
            // Reuses the bundle from index 0 if one was made, so both flags survive when both
            // attributes are set.
            arguments = (arguments ?: Bundle()).apply {
                putBoolean(ARG_SHOW_BACK, styleable.getBoolean(1, false))
            }
        }

        // TypedArray must be recycled after reading.
        styleable.recycle()
    }

    //
    // END LIFECYCLE
    //

    private fun onChallengeChanged(challenge: Sum) {
        binding.mathQuestion.text = challenge.text
        this.challenge = challenge
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added with the next view.
        viewModel.sum.observe(viewLifecycleOwner) { challenge -> onChallengeChanged(challenge) }
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for every action, Done included, tells the editor the action was not
        // consumed.
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                checkCode()
                false
            }
            else -> {
                false
            }
        }
    }

    private fun onBackClick(view: View) {
        resetInput()
        callback?.onParentalBack()
    }

    private fun onUnlockClick(view: View?) {
        checkCode()
    }

    private fun checkCode() {
        // Input is ignored until a sum has arrived.
        val challenge = challenge ?: return

        // Empty or non-numeric input becomes 0, so "abc" is checked as 0 and "12" as 12.
        val result = binding.mathInput.getText().toString().toIntOrNull() ?: 0
        if (viewModel.checkAnswer(challenge, result)) {
            // A correct answer unlocks only when the view model also reports solved; otherwise
            // this method changes nothing.
            if (viewModel.solved) {
                resetInput()
                callback?.onParentalUnlock()
            }
        } else {
            // A wrong answer shakes the input and clears it so the child can type again.
            val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
            binding.mathInput.startAnimation(shake)
            binding.mathInput.clearText()
        }
    }

    private fun loadBackground() {
        // CropTransformation needs the measured size of the root; with TOP it keeps the top of the
        // image cropped to width by height.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            val height = binding.root.measuredHeight
            val width = binding.root.measuredWidth
            // background drawable resource
            Glide.with(this)
                .load(R.drawable.default_background)
                .transition(DrawableTransitionOptions().crossFade())
                .apply(
                    RequestOptions()
                        .transform(CropTransformation(width, height, CropTransformation.CropType.TOP))
                        .placeholder(ColorDrawable(Color.TRANSPARENT))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                ).into(binding.background)

        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means the background is loaded only once, using
                    // the size from the first layout.
                    v.removeOnLayoutChangeListener(this)
                    val height = binding.root.measuredHeight
                    val width = binding.root.measuredWidth

                    Glide.with(this@ParentalLockFragment)
                        .load(R.drawable.default_background)
                        .transition(DrawableTransitionOptions().crossFade())
                        .apply(
                            RequestOptions()
                                .transform(CropTransformation(width, height, CropTransformation.CropType.TOP))
                                .placeholder(ColorDrawable(Color.TRANSPARENT))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                        ).into(binding.background)
                }
            })
        }
    }

    /**
     * Shared by the back and unlock paths: hides the keyboard, clears the typed answer and resets
     * the view model's state.
     */
    private fun resetInput() {
        activity?.let {
            it.hideKeyboard()
        }
        binding.mathInput.clearText()
        viewModel.reset()
    }
}
