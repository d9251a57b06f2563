package com.valsafen.android.internal.m

import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.network2.HttpRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.HashMap
import java.util.UUID

internal class ReporterApi {
    /**
     * Returns the session id kept in the session storage.
     * A random UUID is generated and stored when none is present yet.
     */
    val sessionId: String
        get() {
            // The id is kept under "sessionId", so it stays the same for as long as the session
            // storage holds it.
            var sessionId = AppContextHelper.getSingleTon().sessionStorage.getProperty("sessionId")
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
                AppContextHelper.getSingleTon().sessionStorage.setProperty("sessionId", sessionId)
            }
            return sessionId
        }

    /**
     * Sends the encoded report to the given url via HTTP POST.
     *
     * @return true on send success, false otherwise.
     */
    fun sendReport(encoded: String, url: String): Boolean {
        return try {
            val headers: MutableMap<String, String> = HashMap()
            // The report body is sent as UTF-8 bytes of the already encoded string.
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            headers["Accept"] = "text"
            val request = HttpRequest("POST", URL(url), headers)
            request.open()
            val data: InputStream = ByteArrayInputStream(encoded.toByteArray(Charsets.UTF_8))
            request.send(data)
            val output = ByteArrayOutputStream()
            // The response is read into a buffer and then discarded.
            request.receive(output)
            true
        } catch (e: IOException) {
            false
        }
    }
}
