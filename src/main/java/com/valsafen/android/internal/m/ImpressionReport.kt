/*
 * Builds and serializes one impression report that wraps a list of events. The builder writes into
 * a single report instance, and build returns that same instance, so later builder calls still
 * change it. Calling serialize registers the positional serializer with the shared Gson setup on
 * first use and then stringifies the report as ASCII JSON.
 */
package com.valsafen.android.internal.m

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.playerutil.JsonAsciiUtil
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

/**
 * Report describing an impression and its events.
 * It is serialized with [ImpressionReportSerializer].
 */
internal class ImpressionReport private constructor() {
    var version: String? = null
        private set
    var events: List<AnalyticsEvent>? = null
        private set
    var impressionId: String? = null
        private set
    var licenseKey: String? = null
        private set
    var reportingTime: Long = 0
        private set
    var sessionId: String? = null
        private set
    var mimeType: String? = null
        private set

    fun serialize(): String {
        // The companion flag makes registration happen once per process, not once per report.
        if (!serializerRegistered) {
            ValsaFenSerializer.registerTypeAdapter(
                ImpressionReport::class.java,
                ImpressionReportSerializer(),
                false)
            serializerRegistered = true
        }
        return JsonAsciiUtil.jsonStringifyAscii(this)
    }

    /**
     * Every setter returns the builder, so calls chain in any order; fields left unset stay null,
     * or 0 for the reporting time.
     */
    internal class ImpressionReportBuilder(private val report: ImpressionReport = ImpressionReport()) {
        fun version(version: String?): ImpressionReportBuilder {
            report.version = version
            return this
        }

        fun events(events: List<AnalyticsEvent>?): ImpressionReportBuilder {
            report.events = events
            return this
        }

        fun impressionId(impressionId: String?): ImpressionReportBuilder {
            report.impressionId = impressionId
            return this
        }

        fun licenseKey(licenseKey: String?): ImpressionReportBuilder {
            report.licenseKey = licenseKey
            return this
        }

        fun mimeType(mimeType: String?): ImpressionReportBuilder {
            // A null mime type is stored as "unknown" rather than null.
            report.mimeType = mimeType ?: "unknown"
            return this
        }

        fun mimeType(sourceType: SourceType?): ImpressionReportBuilder {
            // Falls back to "unknown" when the source type is null or its mime type is null.
            report.mimeType = sourceType?.getMimeType() ?: "unknown"
            return this
        }

        fun reportingTime(reportingTime: Long): ImpressionReportBuilder {
            report.reportingTime = reportingTime
            return this
        }

        fun sessionId(sessionId: String?): ImpressionReportBuilder {
            report.sessionId = sessionId
            return this
        }

        fun build(): ImpressionReport {
            return report
        }
    }

    companion object {
        private var serializerRegistered = false
    }
}
