/*
 * Lists the three pen kinds: pen, marker and eraser.
 */
package be.zaltator.ketnet.data.model

enum class PenType {
    PEN,
    MARKER,
    ERASER
}
