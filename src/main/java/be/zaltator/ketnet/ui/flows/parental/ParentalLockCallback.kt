package be.zaltator.ketnet.ui.flows.parental

/**
 * Parental lock callback to notify events when user unlocks or locks content
 */
interface ParentalLockCallback {
    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    fun onParentalUnlock() {}

    fun onParentalLock() {}

    fun onParentalUnlockAsked() {}

    fun onParentalBack() {}
}
