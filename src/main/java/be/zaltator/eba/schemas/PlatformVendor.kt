/*
 * Lists platform vendors, each holding the lowercase name sent as "platformvendor".
 */
package be.zaltator.eba.schemas

enum class PlatformVendor(val ebaName: String) {
    telenet("telenet"),
    proximus("proximus"),
    orange("orange"),
    google("google"),
    apple("apple"),
    samsung("samsung"),
    lg("lg")
}
