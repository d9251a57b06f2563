package be.zaltator.ketnet.ui.flows.settings.navigation

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import be.zaltator.ketnet.ketnetjr.R

import com.valsafen.android.internal.views.v
import com.valsafen.android.internal.r6.a

class SettingsTabHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : v<a>(context, attrs, defStyleAttr) {

    /**
     * Filled only as a side effect of f(), so tabCount, findTabByPosition and getPositionForPage
     * throw until f() has run.
     */
    private lateinit var internalTabs: Map<a, v.a>

    override val defaultColor = ContextCompat.getColor(context, R.color.blue)

    val tabCount: Int
        get() = internalTabs.size

    /**
     * Positions 0 to 3 follow tab order. findTabByPosition depends on each position being unique.
     */
    override fun f() = mapOf(
        a.TIMER to v.a(
            0,
            findViewById(R.id.timer),
            ContextCompat.getColor(context, R.color.blue),
        ),
        a.PROFILES to v.a(
            1,
            findViewById(R.id.profiles),
            ContextCompat.getColor(context, R.color.blue),
        ),
        a.INFORMATION to v.a(
            2,
            findViewById(R.id.information),
            ContextCompat.getColor(context, R.color.blue),
        ),
        a.SETTINGS to v.a(
            3,
            findViewById(R.id.settings),
            ContextCompat.getColor(context, R.color.blue),
        )
    ).also { result -> internalTabs = result }

    /**
     * Returns the page with this position, or null when none matches, e.g. for 4.
     */
    fun findTabByPosition(position: Int) = internalTabs
        .filterValues { it.a == position }
        .toList()
        .firstOrNull()
        ?.first

    fun getPositionForPage(settingsPage: a) = internalTabs[settingsPage]?.a

}
