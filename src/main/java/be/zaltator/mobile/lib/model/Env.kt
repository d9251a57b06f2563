/*
 * Models the selectable backend environments, each fixing an integer id and base URLs for the
 * media, ddt and now-on-air services. Production, Staging and Development are singletons, while
 * Local carries URLs supplied at construction. All are Parcelable and serializable, so a chosen
 * environment can be passed between Android components or stored.
 */
package be.zaltator.mobile.lib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import com.valsafen.android.internal.endpoints.serverBaseUrl

/**
 * Production's media URL is built from serverBaseUrl() once, when that object is first
 * initialized.
 */
@Serializable
@Parcelize
sealed class Env(
    val id: Int,
    val mediaServices: String,
    val ddtServices: String,
    val nowOnAirServices: String,
) : Parcelable {
    // Service endpoints

    @Serializable
    @Parcelize
    object Production : Env(
        id = 0,
        mediaServices = serverBaseUrl() + "media/",
        ddtServices = "https://ddt.profiel.example/",
        nowOnAirServices = "https://services-nowonair-service.example/external/v1/"
    )

    @Serializable
    @Parcelize
    object Staging : Env(
        id = 1,
        mediaServices = "https://media-services-public-stag.example/vualto-video-aggregator-web/rest/external/v2/",
        ddtServices = "https://ddt.profiel-stag.example/",
        nowOnAirServices = "https://services-nowonair-service-stag.example/external/v1/"
    )

    @Serializable
    @Parcelize
    object Development : Env(
        id = 2,
        mediaServices = "https://media-services-public-dev.example/vualto-video-aggregator-web/rest/external/v2/",
        ddtServices = "https://ddt.profiel-dev.example/",
        nowOnAirServices = "https://services-nowonair-service-dev.example/external/v1/"
    )

    /**
     * Every Local shares id 3, so only data-class equality over its three URLs tells two Local
     * values apart.
     */
    @Serializable
    @Parcelize
    data class Local(
        private val localMediaServices: String,
        private val localDdtServices: String,
        private val localNowOnAirServices: String
    ) : Env(
        id = 3,
        mediaServices = localMediaServices,
        ddtServices = localDdtServices,
        nowOnAirServices = localNowOnAirServices
    )
}
