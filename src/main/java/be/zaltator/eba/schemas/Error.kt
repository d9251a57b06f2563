package be.zaltator.eba.schemas

import be.zaltator.eba.Schema

/**
 * Class to represent the error schema data
 *
 * @property message The error message
 * @property severity Optional, error severity
 * @property code Optional, code for the error
 */
data class Error(
    val message: String,
    val severity: ErrorSeverity?,
    val code: String?,
    override val schema: String = errorContextSchema
) : Schema {
    /**
     * Inside this package, Error refers to this class and not kotlin.Error. A null severity gives
     * a null "errorseverity".
     */
    override fun toMap(): Map<String, Any?> =
        mapOf(
            "errormessage" to message,
            "errorseverity" to severity?.ebaName,
            "errorcode" to code
        )

    companion object {
        private const val errorContextSchema =
            "iglu:be.zaltator/context_error/jsonschema/1-1-0"
    }
}
