/*
 * A ConstraintLayout that sits shifted down by a fifth of its height while unselected and slides
 * to its normal position when selected. Selection changes animate the shift, waiting for the next
 * layout pass if the view has no final size yet. Size changes reapply the shift without animation.
 */
package com.valsafen.android.internal.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

abstract class SelectableLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Caches found views by id; missing ids are looked up again on each call.
     */
    private val views = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        views.clear()
    }

    open fun findCachedView(id: Int): View? {
        return views[id] ?: findViewById<View>(id)?.also {
            views[id] = it
        }
    }

    private fun updateSelectionAnimation() {
        // Animating needs a valid height; before layout, a one-shot listener removes itself and
        // animates after the next layout, using the new height.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            animateTranslation(this, isSelected, height, true)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    animateTranslation(this@SelectableLayout, isSelected, height, true)
                }
            })
        }
    }

    private fun animateTranslation(view: View, selected: Boolean, height: Int, animate: Boolean) {
        val newTranslationY = when {
            selected -> 0f
            else -> {
                // For example, a height of 200 px gives a 40 px downward offset.
                height * 0.2f
            }
        }
        if (view.translationY != newTranslationY) {
            if (animate) {
                ObjectAnimator.ofFloat(view, "translationY", view.translationY, newTranslationY).apply {
                    duration = 250L
                }.start()
            }
            view.translationY = newTranslationY
        }
    }

    override fun setSelected(selected: Boolean) {
        val oldIsSelected = isSelected
        super.setSelected(selected)
        // Only a real change animates; setting the same state again does nothing.
        if (oldIsSelected != selected) {
            updateSelectionAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Keeps the offset at 20% of the new height, applied instantly.
        animateTranslation(this, isSelected, h, false)
    }
}
