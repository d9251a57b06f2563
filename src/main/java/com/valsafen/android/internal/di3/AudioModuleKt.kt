package com.valsafen.android.internal.di3

import android.media.SoundPool
import be.zaltator.ketnet.domain.service.ProfileRepository
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import org.koin.android.ext.koin.androidContext

val audioModule: org.koin.core.module.Module =
    org.koin.dsl.module(false) {
        // SoundPlayer singleton
        val soundPlayerDefinition = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
            SoundPlayer(
                scope.androidContext(),
                scope.get<SoundPool>(SoundPool::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null)
            )
        }
        // Both are singletons in the root scope, so SoundPlayer receives the single SoundPool
        // instance built below.
        // SoundPlayer's lambda resolves SoundPool only when it runs, so registering SoundPlayer
        // before SoundPool here still works.
        // Modules created at start instantiate their singletons eagerly
        single(null, createdAtStart, soundPlayerDefinition)

        // SoundPool singleton
        val soundPoolDefinition = { _: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
            SoundPool.Builder().setMaxStreams(7).build()
        }
        // The SoundPool built above allows at most 7 streams playing at once; Android stops a
        // lower-priority stream to start one past that limit.
        // Same eager-start check as for SoundPlayer; without it, SoundPool would be created only
        // when first resolved.
        single(null, createdAtStart, soundPoolDefinition)
    }
