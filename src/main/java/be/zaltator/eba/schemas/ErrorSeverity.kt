package be.zaltator.eba.schemas

/**
 * To define the error severity of the error context
 *
 */
enum class ErrorSeverity(val ebaName: String) {
    /**
     * The sent value is ebaName, kept equal to the constant name.
     */
    minor("minor"),
    major("major"),
    critical("critical")
}
