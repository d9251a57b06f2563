/*
 * Declares app settings; name and email are read as properties but changed only through setter
 * methods.
 */
package be.zaltator.ketnet.domain.service

interface SettingsRepository {
    var isFirstStart: Boolean
    val firstName: String?
    fun setFirstName(firstName: String)
    val surName: String?
    fun setSurName(surName: String)
    val email: String?
    fun setEmail(email: String)

    var countDownTimerEndTime: Long
}
