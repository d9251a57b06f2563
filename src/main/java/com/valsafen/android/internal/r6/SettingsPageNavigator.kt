/*
 * Tab clicks and page changes drive each other through the pager's current item. Init wires the
 * click handler and aligns the anchor with the starting item once; later moves reach the tabs only
 * through onPageSelected, so this object must be the pager's page-change listener for that half to
 * work.
 */
package com.valsafen.android.internal.r6

import android.content.res.Resources
import androidx.viewpager.widget.ViewPager
import be.zaltator.ketnet.ketnetjr.R
import com.valsafen.android.internal.databinding.ActivitySettingsBinding

/**
 * Keeps the settings tabs, title and pager in step: a tab click moves the pager, and a page
 * change moves the tab anchor and sets the page's title.
 */
class SettingsPageNavigator(
    private val binding: ActivitySettingsBinding,
    private val resources: Resources,
) : ViewPager.OnPageChangeListener {

    init {
        // If getPositionForPage returns null for the page, the pager stays where it is.
        binding.settingTabs.onTabClickListener = { page ->
            binding.settingTabs.getPositionForPage(page)?.let { binding.settingsPager.currentItem = it }
        }
        binding.settingTabs.findTabByPosition(binding.settingsPager.currentItem)?.let {
            binding.settingTabs.setCurrentAnchor(it)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        // A position with no matching tab changes nothing, so the anchor and title keep their old
        // values.
        val page = binding.settingTabs.findTabByPosition(position) ?: return
        binding.settingTabs.setCurrentAnchor(page)
        binding.settingsTitle.text = resources.getString(titleOf(page))
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * The when covers every SettingsPage entry with no else branch, so a new entry will not
     * compile until it is given a title here.
     */
    private fun titleOf(page: SettingsPage): Int = when (page) {
        SettingsPage.TIMER -> R.string.parents_timer_title
        SettingsPage.PROFILES -> R.string.parents_profiles_title
        SettingsPage.INFORMATION -> R.string.parents_information_title
        SettingsPage.SETTINGS -> R.string.parents_settings_title
    }
}
