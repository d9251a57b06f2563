/*
 * Loads a fixed set of sound effects into a SoundPool at construction and plays one on request,
 * but only when the repository's current active profile has sounds enabled. Each SoundEffect
 * carries a raw resource id. The constructor loads every effect and keeps the sound ids returned
 * by the pool in a map keyed by effect. playSound launches a coroutine on the main dispatcher that
 * reads the profile, looks up the sound id and plays it.
 */
package com.valsafen.android.internal.ketnetjr

import android.content.Context
import android.media.SoundPool
import androidx.annotation.IntegerRes
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.ketnetjr.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SoundPlayer(
    context: Context,
    private val soundPool: SoundPool,
    private val profileRepository: ProfileRepository
) : CoroutineScope {
    // A new job is created on every access.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()
    /**
     * Reads coroutineContext once, so this scope keeps the single SupervisorJob created at
     * construction, and a failure in one launched coroutine does not cancel the others.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * SoundPool.load works asynchronously, so these ids are stored at once, and playing one before
     * its load finishes may produce no sound.
     */
    private val sounds = mapOf(
        SoundEffect.SCROLL_UP to soundPool.load(context, SoundEffect.SCROLL_UP.resId, 1),
        SoundEffect.SCROLL_DOWN to soundPool.load(context, SoundEffect.SCROLL_DOWN.resId, 1),
        SoundEffect.SCREEN_OPEN to soundPool.load(context, SoundEffect.SCREEN_OPEN.resId, 1),
        SoundEffect.SCREEN_CLOSE to soundPool.load(context, SoundEffect.SCREEN_CLOSE.resId, 1),
        SoundEffect.BUTTON_LOGO to soundPool.load(context, SoundEffect.BUTTON_LOGO.resId, 1),
        SoundEffect.CANDLE_1 to soundPool.load(context, SoundEffect.CANDLE_1.resId, 1),
        SoundEffect.CANDLE_2 to soundPool.load(context, SoundEffect.CANDLE_2.resId, 1),
        SoundEffect.CANDLE_3 to soundPool.load(context, SoundEffect.CANDLE_3.resId, 1),
        SoundEffect.CANDLE_4 to soundPool.load(context, SoundEffect.CANDLE_4.resId, 1),
        SoundEffect.CANDLE_5 to soundPool.load(context, SoundEffect.CANDLE_5.resId, 1),
        SoundEffect.CANDLE_6 to soundPool.load(context, SoundEffect.CANDLE_6.resId, 1),
        SoundEffect.CANDLE_7 to soundPool.load(context, SoundEffect.CANDLE_7.resId, 1),
        SoundEffect.CANDLE_8 to soundPool.load(context, SoundEffect.CANDLE_8.resId, 1),
        SoundEffect.CANDLE_9 to soundPool.load(context, SoundEffect.CANDLE_9.resId, 1),
    )

    // Plays the sound only when the active profile has sounds enabled.
    fun playSound(juniorSound: SoundEffect) {
        scope.launch {
            val profile = profileRepository.getCurrentActiveProfile()
            // A missing profile counts as sounds disabled.
            val enabled = profile?.let { it.soundsEnabled } ?: false
            if (enabled) {
                // The cast throws if an effect has no entry in the map, so every new SoundEffect
                // needs a matching load in the map above.
                val soundId = sounds[juniorSound] as Int

                // Left and right volume are 0.99, priority is 0, loop is 0 (play once) and rate is
                // 1 (normal speed).
                soundPool.play(
                    soundId,
                    0.99f,
                    0.99f,
                    0,
                    0,
                    1f
                )
            }
        }
    }

    /**
     * Pairs each effect with a raw audio resource, which the loader reads through resId.
     */
    enum class SoundEffect(@IntegerRes private val sound: Int) {
        SCROLL_UP(R.raw.scroll_up),
        SCROLL_DOWN(R.raw.scroll_down),
        SCREEN_OPEN(R.raw.screen_open),
        SCREEN_CLOSE(R.raw.screen_close),
        BUTTON_LOGO(R.raw.button_logo),
        CANDLE_1(R.raw.kaars1),
        CANDLE_2(R.raw.kaars2),
        CANDLE_3(R.raw.kaars3),
        CANDLE_4(R.raw.kaars4),
        CANDLE_5(R.raw.kaars5),
        CANDLE_6(R.raw.kaars6),
        CANDLE_7(R.raw.kaars7),
        CANDLE_8(R.raw.kaars8),
        CANDLE_9(R.raw.kaars9),
        ;

        val resId: Int
            get() = sound
    }
}
