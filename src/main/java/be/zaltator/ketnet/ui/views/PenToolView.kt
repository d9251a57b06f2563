/*
 * Contract for pen tools whose colour is set from a colour string.
 */
package be.zaltator.ketnet.ui.views

interface PenToolView {
    fun setColor(color: String);
}
