/*
 * Binds four settings pages to tab views found by id, giving them indexes 0 to 3 and the same blue
 * colour. It keeps that map so callers can convert between a tab position and a page. The map is
 * only set inside createTabs, so tabCount and both lookups throw until createTabs has run.
 */
package be.zaltator.ketnet.ui.flows.settings.navigation

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.views.AbstractTabBar
import com.valsafen.android.internal.r6.SettingsPage

class SettingsTabHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractTabBar<SettingsPage>(context, attrs, defStyleAttr) {

    private lateinit var internalTabs: Map<SettingsPage, AbstractTabBar.TabItem>

    override val defaultColor = ContextCompat.getColor(context, R.color.blue)

    val tabCount: Int
        get() = internalTabs.size

    /**
     * Each findViewById result is asserted non-null, so the layout must hold views with all four
     * ids or this throws.
     */
    override fun createTabs() = mapOf(
        SettingsPage.TIMER to AbstractTabBar.TabItem(
            0,
            findViewById(R.id.timer)!!,
            ContextCompat.getColor(context, R.color.blue),
        ),
        SettingsPage.PROFILES to AbstractTabBar.TabItem(
            1,
            findViewById(R.id.profiles)!!,
            ContextCompat.getColor(context, R.color.blue),
        ),
        SettingsPage.INFORMATION to AbstractTabBar.TabItem(
            2,
            findViewById(R.id.information)!!,
            ContextCompat.getColor(context, R.color.blue),
        ),
        SettingsPage.SETTINGS to AbstractTabBar.TabItem(
            3,
            findViewById(R.id.settings)!!,
            ContextCompat.getColor(context, R.color.blue),
        )
    ).also { result -> internalTabs = result }

    /**
     * Returns the key whose item index equals position; for example, 2 gives INFORMATION and 7
     * gives null.
     */
    fun findTabByPosition(position: Int) = internalTabs
        .filterValues { it.index == position }
        .toList()
        .firstOrNull()
        ?.first

    /**
     * Gives null if the page has no entry; PROFILES gives 1.
     */
    fun getPositionForPage(settingsPage: SettingsPage) = internalTabs[settingsPage]?.index

}
