/*
 * Holds the CRM opt-in reply, whose only field is the result string.
 */
package be.zaltator.ketnet.data.model

data class CrmOptInResponse(
    val result: String
)
