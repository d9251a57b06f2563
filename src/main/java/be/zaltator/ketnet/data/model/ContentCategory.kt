/*
 * Fixed content kinds, each paired with a lowercase string code.
 */
package be.zaltator.ketnet.data.model

enum class ContentCategory(val category: String) {
    HUB("hub"),
    WATCH("watch"),
    GAME("game"),
    DRAW("draw")
}
