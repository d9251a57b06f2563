/*
 * Function adapter that forwards a selected color string to the drawing view model as its fill
 * color.
 */
package be.zaltator.ketnet.ui.flows.drawing

class DrawingActivityColorSelectedListener(private val activity: DrawingActivity) : Function1<String, Unit> {
    fun onColorSelected(color: String) {
        activity.viewModel.setFillColor(color)
    }

    override fun invoke(p1: String) {
        onColorSelected(p1)
    }
}
