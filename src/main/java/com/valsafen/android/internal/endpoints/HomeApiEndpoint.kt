package com.valsafen.android.internal.endpoints

import be.zaltator.ketnet.network.Domain

/**
 * Base URL of the content API (HomeService, paths v1/...). It is read from the system property
 * "ketnet.server", so it points at the server of this machine; Retrofit needs the trailing slash.
 */
object HomeApiEndpoint : Domain {
    override val baseUrl: String
        get() = serverBaseUrl()
}
