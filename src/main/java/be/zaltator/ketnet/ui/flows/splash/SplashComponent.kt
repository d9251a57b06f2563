package be.zaltator.ketnet.ui.flows.splash

/**
 * The host activity must implement this. SplashFragment casts its context to it in onAttach.
 */
interface SplashComponent {
    /**
     * Called when the splash screen is finished and the application can continue with navigating to the main screen.
     */
    fun onSplashFinished()
}
