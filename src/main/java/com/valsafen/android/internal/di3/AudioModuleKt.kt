package com.valsafen.android.internal.di3

import android.media.SoundPool
import be.zaltator.ketnet.domain.service.ProfileRepository
import com.valsafen.android.internal.ketnetjr.SoundPlayer
import kotlin.reflect.KClass

val audioModule: com.valsafen.android.internal.gn.a =
    com.valsafen.android.internal.mn.d.c(false, { module: com.valsafen.android.internal.gn.a ->
        // SoundPlayer singleton
        val soundPlayerDefinition = { scope: com.valsafen.android.internal.kn.a, _: com.valsafen.android.internal.hn.a ->
            SoundPlayer(
                com.valsafen.android.internal.lm.b.b(scope),
                scope.p<SoundPool>(SoundPool::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null)
            )
        }
        // Shared by both definitions, so SoundPlayer receives the single SoundPool instance built
        // below.
        val kind = com.valsafen.android.internal.cn.e.Singleton
        val soundPlayerScopeQualifier = com.valsafen.android.internal.jn.d.a()
        val secondaryTypes: List<KClass<*>> = emptyList()
        val soundPlayerBeanDefinition = com.valsafen.android.internal.cn.a<SoundPlayer>(
            soundPlayerScopeQualifier, SoundPlayer::class, null, soundPlayerDefinition, kind, secondaryTypes
        )
        val soundPlayerType = soundPlayerBeanDefinition.b_4
        val soundPlayerKey = com.valsafen.android.internal.cn.b.c(
            soundPlayerType, null, com.valsafen.android.internal.jn.d.a()
        )
        // SoundPlayer's lambda resolves SoundPool only when it runs, so registering SoundPlayer
        // before SoundPool here still works.
        val soundPlayerFactory = com.valsafen.android.internal.en.f<SoundPlayer>(soundPlayerBeanDefinition)
        com.valsafen.android.internal.gn.a.o(module, soundPlayerKey, soundPlayerFactory, false, 4, null)
        // Modules created at start instantiate their singletons eagerly
        if (module.a) {
            module.b_4.add(soundPlayerFactory)
        }
        com.valsafen.android.internal.tg.e0(module, soundPlayerFactory)

        // SoundPool singleton
        val soundPoolDefinition = { _: com.valsafen.android.internal.kn.a, _: com.valsafen.android.internal.hn.a ->
            SoundPool.Builder().setMaxStreams(7).build()
        }
        // The SoundPool built above allows at most 7 streams playing at once; Android stops a
        // lower-priority stream to start one past that limit.
        val soundPoolScopeQualifier = com.valsafen.android.internal.jn.d.a()
        val soundPoolBeanDefinition = com.valsafen.android.internal.cn.a<SoundPool>(
            soundPoolScopeQualifier, SoundPool::class, null, soundPoolDefinition, kind, secondaryTypes
        )
        val soundPoolType = soundPoolBeanDefinition.b_4
        val soundPoolKey = com.valsafen.android.internal.cn.b.c(
            soundPoolType, null, com.valsafen.android.internal.jn.d.a()
        )
        val soundPoolFactory = com.valsafen.android.internal.en.f<SoundPool>(soundPoolBeanDefinition)
        com.valsafen.android.internal.gn.a.o(module, soundPoolKey, soundPoolFactory, false, 4, null)
        // Same eager-start check as for SoundPlayer; without it, SoundPool would be created only
        // when first resolved.
        if (module.a) {
            module.b_4.add(soundPoolFactory)
        }
        com.valsafen.android.internal.tg.e0(module, soundPoolFactory)
    }, 1, null)
