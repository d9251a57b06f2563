/*
 * Forwards a color chosen in the drawing screen to the view model as the pen color.
 */
package be.zaltator.ketnet.ui.flows.drawing

class DrawingActivityColorChangedListener(private val activity: DrawingActivity) : Function1<String, Unit> {
    fun onColorChanged(color: String) {
        activity.viewModel.setPenColor(color)
    }

    override fun invoke(p1: String) {
        onColorChanged(p1)
    }
}
