/*
 * A horizontal row of number cells with a selector circle that sits over the chosen number.
 * setNumbers rebuilds the row: it removes the old cells, adds one text view per number, collects
 * their constraints in one cloned ConstraintSet, applies it, then picks a selection. Selecting,
 * whether by click, by selectIfPresent or after setNumbers, notifies the listener only when the
 * value changes and then moves the circle onto that number's cell, animated only for clicks. Views
 * found by id can also be cached separately.
 */
package be.zaltator.ketnet.ui.views

import android.content.Context
import android.graphics.Typeface
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import be.zaltator.ketnet.ketnetjr.R

class NumberChooserView : ConstraintLayout {
    lateinit var numberBar: ConstraintLayout
    private var numbers : List<Long> = listOf()
    var numberViews : Map<Long, TextView> = mapOf()
    /**
     * 0 means nothing is chosen yet, and setNumbers then takes the first number.
     */
    var selectedNumber: Long = 0
    var onSelectedNumberChangeListener : ((Long) -> Unit)? = null
    private lateinit var selectorCircle: View
    private lateinit var selectorNumber: TextView
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Fewer than 20 numbers are spread over the bar as a chain; 20 or more get a fixed width each
     * and are laid end to end from the left edge.
     */
    private val shouldChain get() = numbers.size < 20

    constructor(context: Context): super(context) {
        inflate(context, R.layout.view_number_chooser, this)
        setup()
    }

    constructor(context: Context, attributes: AttributeSet?): super(context, attributes) {
        inflate(context, R.layout.view_number_chooser, this)
        setup()
    }
    constructor(context: Context, attributes: AttributeSet?, defStyle: Int): super(context, attributes, defStyle) {
        inflate(context, R.layout.view_number_chooser, this)
        setup()
    }

    /**
     * The bar and both selector parts must exist in view_number_chooser; the !! makes a missing
     * one throw during construction.
     */
    private fun setup() {
        numberBar = findViewById<ConstraintLayout>(R.id.number_bar)!!
        selectorCircle = numberBar.findViewById<View>(R.id.selector_circle)!!
        selectorNumber = numberBar.findViewById<TextView>(R.id.selector_number)!!
    }

    private fun moveSelector(number: Long, animate: Boolean) {
        // A number with no cell leaves the circle where it is.
        val selectorTarget = numberViews.get(number) ?: return
        val targetId = selectorTarget.id
        val circleId = selectorCircle.id
        if (animate) {
            // Started before the constraint change so the move of the circle is animated.
            TransitionManager.beginDelayedTransition(numberBar)
        }
        selectorNumber.text = number.toString()

        val constraintSet = ConstraintSet()
        constraintSet.clone(numberBar)
        // Tying both edges of the circle to both edges of the target centres the circle
        // horizontally over that cell.
        constraintSet.connect(circleId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT)
        constraintSet.connect(circleId, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT)
        constraintSet.applyTo(numberBar)
    }

    /**
     * The circle is moved even when the value is unchanged, so it follows cells that setNumbers
     * has just rebuilt.
     */
    private fun selectNumber(newNumber: Long, animate: Boolean) {
        if (selectedNumber != newNumber) {
            selectedNumber = newNumber
            onSelectedNumberChangeListener?.invoke(newNumber)
        }
        moveSelector(newNumber, animate)
    }

    fun selectIfPresent (number: Long, animate: Boolean) {
        if (numberViews.containsKey(number)) {
            selectNumber(number, animate)
        }
    }

    /**
     * Inserting at child index 0 draws the cell beneath the selector circle; its constraints go
     * into the caller's set and take effect only when that set is applied.
     */
    private fun createNumberView(constraintSet: ConstraintSet, prevItemId : Int?, number: Long,
                                 lastItem: Boolean, shouldChain: Boolean, minWidth: Int): TextView {
        val textViewId = View.generateViewId()
        val parentId = numberBar.id
        val printNumber = number.toString()
        val textView = KetnetFontTextView(context)
        textView.text = printNumber
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_edittext_size))
        textView.typeface = Typeface.DEFAULT
        // Zero sizes let constraints decide the size: the cell fills the bar's height and, when
        // chained, shares the width.
        textView.layoutParams = LayoutParams(0, 0)
        textView.gravity = Gravity.CENTER
        textView.id = textViewId
        numberBar.addView(textView, 0)
        textView.setOnClickListener { view -> onNumberClick(this, number, view) }
        constraintSet.connect(textViewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
        constraintSet.connect(textViewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
        if (!shouldChain) {
            constraintSet.constrainWidth(textViewId, minWidth)
        }

        // Example with three chained numbers: the first is tied to the parent's left with spread
        // style, each later cell is tied both ways to its predecessor, and the last is also tied
        // to the parent's right.
        if (prevItemId != null) {
            constraintSet.connect(textViewId, ConstraintSet.LEFT, prevItemId, ConstraintSet.RIGHT)
            if (shouldChain) {
                constraintSet.connect(prevItemId, ConstraintSet.RIGHT, textViewId, ConstraintSet.LEFT)
            }
        } else {
            constraintSet.connect(textViewId, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT)
            if (shouldChain) {
                constraintSet.setHorizontalChainStyle(textViewId, ConstraintSet.CHAIN_SPREAD)
            }
        }
        if (lastItem && shouldChain) {
            constraintSet.connect(textViewId, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT)
        }
        return textView
    }

    /**
     * An equal list returns early, keeping the current cells and selection.
     */
    fun setNumbers (newNumbers: List<Long>) {
        if (numbers == newNumbers) {
            return
        }

        numbers = newNumbers
        numberViews.forEach { entry ->
            val textView = entry.value
            textView.setOnClickListener(null)
            numberBar.removeView(textView)
        }
        val constraintSet = ConstraintSet()
        // Cloned after the old cells are removed, so the set starts from the children that remain,
        // such as the selector.
        constraintSet.clone(numberBar)
        var previousItemId: Int? = null
        // Read once so every cell in this pass uses the same layout mode.
        val shouldChain = this.shouldChain
        val minSize = context.resources.getDimensionPixelSize(R.dimen.button_circle_size)
        // Duplicate numbers each get a cell, but toMap keeps only the last cell for each number.
        val numberViewsMap = numbers.mapIndexed { index, number ->
            val newView = createNumberView(constraintSet, previousItemId, number, index == numbers.size - 1, shouldChain, minSize)
            previousItemId = newView.id
            Pair(number, newView)
        }

        numberViews = numberViewsMap.toMap()

        constraintSet.applyTo(numberBar)

        // Example: with nothing chosen and [5, 6, 7] it picks 5; with 6 chosen it keeps 6; with 9
        // chosen it picks 7. An empty list throws from first() or last().
        selectNumber(if (selectedNumber == 0.toLong()) {
            newNumbers.first()
        } else if (numberViews.containsKey(selectedNumber)) {
            selectedNumber
        } else {
            newNumbers.last()
        }, false)
    }

    private fun onNumberClick(numberChooser: NumberChooserView, number: Long, view: View?) =
        numberChooser.selectNumber(number, true)

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Hits return the stored view; misses search under this layout and store only non-null
     * results.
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
