/*
 * Background task that wraps one analytics event in an impression report, serializes and encodes
 * it, and posts it to a primary endpoint with a second one as a fallback. doInBackground reads the
 * license while holding the holder's lock; with no license it sends nothing and returns null. A
 * send failure is recorded in a field that onPostExecute reads to pick which callback method to
 * call.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.internal.license2.License
import com.valsafen.android.internal.license2.LicenseHolder
import com.valsafen.android.internal.m.AnalyticsEvent
import com.valsafen.android.internal.m.EventType2
import com.valsafen.android.internal.m.ImpressionReport
import com.valsafen.android.internal.m.NewImpressionEvent
import com.valsafen.android.internal.m.ReporterApi
import com.valsafen.android.internal.playerutil.AsyncTaskRunner
import com.valsafen.android.internal.playerutil.CustomBase64
import com.valsafen.android.internal.endpoints.serverBaseUrl

internal class AnalyticsReporterTask(
    private val reporterAPI: ReporterApi,
    event: AnalyticsEvent,
    private val impressionId: String?,
    private val licenseHolder: LicenseHolder,
    private val callback: Callback?,
) : AsyncTaskRunner.Task<ImpressionReport?>() {
    /**
     * Set by createReport during the background step and read in onPostExecute. It stays null when
     * no license was found, so the callback then gets onReportSent(null).
     */
    private var exception: ValsaFenException? = null
    private val events = listOf(event)
    /**
     * Only NEW_IMPRESSION events supply a source type, through a cast to NewImpressionEvent. Any
     * other event type leaves the report's mime type null.
     */
    private var sourceType = if (event.eventType == EventType2.NEW_IMPRESSION) (event as NewImpressionEvent).sourceType else null
    override fun doInBackground(): ImpressionReport? {
        val license: License?
        synchronized(licenseHolder) { license = licenseHolder.license() }
        return if (license != null) createReport(license) else null
    }

    override fun onPostExecute(report: ImpressionReport?) {
        // Without a callback the result is dropped.
        if (callback != null) {
            val exception = this.exception
            if (exception != null) {
                callback.onException(exception, report)
            } else {
                callback.onReportSent(report)
            }
        }
    }

    private fun createReport(license: License): ImpressionReport {
        val report = ImpressionReport.ImpressionReportBuilder()
                .reportingTime(System.currentTimeMillis())
                .sessionId(reporterAPI.sessionId)
                .licenseKey(license.encodeKey())
                .version("5.10.0")
                .impressionId(impressionId)
                .mimeType(sourceType)
                .events(events)
                .build()
        val reportJson = report.serialize()
        val encoded = CustomBase64.http.encode(reportJson)
        val sent = reporterAPI.sendReport(encoded, ANALYTICS_URI)
        // The second endpoint is tried only when the first returns false, and the error is
        // recorded only if both fail. The report is returned either way.
        if (!sent && !reporterAPI.sendReport(encoded, ANALYTICS_CLOUDFRONT_URI)) {
            exception = ValsaFenException(ErrorCode.NETWORK_ERROR, "Failed to send analytics report")
        }
        return report
    }

    interface Callback {
        fun onReportSent(report: ImpressionReport?)
        fun onException(exception: ValsaFenException, report: ImpressionReport?)
    }

    companion object {
        /**
         * Both URIs are built once, when the companion object is initialised.
         */
        val ANALYTICS_URI = serverBaseUrl() + "licence/"
        val ANALYTICS_CLOUDFRONT_URI = serverBaseUrl() + "licence/t"
    }
}
