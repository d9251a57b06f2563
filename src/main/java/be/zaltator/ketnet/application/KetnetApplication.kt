/*
 * Application class that starts the analytics tracker once the base class has finished its own
 * onCreate, and gives that base class the database and audio dependency modules.
 */
package be.zaltator.ketnet.application

import com.valsafen.android.internal.analytics3.EbaTracker
import org.koin.core.module.Module
import com.valsafen.android.internal.di3.BaseKoinApplication
import com.valsafen.android.internal.di3.audioModule
import com.valsafen.android.internal.di3.databaseModule

class KetnetApplication : BaseKoinApplication() {

    override fun onCreate() {
        super.onCreate()
        // Called after super.onCreate, so the base class setup has already run when tracking
        // starts.
        EbaTracker.initialize(this)
    }

    override val modules: List<Module>
        get() = listOf(
            databaseModule,
            audioModule
        )
}
