package com.valsafen.android.internal.timer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import be.zaltator.ketnet.domain.service.KetnetTimer

/**
 * Parental state of the settings screen: the parent check is needed until [unlock] runs, which
 * also lifts a running timer lock.
 */
class TimerViewModel(private val timer: KetnetTimer) : ViewModel() {

    val parentalNeeded = MutableLiveData<Boolean>(true)

    fun unlock() {
        if (timer.liveParentalLocked.value == true) {
            timer.unlockTimer()
        }
        parentalNeeded.value = false
    }
}
