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
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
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

@Suppress("MemberVisibilityCanPrivate", "unused")
class Api(
        context: Context,
        private val env: Env,
        shouldLog: Boolean = false,
) {

    private val versionName = versionName(context)
    private val appName = appName(context)

    init {
        // The logging level is set on every creation of an Api object.
        // Setting it again when another Api gets created with a different value overrides the Level of the global static
        // httpLoggingInterceptor instance, and the later value of shouldLog takes preference.
        httpLoggingInterceptor.level =
                if (shouldLog) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
    }

    private val okHttp: OkHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(httpLoggingInterceptor)
            .addInterceptor {
                val originalRequest = it.request()

                // header() replaces any existing User-Agent value instead of adding a second one.
                val request = originalRequest.newBuilder()
                        .header("User-Agent", UserAgentUtil.agent(versionName, appName))
                        .build()
                it.proceed(request)
            }
            .connectionPool(VrtPlayerConnectionPool.getSharedPool())
            .build()

    private val retrofit = Retrofit.Builder()
            .baseUrl(env.mediaServices)
            .client(okHttp)
            .addConverterFactory(converter)
            .build()

    private val tokenService by lazy { retrofit.create<TokenService>() }
    private val mediaService by lazy { retrofit.create<MediaService>() }

    /**
     * Returns the body when present. Otherwise a blank error body becomes code UNKNOWN and a
     * non-blank one is decoded as MediaServiceException. A missing response or error body throws
     * IOException.
     */
    private fun <T> nonErrorBody(response: Response<T>?): T {
        val body = response?.body()
        if (body != null) {
            return body
        }
        if (response != null) {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // OkHttp response bodies can be read only once, so the text is kept in info.
                val info = errorBody.string()
                if (info != null) {
                    val serviceException = if (info.isBlank()) {
                        MediaServiceException(code = "UNKNOWN")
                    } else {
                        json.decodeFromString<MediaServiceException>(info)
                    }
                    // lastVideoIdentityToken is shared by all instances. isPlayed is set when the
                    // most recent token fetch by any Api carried a non-null identity token.
                    throw serviceException
                        .copy(
                            isPlayed = lastVideoIdentityToken != null,
                        )
                }
            }
        }

        throw IOException()
    }

    /**
     * Throws IllegalArgumentException when the response or body is null; error bodies are not
     * decoded here.
     */
    private fun <T> nonNullBody(response: Response<T>?) =
            requireNotNull(response?.body())

    private suspend fun token(videoIdentityToken: String?, playerAuthentication: PlayerAuthentication?): Token {
        val cachedToken = lastToken
        // The token cache lives in the companion, so a fresh token fetched by one Api is reused by
        // any other with the same env and identity token.
        if (stableEnv(videoIdentityToken) && cachedToken?.isFresh() == true) {
            return cachedToken
        }

        val playerInfoJwt = createPlayerInfoJwt(playerAuthentication, versionName)
        val response = tokenService.token(TokenParams(videoIdentityToken, playerInfoJwt))
        val token = nonNullBody(response)

        // These three are written together so stableEnv compares against the exact env and
        // identity token that produced lastToken.
        lastToken = token
        lastTokenEnv = env
        lastVideoIdentityToken = videoIdentityToken

        return token
    }

    private var lastMediaInfo: MediaInfo? = null

    suspend fun mediaInfo(mediaReference: String, videoIdentityToken: String?, clientCode: String?, playerAuthentication: PlayerAuthentication?): MediaInfo {
        lastMediaInfo?.let {
            if (stableEnv(videoIdentityToken)) {
                return it
            }
        }

        // Only successful results reach also, so an error never replaces the cached MediaInfo.
        return mediaService
                .getMediaInfo(
                        mediaReference = mediaReference,
                        vrtPlayerToken = token(videoIdentityToken, playerAuthentication).vrtPlayerToken,
                        clientCode = clientCode,
                )
                .let { nonErrorBody(it) }
                .also { lastMediaInfo = it }
    }

    /**
     * Two null identity tokens match. Before any token fetch lastTokenEnv is null, so this is
     * false.
     */
    private fun stableEnv(videoIdentityToken: String?) =
            env == lastTokenEnv && videoIdentityToken == lastVideoIdentityToken

    // The logging interceptor is created once and shared by all Api instances
    companion object {
        private val contentType = "application/json".toMediaType()

        /**
         * ignoreUnknownKeys keeps extra server fields from failing decoding; isLenient accepts
         * relaxed JSON such as unquoted strings.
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

    enum class MediaErrorActionType {
        PROFILE_VERIFICATION_REQUIRED,
        LOGIN_REQUIRED
    }
}
