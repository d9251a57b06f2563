package be.zaltator.eba.schemas

/**
 * The user's answer in the consent dialog; sent as its constant name (consentchoice).
 */
enum class ConsentChoice {
    accept,
    reject,
    custom
}
