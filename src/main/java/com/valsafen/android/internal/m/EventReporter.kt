/*
 * Numbers analytics events within an impression and hands each one to an async runner as a
 * reporter task. Each new-impression event, or the first event of any kind, starts a fresh random
 * impression id and resets the counter. Later events share that id and take increasing sequence
 * numbers. Counter and id are plain fields shared by every dispatch.
 */
package com.valsafen.android.internal.m

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.analytics.AnalyticsReporterTask
import com.valsafen.android.internal.license2.LicenseHolder
import com.valsafen.android.internal.playerutil.AsyncTaskRunner
import java.util.UUID

internal class EventReporter @JvmOverloads constructor(
    private val licenseHolder: LicenseHolder,
    private val taskRunner: AsyncTaskRunner,
    private val reporterAPI: ReporterApi = ReporterApi(),
) {
    private var sequenceNumber: Int = 0
    private var impressionId: String? = null

    private fun hasImpressionId(): Boolean {
        return impressionId != null
    }

    private fun startNewImpression() {
        // generate an impressionId on new impression
        impressionId = UUID.randomUUID().toString()
        // always reset sequence number on new impression
        sequenceNumber = 0
    }

    fun reportNewImpression(source: String, sourceType: SourceType?, callback: AnalyticsReporterTask.Callback?) {
        val license = licenseHolder.license()
        // With no license, or with impressions turned off, nothing is dispatched and the callback
        // is never invoked.
        if (license != null && license.sendImpressions) {
            dispatchEvent(NewImpressionEvent(source, sourceType), callback)
        }
    }

    private fun dispatchEvent(event: AnalyticsEvent, callback: AnalyticsReporterTask.Callback?) {
        if (!hasImpressionId() || event.eventType == EventType2.NEW_IMPRESSION) {
            startNewImpression()
        }
        // Post-increment hands out the old value. After a new impression resets the counter to 0,
        // that event gets 0 and the counter becomes 1, so a following error event gets 1.
        event.sequenceNumber = sequenceNumber++.toLong()
        val task = AnalyticsReporterTask(reporterAPI, event, impressionId, licenseHolder, callback)
        taskRunner.execute(task)
    }

    fun reportError(error: String, currentTime: Long, callback: AnalyticsReporterTask.Callback?) {
        dispatchEvent(ErrorEvent2(error, currentTime), callback)
    }

    fun reportLicenseError(error: String, callback: AnalyticsReporterTask.Callback?) {
        dispatchEvent(LicenseErrorEvent(error), callback)
    }

    fun getImpressionId(): String? {
        return impressionId
    }

    fun getSequenceNumber(): Int {
        return sequenceNumber
    }
}
