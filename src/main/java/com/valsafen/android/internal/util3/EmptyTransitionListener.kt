/*
 * Gives MotionLayout.TransitionListener an empty body for all four callbacks. Because the class is
 * open, a subclass overrides only the events it needs.
 */
package com.valsafen.android.internal.util3

import androidx.constraintlayout.motion.widget.MotionLayout

open class EmptyTransitionListener : MotionLayout.TransitionListener {

    override fun onTransitionStarted(
        p0: MotionLayout?, p1: Int, p2: Int
    ) {}

    override fun onTransitionChange(
        p0: MotionLayout?, p1: Int, p2: Int, p3: Float
    ) {}

    override fun onTransitionCompleted(
        p0: MotionLayout?, p1: Int
    ) {}

    override fun onTransitionTrigger(
        p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float
    ) {}
}
