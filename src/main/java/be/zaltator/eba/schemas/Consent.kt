/*
 * Builds a consent context from the raw consent string, the choice and five per-category flags,
 * which report false unless the caller sets them. toMap puts all seven values into a map on every
 * call, sending the choice through its name property. The schema URI stays outside the map.
 */
package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

data class Consent(
    val consentString: String,
    val consentChoice: ConsentChoice,
    val consentNecessary: Boolean = false,
    val consentFunctional: Boolean = false,
    val consentAnalytics: Boolean = false,
    val consentSocial: Boolean = false,
    val consentPersonalisation: Boolean = false,
    override val schema: String = consentContextSchema
): Schema {
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "consentstring" to this.consentString,
            "consentchoice" to this.consentChoice.name,
            "consentNecessary" to this.consentNecessary,
            "consentfunctional" to this.consentFunctional,
            "consentanalytics" to this.consentAnalytics,
            "consentsocial" to this.consentSocial,
            "consentpersonalisation" to this.consentPersonalisation,
        )
    }

    companion object{
        const val consentContextSchema = "iglu:be.zaltator/context_consent/jsonschema/1-1-0"
    }
}
