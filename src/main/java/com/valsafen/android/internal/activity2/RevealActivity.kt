/*
 * Base activity that plays a circular reveal of a subclass-chosen view, starting from the centre
 * and radius given in intent extras, which createArgs builds from a tapped view. onCreate turns
 * off the window transition and marks the reveal only on a fresh creation. onStart runs it once,
 * waiting for layout when the view has not been measured yet.
 */
package com.valsafen.android.internal.activity2

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import androidx.core.view.ViewCompat
import be.zaltator.ketnet.ketnetjr.R
import kotlin.math.max

abstract class RevealActivity : ParentalLockActivity() {

  private var animateOnStart = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
    // A restored instance has a non-null bundle, so it skips the reveal.
    if (savedInstanceState == null) {
      animateOnStart = true
    }
  }

  override fun onStart() {
    super.onStart()

    if (animateOnStart) {
      // Cleared before the reveal runs, so later onStart calls, such as returning from another
      // activity, do not replay it.
      animateOnStart = false

      getRevealTarget().run {
        // The view is hidden until the animation starts and sets it back to visible.
        visibility = View.INVISIBLE
        when {
          // Before layout the width and height are 0, which would make the end radius 0. So the
          // reveal waits for the next layout pass, and the listener removes itself so it fires
          // once.
          !ViewCompat.isLaidOut(this) || isLayoutRequested -> addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
              view: View,
              left: Int, top: Int, right: Int, bottom: Int,
              oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
              view.removeOnLayoutChangeListener(this)
              startCircularReveal(
                this@run,
                intent.getIntExtra(START_X_KEY, 0),
                intent.getIntExtra(START_Y_KEY, 0),
                intent.getFloatExtra(START_RADIUS_KEY, 0f)
              )
            }
          })
          else -> startCircularReveal(
            this,
            intent.getIntExtra(START_X_KEY, 0),
            intent.getIntExtra(START_Y_KEY, 0),
            intent.getFloatExtra(START_RADIUS_KEY, 0f)
          )
        }
      }
    }
  }

  abstract fun getRevealTarget(): View

  fun startCircularReveal(rootLayout: View, startX: Int, startY: Int, startRadius: Float) {
    val circularReveal: Animator =
      ViewAnimationUtils.createCircularReveal(
        rootLayout,
        startX,
        startY,
        startRadius,
        max(rootLayout.width, rootLayout.height) * 1.2f
      )
    circularReveal.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    rootLayout.visibility = View.VISIBLE
    circularReveal.start()
  }

  /**
   * Overrides the inherited orientation handling with an empty body.
   */
  override fun applyOrientation() {
    // NOOP
  }

  companion object {
    const val START_X_KEY = "key:start_x"
    const val START_Y_KEY = "key:start_y"
    const val START_RADIUS_KEY = "key:start_radius"

    /**
     * Uses the view's centre in screen coordinates and half its longer side. For example, a view
     * at (100,200) sized 80×40 gives x=140, y=220 and radius 40.
     */
    fun createArgs(view: View) = Bundle().apply {
      val point = IntArray(2)
      view.getLocationOnScreen(point)

      val x = point[0] + view.width / 2f
      val y = point[1] + view.height / 2f

      putInt(START_X_KEY, x.toInt())
      putInt(START_Y_KEY, y.toInt())
      putFloat(START_RADIUS_KEY, max(view.width, view.height) / 2f)
    }
  }
}
