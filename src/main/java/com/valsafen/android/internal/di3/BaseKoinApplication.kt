/*
 * Starts Koin when Android creates the application, loading three shared modules, appModules and
 * the subclass's modules, then initializes casting. Subclasses only supply their module list,
 * which onCreate reads.
 */
package com.valsafen.android.internal.di3

import android.app.Application
import be.zaltator.player.casting.VrtCastManager
import com.valsafen.android.internal.di.coreModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module

abstract class BaseKoinApplication : Application() {
    abstract val modules: List<Module>

    override fun onCreate() {
        super.onCreate()
        // Starts Koin without logging, bound to this application, with the shared modules plus the subclass's own
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@BaseKoinApplication)
            modules(listOf(coreModule, mainModule, networkModule) + appModules + modules)
        }

        // Placed after startKoin so that Koin is already running when the cast manager is
        // initialized.
        VrtCastManager.Companion.init(this)
    }
}
