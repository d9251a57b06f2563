/*
 * One-method callback the welcome step uses to end the flow.
 */
package be.zaltator.ketnet.ui.flows.profile.steps

internal interface WelcomeStepCallback {
    fun finishFlow()
}
