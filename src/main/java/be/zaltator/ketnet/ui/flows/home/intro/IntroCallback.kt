/*
 * Callbacks for closing the intro and for the add-new-profile click.
 */
package be.zaltator.ketnet.ui.flows.home.intro

interface IntroCallback {
    fun closeIntro()
    fun onAddNewProfileClicked()
}
