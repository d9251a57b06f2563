/*
 * Holds a player token with its expiry date, which is serialized as a string. A token counts as
 * fresh only while its expiry lies strictly after the current time.
 */
package be.zaltator.mobile.lib.data

import be.zaltator.mobile.lib.ext.DateAsStringSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class Token(
    val vrtPlayerToken: String,
    @Serializable(with = DateAsStringSerializer::class)
    val expirationDate: Date,
) {
    fun isFresh(): Boolean = expirationDate.after(Date())
}
