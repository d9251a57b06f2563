/*
 * Shows a countdown timer and lets the user pick its length in minutes from a preset list. It
 * observes the shared KetnetTimer's LiveData and switches between two modes. A positive value
 * shows the remaining time as mm:ss with a stop button. Zero or below shows the picker with a
 * start button. The binding must be inflated in onCreateView before onViewCreated wires the
 * picker, the observer and the click listeners.
 */
package com.valsafen.android.internal.countdown2

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.domain.service.KetnetTimer
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.TimerFragmentBinding
import org.koin.android.ext.android.getKoin

class TimerFragment : Fragment() {

    companion object{
        private const val MILLIS_PER_MINUTE = 60000
        private const val MILLIS_PER_SECOND = 1000

        /**
         * Preset lengths in minutes for the chooser; the chosen value is multiplied by
         * MILLIS_PER_MINUTE before it is passed to the timer.
         */
        private val timerPresets = listOf(1L, 5L, 10L, 15L, 20L, 25L, 30L)
    }


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TimerFragmentBinding

    // Resolved from the component's Koin scope on first access
    private val timer: KetnetTimer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<KetnetTimer>(KetnetTimer::class, null, null)
    }

    private fun showTimerPicker(){
        // The check means the transition and visibility swap run only when switching modes, not on
        // every countdown tick.
        if(binding.timerChooser.visibility != View.VISIBLE){
            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            TransitionManager.beginDelayedTransition(binding.root as ConstraintLayout)
            binding.stopTimerButton.visibility = View.GONE
            binding.timerIcon.visibility = View.GONE
            binding.timerText.visibility = View.GONE
            binding.timerChooser.visibility = View.VISIBLE
            binding.startTimerButton.visibility = View.VISIBLE
        }
    }

    private fun showRemainingTime(millisUntilFinished: Long){
        if(binding.timerText.visibility != View.VISIBLE){
            TransitionManager.beginDelayedTransition(binding.root as ConstraintLayout)

            binding.stopTimerButton.visibility = View.VISIBLE
            binding.timerIcon.visibility = View.VISIBLE
            binding.timerText.visibility = View.VISIBLE
            binding.timerChooser.visibility = View.GONE
            binding.startTimerButton.visibility = View.GONE
        }
        // Example: 125000 ms gives 125000 / 60000 = 2 minutes and (125000 / 1000) % 60 = 5
        // seconds, so "02:05"; integer division truncates, so 999 ms shows "00:00".
        val minutes = millisUntilFinished / MILLIS_PER_MINUTE
        val seconds = (millisUntilFinished / (MILLIS_PER_SECOND)) % 60
        val time = String.format("%02d:%02d", minutes, seconds)
        binding.timerText.text = time
    }

    private fun observeCountdown(){
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each value is
        // treated as milliseconds remaining.
        timer.liveCountDownSeconds.observe(viewLifecycleOwner){ millisUntilFinished ->
            if(millisUntilFinished > 0){
                showRemainingTime(millisUntilFinished)
            }else{
                showTimerPicker()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TimerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the chooser before observing, so the picker has values when the first zero value
        // shows it.
        binding.timerChooser.setNumbers(timerPresets)

        observeCountdown()

        binding.startTimerButton.setOnClickListener {
            val minutes = binding.timerChooser.selectedNumber
            EbaTracker.trackInteraction(
                EbaTracker.Interaction.TimerStartInteraction(minutes),
                EbaTracker.PageView.TimerSettingsPage,
            )
            // Example: choosing 5 starts a 5 * 60000 = 300000 ms countdown.
            timer.startTimer(binding.timerChooser.selectedNumber * MILLIS_PER_MINUTE)
        }
        binding.stopTimerButton.setOnClickListener { timer.stopTimer() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
