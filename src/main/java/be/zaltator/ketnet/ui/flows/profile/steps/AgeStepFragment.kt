/*
 * Lets the child pick an age on a slider and keeps the shared ProfileViewModel's birth year, the
 * cake and the candle sounds in step with it. On view creation the stored birth year is turned
 * into an age and shown. After that the slider's listener passes each new age to onAgeChanged,
 * which stores currentYear minus the age.
 */
package be.zaltator.ketnet.ui.flows.profile.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.Step3FragmentBinding
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import com.valsafen.android.internal.profile.ProfileViewModel
import java.util.Calendar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Step 3 of the profile wizard: the child's age (1 to 9+) on a slider. The cake shows one candle
 * per year, each new candle plays its sound, and the birth year goes to the shared view model.
 */
class AgeStepFragment : Fragment() {

    private lateinit var binding: Step3FragmentBinding
    private val viewModel: ProfileViewModel by sharedViewModel()
    private val soundPlayer: SoundPlayer by inject()
    /**
     * Read once when the fragment is created, so the conversions from year to age and from age to
     * year both use the same year.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Step3FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored birth year is shown without animation and without a sound.
        val storedYear = viewModel.birthYear.value ?: (currentYear - 1)
        // With no stored year the age is 1. A year twelve years back gives 12, which is clamped to
        // 9, the number of candle sounds.
        val storedAge = (currentYear - storedYear).coerceIn(1, CANDLE_SOUNDS.size)
        binding.cakeView.setNumberOfCandles(storedAge)
        binding.ageSelector.setAge(storedAge, false)
        binding.ageSelector.onAgeChangedListener = { age -> onAgeChanged(age) }
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.ProfileStep3Page)
        }
    }

    private fun onAgeChanged(age: Int) {
        binding.cakeView.setNumberOfCandles(age)
        // Age 3 plays CANDLE_3; an age outside 1 to 9 finds no sound and plays nothing.
        CANDLE_SOUNDS.getOrNull(age - 1)?.let { soundPlayer.playSound(it) }
        // Age 4 stores currentYear − 4, which onViewCreated turns back into 4 when the page is
        // shown again.
        viewModel.setBirthYear(currentYear - age)
    }

    companion object {
        private val CANDLE_SOUNDS = listOf(
            SoundPlayer.SoundEffect.CANDLE_1,
            SoundPlayer.SoundEffect.CANDLE_2,
            SoundPlayer.SoundEffect.CANDLE_3,
            SoundPlayer.SoundEffect.CANDLE_4,
            SoundPlayer.SoundEffect.CANDLE_5,
            SoundPlayer.SoundEffect.CANDLE_6,
            SoundPlayer.SoundEffect.CANDLE_7,
            SoundPlayer.SoundEffect.CANDLE_8,
            SoundPlayer.SoundEffect.CANDLE_9,
        )
    }
}
