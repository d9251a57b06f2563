package com.valsafen.android.internal.license2

// Player SDK internal type, absent from the tree; written with only the members its callers use.

import java.util.regex.Pattern

/**
 * Constants of the source check in [LicenseChecker].
 */
object LicenseConstants {
    /** Schemes whose hosts must match the license's source domains. */
    @JvmField
    val WEB_PROTOCOLS: Set<String> = setOf("http", "https")

    /**
     * An IPv4 domain pattern: group 1 is the whole pattern, groups 2 to 5 are its four blocks; the
     * last three may each be a `*` wildcard.
     */
    @JvmField
    val COMPILED_IP_PATTERN: Pattern =
        Pattern.compile("^((\\d{1,3})\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*)\\.(\\d{1,3}|\\*))$")
}
