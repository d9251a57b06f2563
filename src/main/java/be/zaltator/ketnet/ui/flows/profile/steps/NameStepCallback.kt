/*
 * One-method callback a profile step calls after the user enters a name.
 */
package be.zaltator.ketnet.ui.flows.profile.steps

internal interface NameStepCallback {
    fun onUserNameInput()
}
