/*
 * Ad break positions, each carrying the string written to ad maps.
 */
package be.zaltator.eba.schemas

enum class AdBreakName(val ebaName: String) {
    preroll("preroll"),

    midroll("midroll"),

    postroll("postroll")
}
