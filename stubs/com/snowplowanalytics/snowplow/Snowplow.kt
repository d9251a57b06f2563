// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), which no
// registry here serves. Only the members the app calls (tracking/EventTracker). It really sends: each
// tracked self-describing event, with its context entities, becomes one Snowplow tp2 payload that is
// POSTed (OkHttp, on a background thread) to <endpoint>/com.snowplowanalytics.snowplow/tp2.
// Failures are logged, never thrown.
package com.snowplowanalytics.snowplow

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.SelfDescribing
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object Snowplow {

    @JvmStatic
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: Configuration,
    ): TrackerController {
        // Only TrackerConfiguration's appId is read. Any other configuration passed is ignored
        // here, whereas the real tracker applies the configurations it is given.
        val tracker = configurations.filterIsInstance<TrackerConfiguration>().firstOrNull()
        return PostingTracker(namespace, tracker?.appId ?: context.packageName, collectorUrl(network.endpoint))
    }

    private fun collectorUrl(endpoint: String): String {
        val withScheme = if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) endpoint else "https://$endpoint"
        return withScheme.trimEnd('/') + "/com.snowplowanalytics.snowplow/tp2"
    }
}

private class PostingTracker(
    private val namespace: String,
    private val appId: String,
    private val url: String,
) : TrackerController {

    override fun track(event: Event): UUID? {
        val eventId = UUID.randomUUID()
        val payload = LinkedHashMap<String, Any?>()
        payload["eid"] = eventId.toString()
        payload["tv"] = TRACKER_VERSION
        payload["tna"] = namespace
        payload["aid"] = appId
        payload["p"] = "mob"
        payload["dtm"] = System.currentTimeMillis().toString()
        if (event is SelfDescribing) {
            payload["e"] = "ue"
            payload["ue_pr"] = gson.toJson(mapOf("schema" to UNSTRUCT_SCHEMA, "data" to event.eventData.map))
        }
        if (event.entities.isNotEmpty()) {
            payload["co"] = gson.toJson(mapOf("schema" to CONTEXTS_SCHEMA, "data" to event.entities.map { it.map }))
        }
        // Each event is sent at once in its own request, and a failed send is only logged and then
        // dropped. The real tracker batches events, keeps them in a local store and retries them.
        executor.execute { send(payload) }
        return eventId
    }

    private fun send(payload: MutableMap<String, Any?>) {
        try {
            payload["stm"] = System.currentTimeMillis().toString()
            val body = gson.toJson(mapOf("schema" to PAYLOAD_SCHEMA, "data" to listOf(payload)))
            val request = Request.Builder().url(url).post(body.toRequestBody(JSON)).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "collector answered ${response.code} for $url")
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "could not send event to $url: $e")
        }
    }

    companion object {
        private const val TAG = "SnowplowStandIn"
        private const val TRACKER_VERSION = "andr-standin-1.0"
        private const val PAYLOAD_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
        private const val UNSTRUCT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
        private const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val gson = Gson()
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }
        // One sender thread keeps events in the order they were tracked.
        private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "snowplow-standin").apply { isDaemon = true }
        }
    }
}
