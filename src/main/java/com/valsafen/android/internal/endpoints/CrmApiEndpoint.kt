package com.valsafen.android.internal.endpoints

import be.zaltator.ketnet.network.Domain

/**
 * Base URL of the CRM opt-in API (CrmProfileService, path v2/public/optins). It is read from the
 * system property "ketnet.server", so it points at the server of this machine.
 */
object CrmApiEndpoint : Domain {
    override val baseUrl: String
        get() = serverBaseUrl()
}
