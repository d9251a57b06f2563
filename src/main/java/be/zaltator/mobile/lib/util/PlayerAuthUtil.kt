/*
 * Builds an HS256-signed JWT that expires after a day and describes the app, device, OS, player
 * library and the available DRM security levels. It returns null when the authentication lacks a
 * key id, a secret or a client name. The kid goes into the header and the secret becomes the HMAC
 * key.
 */
package be.zaltator.mobile.lib.util

import android.os.Build
import be.zaltator.mobile.lib.data.JwtParamApp
import be.zaltator.mobile.lib.data.JwtParamOs
import be.zaltator.mobile.lib.data.JwtParamPlayer
import be.zaltator.mobile.lib.model.PlayerAuthentication
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys

fun createPlayerInfoJwt(playerAuthentication: PlayerAuthentication?, versionName: String): String? {
    // Each of kid, secret and clientName must be non-null and non-empty, otherwise no token is
    // built.
    if (playerAuthentication?.kid.isNullOrEmpty() ||
        playerAuthentication?.secret.isNullOrEmpty() ||
        playerAuthentication?.clientName.isNullOrEmpty()
    ) {
        return null
    }

    val app = JwtParamApp(type = "native",
        name = playerAuthentication?.clientName ?: "",
        version = versionName)
    val os = JwtParamOs(version = Build.VERSION.SDK_INT.toString())
    val player = JwtParamPlayer("be.zaltator.mobile.lib", "21.6.2")
    val exp = timeStamp24hFromNow()
    val device = "${Build.MANUFACTURER} ${Build.MODEL}"

    // A scheme whose MediaDrm lookup fails is left out of the map, so the map may end up empty.
    val drm = buildMap {
        DrmInfo.getDrmSecurityLevel(DrmInfo.Type.Widevine)?.let { put("widevine", it) }
        DrmInfo.getDrmSecurityLevel(DrmInfo.Type.PlayReady)?.let { put("playready", it) }
    }

    val claims = mapOf(
        "exp" to exp,
        "platform" to "phone",
        "app" to app,
        "device" to device,
        "os" to os,
        "player" to player,
        "drm" to drm,
    )

    val jwt = Jwts.builder()
        .setHeaderParam("kid", playerAuthentication?.kid)
        .setHeaderParam("typ", "JWT")
        .apply {
            claims.forEach { (k, v) -> claim(k, v) }
        }
        .signWith(
            Keys.hmacShaKeyFor(playerAuthentication?.secret?.toByteArray()),
            SignatureAlgorithm.HS256
        )
        .compact()

    return jwt
}

/**
 * Expiry is in whole seconds since the epoch, 86,400 seconds ahead: 1,000,000,999 ms gives
 * 1,000,000 + 86,400 = 1,086,400.
 */
private fun timeStamp24hFromNow(): Long {
    return System.currentTimeMillis() / 1000 + 24 * 60 * 60
}
