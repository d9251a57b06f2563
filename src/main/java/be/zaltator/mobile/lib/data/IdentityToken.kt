/*
 * Wraps one nullable identity token string in a module-internal data class.
 */
package be.zaltator.mobile.lib.data

internal data class IdentityToken(
    val identityToken: String?
)
