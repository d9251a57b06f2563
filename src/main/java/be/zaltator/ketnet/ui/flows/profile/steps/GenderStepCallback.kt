/*
 * One-method callback a profile step calls once a gender is selected.
 */
package be.zaltator.ketnet.ui.flows.profile.steps

internal interface GenderStepCallback {
    fun onUserSelectedGender()
}
