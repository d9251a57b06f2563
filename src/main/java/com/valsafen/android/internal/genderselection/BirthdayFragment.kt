/*
 * Lets the user pick a birth month and day, writes each choice to the shared ProfileViewModel, and
 * restores the stored values when the view is created. The month view and day chooser push changes
 * into the view model. Its birthMonth and birthDay observers then apply those values back, and
 * each month change rebuilds the day list to that month's length. The pending flags, set in
 * onViewCreated, limit restoring to the first emission of each observer, so later emissions only
 * resize the day list and reselect nothing.
 */
package com.valsafen.android.internal.genderselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.analytics3.EbaTracker
import com.valsafen.android.internal.databinding.FragmentStep4Binding
import com.valsafen.android.internal.profile.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Calendar

class BirthdayFragment : Fragment() {

    private lateinit var binding: FragmentStep4Binding
    // Only the first emission after the view is created restores the stored selection
    private var monthPending = false
    private var dayPending = false
    /**
     * Used as the fallback when the view model holds no birth year, and it decides whether
     * February gets 29 days.
     */
    private val defaultYear = Calendar.getInstance().get(Calendar.YEAR) - 1
    private val viewModel: ProfileViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStep4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so a recreated view restores the stored values again.
        monthPending = true
        dayPending = true
        binding.monthView.onMonthSelectListener = { month ->
            viewModel.setBirthMonth(month)
        }
        binding.dayChooser.onSelectedNumberChangeListener = { number ->
            viewModel.setBirthDay(number.toInt())
        }
        if (savedInstanceState == null) {
            EbaTracker.trackPage(EbaTracker.PageView.ProfileStep4Page)
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.firstName.observe(viewLifecycleOwner) { firstName ->
            updateBirthdayTitle(firstName)
        }

        viewModel.birthDay.observe(viewLifecycleOwner) { day ->
            onDayChanged(day)
        }

        viewModel.birthMonth.observe(viewLifecycleOwner) { month ->
            onMonthChanged(month)
        }
    }

    private fun updateBirthdayTitle(firstName: String?) {
        binding.step4Title.text = getString(R.string.onboarding_birthday_part2_title, firstName)
    }

    private fun onDayChanged(day: Int) {
        if (day > 0 && dayPending) {
            binding.dayChooser.selectIfPresent(day.toLong(), false)
        }
        // Cleared even when the day is zero, so only the first emission can restore a selection.
        dayPending = false
    }

    private fun onMonthChanged(month: Int) {
        if (month > 0) {
            if (monthPending) {
                binding.monthView.setSelectedMonth(month)
            }
            val year = viewModel.birthYear.value ?: defaultYear
            val daysInMonth = when (month) {
                1, 3, 5, 7, 8, 10, 12 -> 31L
                // A year divisible by 4 gives 29 days and any other gives 28; no further leap-year
                // rule is applied.
                2 -> if (year % 4 == 0) 29L else 28L
                else -> 30L
            }
            // Read before the rebuild, whose own selection is written back to the view model.
            val storedDay = viewModel.birthDay.value ?: 0
            // For example, month 4 gives the numbers 1..30, so a stored day of 31 is not present
            // and stays unselected below.
            binding.dayChooser.setNumbers((1..daysInMonth).toList())

            if (monthPending) {
                val day = storedDay
                if (day > 0) {
                    binding.dayChooser.selectIfPresent(day.toLong(), false)
                }
            }
        }
        monthPending = false
    }

}
