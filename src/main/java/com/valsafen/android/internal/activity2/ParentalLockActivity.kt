/*
 * Base activity that watches a shared parental timer and reacts when it reports locked: it unlocks
 * the timer if the subclass allows that, or opens the timer lock screen when the activity is in
 * the foreground and not exempt. onCreate starts the observation, and onPause/onResume keep a flag
 * that the observer reads to tell whether the activity is in the foreground. It also offers
 * helpers that replace a container's fragment with fade animations and pop the back stack.
 */
package com.valsafen.android.internal.activity2

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.ui.flows.parental.TimerLockActivity
import com.valsafen.android.internal.ui.ScreenTransitionActivity
import org.koin.android.ext.android.getKoin

abstract class ParentalLockActivity(
  playOpenSound: Boolean = true,
  playCloseSound: Boolean = true
) : ScreenTransitionActivity(playOpenSound, playCloseSound) {

  /**
   * Resolved from Koin on first access, under a lock. The first access is the observe call made in
   * onCreate.
   */
  protected val timer: KetnetTimer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get(KetnetTimer::class, null, null)
  }

  /**
   * Starts true, so no lock screen can open before the first onResume clears it.
   */
  private var isPaused: Boolean = true

  open val isTimerExempt: Boolean
    get() = false

  open val isTimerUnlockAllowed: Boolean
    get() = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    observeTimerLock()
  }

  override fun onPause() {
    isPaused = true
    super.onPause()
  }

  override fun onResume() {
    isPaused = false
    super.onResume()
  }

  fun popFragment(@IdRes container: Int) {
    // A container holding no fragment is left alone instead of popping an unrelated back-stack
    // entry.
    if (null == supportFragmentManager.findFragmentById(container)) {
      return
    }

    supportFragmentManager.popBackStack()
  }

  fun replaceFragment(fragment: Fragment, @IdRes container: Int) {
    supportFragmentManager.beginTransaction().apply {
      // Adding to the back stack lets popFragment or Back undo the replacement. The four
      // animations are enter, exit, pop-enter and pop-exit fades.
      addToBackStack(null)
      setCustomAnimations(
        android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out
      )
      replace(container, fragment)
    }.commit()
  }

  fun openTimerLock() {
    startActivity(TimerLockActivity.createIntent(this, this))
  }

  /**
   * Observes the parental timer lock: once it locks, the timer is unlocked if this activity allows it,
   * otherwise the timer lock screen is opened while this activity is resumed and not exempt.
   */
  fun observeTimerLock() {
    // The unlock check comes first, so an unlock-allowed activity never opens the lock screen,
    // even while paused.
    timer.liveParentalLocked.observe(this) { timerLocked ->
      if (timerLocked && isTimerUnlockAllowed) {
        timer.unlockTimer()
      } else if (timerLocked && !isTimerExempt && !isPaused) {
        openTimerLock()
      }
    }
  }
}
