/*
 * Fetches media information for a media reference from a remote media service over Retrofit and
 * OkHttp, caching a player token across all instances and the last media result in each instance.
 * mediaInfo first checks its own cached result. On a miss it gets a token through token(), which
 * reuses the shared token while the env and identity token are unchanged and the token reports
 * itself fresh, and then calls the media service. Error bodies are decoded into a
 * MediaServiceException and thrown. The top-level mediaServiceErrorMapper turns an error code plus
 * login and verification flags into a title, message and optional action.
 */
package be.zaltator.mobile.lib

import android.content.Context
import android.os.Parcelable
import be.zaltator.mobile.lib.data.MediaInfo
import be.zaltator.mobile.lib.data.MediaServiceException
import be.zaltator.mobile.lib.data.Token
import be.zaltator.mobile.lib.data.TokenParams
import be.zaltator.mobile.lib.model.Env
import be.zaltator.mobile.lib.model.PlayerAuthentication
import be.zaltator.mobile.lib.util.UserAgentUtil
import be.zaltator.mobile.lib.util.appName
import be.zaltator.mobile.lib.util.createPlayerInfoJwt
import be.zaltator.mobile.lib.util.versionName
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import java.io.IOException

/**
 * The context is only read during construction, for the version and app names, and is not kept as
 * a property; constructing any Api also changes the shared logging interceptor used by all
 * instances.
 */
@Suppress("MemberVisibilityCanPrivate", "unused")
class Api(
        context: Context,
        private val env: Env,
        shouldLog: Boolean = false,
) {

    /**
     * Both names are read once here; the User-Agent interceptor reuses them on every request, and
     * versionName also goes into the player info JWT built in token().
     */
    private val versionName = context.versionName()
    private val appName = context.appName()

    init {
        // The logging level is set on every creation of an Api object.
        // Setting it again when another Api gets created with a different value overrides the Level of the global static
        // httpLoggingInterceptor instance, and the later value of shouldLog takes preference.
        httpLoggingInterceptor.level =
                if (shouldLog) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
    }

    /**
     * The logging interceptor is added at network level, so it runs after the application
     * interceptor below and logs the request with the replaced User-Agent header.
     */
    private val okHttp: OkHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(httpLoggingInterceptor)
            .addInterceptor {
                val originalRequest = it.request()

                // header() replaces any User-Agent already on the request rather than adding a
                // second value.
                val request = originalRequest.newBuilder()
                        .header("User-Agent", UserAgentUtil.agent(versionName, appName))
                        .build()
                it.proceed(request)
            }
            .connectionPool(VrtPlayerConnectionPool.sharedPool)
            .build()

    /**
     * The base URL comes from env, so each Api is bound to one environment; stableEnv compares
     * that env with the one recorded alongside the shared token.
     */
    private val retrofit = Retrofit.Builder()
            .baseUrl(env.mediaServices)
            .client(okHttp)
            .addConverterFactory(converter)
            .build()

    /**
     * Lazy, so each service proxy is only created on first use; both go through the same Retrofit
     * instance and OkHttp client.
     */
    private val tokenService by lazy { retrofit.create<TokenService>() }
    private val mediaService by lazy { retrofit.create<MediaService>() }

    /**
     * Returns the body of a successful response. Otherwise a blank error body becomes a
     * MediaServiceException with rawCode UNKNOWN, and a non-blank one is decoded as JSON, so a
     * decode failure propagates the serializer's exception instead. A null response or a missing
     * error body ends in a bare IOException.
     */
    private fun <T> nonErrorBody(response: Response<T>?): T {
        val body = response?.body()
        if (body != null) {
            return body
        }
        if (response != null) {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // string() consumes the OkHttp error body, so it can be read only once.
                val info = errorBody.string()
                if (info != null) {
                    val serviceException = if (info.isBlank()) {
                        MediaServiceException(rawCode = "UNKNOWN")
                    } else {
                        json.decodeFromString<MediaServiceException>(info)
                    }
                    // lastVideoIdentityToken is shared by all instances. isAuthenticated is set when the
                    // most recent token fetch by any Api carried a non-null identity token.
                    throw serviceException
                        .copy(
                            isAuthenticated = lastVideoIdentityToken != null,
                        )
                }
            }
        }

        throw IOException()
    }

    /**
     * Unlike nonErrorBody, a missing body throws IllegalArgumentException from requireNotNull and
     * the error body is never decoded; token() uses this for the token call.
     */
    private fun <T> nonNullBody(response: Response<T>?) =
            requireNotNull(response?.body())

    /**
     * The companion holds the token cache, so a token fetched by one Api can serve another Api
     * with the same env. For example, if the last fetch used a non-null identity token, a call
     * with a null identity token always fetches anew.
     */
    private suspend fun token(videoIdentityToken: String?, playerAuthentication: PlayerAuthentication?): Token {
        // Read once into a local, so the value checked for freshness is the same value returned.
        val cachedToken = lastToken
        if (stableEnv(videoIdentityToken) && cachedToken?.isFresh() == true) {
            return cachedToken
        }

        val playerInfoJwt = createPlayerInfoJwt(playerAuthentication, versionName)
        val response = tokenService.token(TokenParams(videoIdentityToken, playerInfoJwt))
        val token = nonNullBody(response)

        // The three shared fields are written together only after a successful fetch, so a failed
        // fetch throws first and leaves the previous cache untouched.
        lastToken = token
        lastTokenEnv = env
        lastVideoIdentityToken = videoIdentityToken

        return token
    }

    /**
     * Per-instance cache of the last successful media result and the reference it was fetched for.
     */
    private var lastMediaInfo: MediaInfo? = null
    private var lastMediaReference: String? = null

    /**
     * On a cache miss the token is obtained first, which may itself be a network call, and its
     * vrtPlayerToken is sent with the request; clientCode is passed through unchanged. Calling
     * twice with the same reference and identity token returns the first result without any
     * request, and the cached token's freshness is not checked on that path.
     */
    suspend fun mediaInfo(mediaReference: String, videoIdentityToken: String?, clientCode: String?, playerAuthentication: PlayerAuthentication?): MediaInfo {
        lastMediaInfo?.let {
            if (stableEnv(videoIdentityToken) && mediaReference == lastMediaReference) {
                return it
            }
        }

        return mediaService
                .getMediaInfo(
                        mediaReference = mediaReference,
                        vrtPlayerToken = token(videoIdentityToken, playerAuthentication).vrtPlayerToken,
                        clientCode = clientCode,
                )
                .let { nonErrorBody(it) }
                .also {
                    // The reference is stored with the result so the check above only returns a
                    // result for the reference it belongs to; nonErrorBody throws on every other
                    // outcome, so only successful bodies reach here.
                    lastMediaInfo = it
                    lastMediaReference = mediaReference
                }
    }

    /**
     * Before any token fetch, lastTokenEnv is null while env is not, so this is false and both
     * caches are bypassed.
     */
    private fun stableEnv(videoIdentityToken: String?) =
            env == lastTokenEnv && videoIdentityToken == lastVideoIdentityToken

    // The logging interceptor is created once and shared by all Api instances
    companion object {
        /**
         * Media type the converter uses for request bodies it serializes.
         */
        private val contentType = "application/json".toMediaType()

        /**
         * One parser is shared by the Retrofit converter and the error decoding in nonErrorBody,
         * so unknown fields in responses are ignored in both places.
         */
        private val json = Json {
            @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
            ignoreUnknownKeys = true
            @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
            isLenient = true
        }

        private val converter =
                json.asConverterFactory(contentType)

        private val httpLoggingInterceptor = HttpLoggingInterceptor()

        private var lastToken: Token? = null
        private var lastTokenEnv: Env? = null
        private var lastVideoIdentityToken: String? = null
    }

    /**
     * The when in the mapper below is an exhaustive expression over these constants, so adding a
     * constant requires a matching branch there.
     */
    enum class MediaServiceErrorCode {
        UNKNOWN,
        VIDEO_NOT_FOUND,
        CONTENT_AVAILABLE_ONLY_IN_BE,
        CONTENT_UNAVAILABLE_VIA_PROXY,
        CONTENT_CURRENTLY_UNAVAILABLE,
        CONTENT_IS_AGE_RESTRICTED,
        CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS,
        CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS_AND_EXPATS,
        CONTENT_REQUIRES_AUTHENTICATION,
    }

    /**
     * Parcelable, so it can travel in a Bundle or Intent; action is null when the message offers
     * no follow-up step.
     */
    @Parcelize
    data class MediaServiceError(
            val title: String,
            val message: String,
            val action: MediaErrorAction?
    ) : Parcelable

    @Parcelize
    data class MediaErrorAction(
            val actionTitle: String,
            val actionType: MediaErrorActionType
    ) : Parcelable

    /**
     * Tells the UI which step an action button leads to.
     */
    enum class MediaErrorActionType {
        PROFILE_VERIFICATION_REQUIRED,
        LOGIN_REQUIRED
    }
}

/**
 * The text is chosen by error code first; for the age-restricted and residency codes it then
 * depends on loggedIn, and verifiedProfile is only consulted when loggedIn is true. For example,
 * CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS with loggedIn true and verifiedProfile false gives a
 * PROFILE_VERIFICATION_REQUIRED action, while the same code with both flags true gives no action.
 */
val mediaServiceErrorMapper: (Api.MediaServiceErrorCode, Boolean, Boolean) -> Api.MediaServiceError = { errorCode, loggedIn, verifiedProfile ->
    when (errorCode) {
        Api.MediaServiceErrorCode.CONTENT_UNAVAILABLE_VIA_PROXY -> Api.MediaServiceError(
            "Sorry, niet beschikbaar",
            "We hebben gedetecteerd dat je een proxy gebruikt. Jammer genoeg is dit niet toegelaten.",
            null
        )
        Api.MediaServiceErrorCode.CONTENT_CURRENTLY_UNAVAILABLE -> Api.MediaServiceError(
            "Tijdelijk onbeschikbaar",
            "Deze video is tijdelijk onbeschikbaar.",
            null
        )
        // When logged in, no action is offered; when logged out, a LOGIN_REQUIRED action is
        // attached.
        Api.MediaServiceErrorCode.CONTENT_IS_AGE_RESTRICTED -> if (loggedIn) {
            Api.MediaServiceError(
                "Je bent nog wat jong",
                "Je bent niet oud genoeg om deze video te mogen zien.",
                null
            )
        } else {
            Api.MediaServiceError(
                "Ben je oud genoeg?",
                "Meld je aan met je VRT-profiel. Zo kunnen we je leeftijd checken.",
                Api.MediaErrorAction(
                    "Aanmelden",
                    Api.MediaErrorActionType.LOGIN_REQUIRED
                )
            )
        }
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS -> if (loggedIn) {
            if (!verifiedProfile) {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Je kan in het buitenland video's bekijken indien je jouw Belgische woonplaats of identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            } else {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Wij hebben geen rechten om deze video uit te zenden in het land waar jij woont.",
                    null
                )
            }
        } else {
            Api.MediaServiceError(
                "Meld je aan om deze video te bekijken",
                "Je kan in het buitenland video's bekijken indien je bent aangemeld en je Belgische woonplaats of identiteit bevestigd hebt.",
                Api.MediaErrorAction(
                    "Bevestigen",
                    Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                )
            )
        }
        // Both logged-in branches attach PROFILE_VERIFICATION_REQUIRED, so here verifiedProfile
        // changes only the wording, not the action.
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS_AND_EXPATS -> if (loggedIn) {
            if (verifiedProfile) {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Indien je momenteel in het buitenland bent, kan je de video bekijken, nadat je je Belgische woonplaats of identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            } else {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor personen met een Belgische identiteit",
                    "Je kan in het buitenland video's bekijken indien je jouw Belgische identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            }
        } else {
            Api.MediaServiceError(
                "Meld je aan om deze video te bekijken",
                "Je kan in het buitenland video's bekijken indien je bent aangemeld en je Belgische identiteit bevestigd hebt.",
                Api.MediaErrorAction(
                    "Bevestigen",
                    Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                )
            )
        }
        // This branch ignores both flags, and it is one of only two places that produce
        // LOGIN_REQUIRED, the other being the logged-out age-restricted case.
        Api.MediaServiceErrorCode.CONTENT_REQUIRES_AUTHENTICATION -> Api.MediaServiceError(
            "Aanmelden met je VRT-profiel",
            "Zonder je aan te melden kan je alleen live kijken. Wil je iets anders bekijken? Meld je dan aan.",
            Api.MediaErrorAction(
                "Aanmelden",
                Api.MediaErrorActionType.LOGIN_REQUIRED
            )
        )
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_IN_BE -> Api.MediaServiceError(
            "Deze video is enkel beschikbaar binnen België",
            "Wij hebben geen rechten om deze video uit te zenden in het land waar jij je nu bevindt.",
            null
        )
        Api.MediaServiceErrorCode.VIDEO_NOT_FOUND -> Api.MediaServiceError(
            "Video niet beschikbaar",
            "Deze video is helaas niet meer beschikbaar.",
            null
        )
        // nonErrorBody assigns a rawCode with this constant's name when the error body is blank.
        Api.MediaServiceErrorCode.UNKNOWN -> Api.MediaServiceError(
            "Error",
            "Onbekend Error",
            null
        )
    }
}
