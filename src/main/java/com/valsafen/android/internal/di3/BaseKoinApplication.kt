package com.valsafen.android.internal.di3

import android.app.Application
import be.zaltator.player.casting.VrtCastManager
import com.valsafen.android.internal.di.coreModule

abstract class BaseKoinApplication : Application() {
    abstract val modules: List<com.valsafen.android.internal.gn.a>

    override fun onCreate() {
        super.onCreate()
        // Starts Koin without logging, bound to this application, with the shared modules plus the subclass's own
        com.valsafen.android.internal.bn.a.d { koinApplication: com.valsafen.android.internal.zm.b ->
            com.valsafen.android.internal.lm.a.d(koinApplication, com.valsafen.android.internal.fn.b.NONE)
            com.valsafen.android.internal.lm.a.a(koinApplication, this@BaseKoinApplication)
            // Subclass modules come last in this list, after the shared modules and appModules.
            koinApplication.i(listOf(coreModule, mainModule, networkModule) + appModules + modules)
        }

        // Runs only after the Koin start block above has been passed its module list.
        VrtCastManager.Companion.init(this)
    }
}
