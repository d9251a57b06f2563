/*
 * A twelve-cell month picker: construction inflates the month layout into the grid and maps month
 * numbers 1 to 12 to their cells in calendar order, then makes a click on each cell select that
 * month. Selecting clears the previous cell's selected state, marks the new cell and passes the
 * month number to the listener. A separate lookup caches views found by id until it is cleared.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout

import be.zaltator.ketnet.ketnetjr.R

class MonthView : GridLayout {
    private lateinit var monthViews : Map<Int, View>
    var onMonthSelectListener : ((Int) -> Unit)? = null
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Starts at 1, so setupViews marks January; the listener is still null at that point, so
     * nothing is notified.
     */
    private var selectedMonth : Int = 1

    /**
     * Setting the month that is already selected does nothing and does not notify, while a click
     * goes straight to selectMonth and notifies even for the same month.
     */
    fun setSelectedMonth(month: Int) {
        if (selectedMonth != month) {
            selectMonth(month)
        }
    }

    private fun selectMonth (newMonth: Int) {
        // A number outside 1 to 12 has no cell, so the safe calls skip it, but selectedMonth still
        // takes the value and the listener still receives it.
        monthViews[selectedMonth]?.isSelected = false
        monthViews[newMonth]?.isSelected = true
        selectedMonth = newMonth
        onMonthSelectListener?.invoke(selectedMonth)
    }

    private val monthIds = listOf(
        R.id.january, R.id.february, R.id.march, R.id.april, R.id.may,
        R.id.june, R.id.july, R.id.august, R.id.september, R.id.oktober,
        R.id.november, R.id.december)

    constructor(context: Context): super(context) {
        setupViews()
    }
    constructor(context: Context, attributes: AttributeSet?): super(context, attributes) {
        setupViews()
    }
    constructor(context: Context, attributes: AttributeSet?, defStyle: Int): super(context, attributes, defStyle) {
        setupViews()
    }

    private fun onMonthClick(monthView: MonthView, entry: Map.Entry<Int, View>, view: View?) {
        monthView.selectMonth(entry.key)
    }

    private fun setupViews () {
        LayoutInflater.from(context).inflate(R.layout.view_months, this, true)

        // Months are keyed by their number, starting at 1
        monthViews = monthIds.mapIndexed { index, id -> Pair(index + 1, findViewById<View>(id)!!) }.toMap()

        monthViews.forEach { entry ->
            entry.value.setOnClickListener { view -> onMonthClick(this, entry, view) }
        }

        selectMonth(selectedMonth)
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Hits return the stored view; a miss searches under this layout and stores only a non-null
     * result, so a missing id is searched again on every call.
     */
    fun getCachedView (id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
            return view
        } else {
            return cachedView
        }
    }
}
