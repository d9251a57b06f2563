/*
 * Connects license selection to a single player. A shared LicenseHolder, an AsyncTaskRunner, a
 * LicenseSelector built from the config, and an event reporter that reads the holder are wired
 * together here. Both select methods queue tasks on the same runner. Any failure goes to one
 * shared callback.
 */
package com.valsafen.android.internal.license2

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.m.EventReporter
import com.valsafen.android.internal.m.PlayerEventTracker
import com.valsafen.android.internal.license.SelectLicenseTask
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.playerutil.AsyncTaskRunner

class PlayerLicenseHandler(player: PlayerImpl, config: ValsaFenConfig) {

    private val licenseHolder = LicenseHolder()
    private val taskRunner = AsyncTaskRunner()
    private val licenseSelector = LicenseSelector(config)
    private val analyticsReporter = EventReporter(licenseHolder, taskRunner)
    private val analyticsTracker = PlayerEventTracker(player, analyticsReporter)
    /**
     * Nothing happens on success, because the tasks store the license in licenseHolder themselves.
     * On an exception, the callback reports its message (or "" when there is none) and then
     * invalidates the player.
     */
    private val callback: SelectLicenseTask.Callback? = object : SelectLicenseTask.Callback {
        override fun onLicenseSelected(licenseData: License?) {}

        override fun onException(exception: LicenseException) {
            analyticsReporter.reportLicenseError(exception.message ?: "", null)
            player.invalidatePlayer(exception)
        }
    }

    fun selectLicense() {
        taskRunner.execute(SelectPlayerLicenseTask(licenseHolder, licenseSelector, callback))
    }

    fun selectSourceLicense(sourceDescription: SourceDescription?) {
        taskRunner.execute(SelectSourceLicenseTask(licenseHolder, licenseSelector, sourceDescription, callback))
    }
}
