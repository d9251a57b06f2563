/*
 * Declares a countdown timer exposing lock state and remaining seconds as LiveData.
 */
package be.zaltator.ketnet.domain.service

import androidx.lifecycle.LiveData

interface KetnetTimer {
    val liveParentalLocked: LiveData<Boolean>
    val liveCountDownSeconds: LiveData<Long>
    fun startTimer(duration: Long)
    fun stopTimer()
    fun unlockTimer()
}
