/*
 * Ad kinds, each carrying the string written as adtype in ad maps.
 */
package be.zaltator.eba.schemas

enum class AdType(val ebaName: String) {
    commercial("commercial"),

    onboarding("onboarding"),

    trailer("trailer")
}
