/*
 * Runs a parental-lock countdown whose end time is persisted in the settings repository, so a
 * running countdown resumes when this object is recreated. Starting the timer stores the end time
 * and runs an Android CountDownTimer that publishes the remaining milliseconds on each tick. When
 * it finishes, the stored end time is re-read, which sets the locked flag once that time has
 * passed. Stopping or unlocking clears the stored time and resets both LiveData values.
 */
package com.valsafen.android.internal.r5

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.SettingsRepository

class ParentalLockTimer(
    private val settingsRepository: SettingsRepository
) : KetnetTimer {


    companion object {
        const val TICK_INTERVAL: Long = 1000
    }

    override val liveCountDownSeconds: MutableLiveData<Long>
        get() = countDownSeconds

    override val liveParentalLocked: MutableLiveData<Boolean>
        get() = parentalLocked

    private val countDownSeconds = MutableLiveData<Long>()
    private val parentalLocked = MutableLiveData<Boolean>()
    /**
     * Holds at most one running timer, because startCountDown cancels the previous one before
     * replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        restoreTimerState()
    }

    // Resumes a persisted countdown, or locks when its end time has already passed.
    private fun restoreTimerState() {
        val timerEndTime = settingsRepository.countDownTimerEndTime
        val currentTime = System.currentTimeMillis()

        // A stored end time of zero means no countdown is pending.
        if (timerEndTime > 0) {
            if (currentTime >= timerEndTime) {
                parentalLocked.value = true
            } else {
                val remainingTime = timerEndTime - currentTime
                countDownSeconds.value
                startCountDown(remainingTime)
            }
        } else {
            countDownSeconds.value = 0
            parentalLocked.value = false
        }
    }

    private fun startCountDown(duration: Long) {
        countDownTimer?.cancel()
        countDownTimer = CountDown(duration, this).start()
    }

    override fun startTimer(duration: Long) {
        // For example, a duration of 60000 started at time T stores T+60000; restoring 20 seconds
        // later resumes with 40000.
        val endTime = System.currentTimeMillis() + duration
        settingsRepository.countDownTimerEndTime = endTime
        startCountDown(duration)
    }

    override fun stopTimer() {
        settingsRepository.countDownTimerEndTime = 0
        parentalLocked.value = false
        countDownSeconds.value = 0
        countDownTimer?.cancel()
    }

    override fun unlockTimer() {
        settingsRepository.countDownTimerEndTime = 0
        parentalLocked.value = false
        countDownSeconds.value = 0
    }

    class CountDown(
        millisInFuture: Long,
        private val parentalLockTimer: ParentalLockTimer
    ) : CountDownTimer(millisInFuture, TICK_INTERVAL) {

        override fun onTick(millisUntilFinished: Long) {
            // The value published here is in milliseconds, not seconds.
            parentalLockTimer.liveCountDownSeconds.value = millisUntilFinished
        }

        override fun onFinish() {
            // Locks if the stored end time has passed, otherwise restarts the countdown with
            // whatever time remains.
            parentalLockTimer.restoreTimerState()
        }
    }

}
