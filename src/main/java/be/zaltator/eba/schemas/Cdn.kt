/*
 * Maps each CDN to the lowercase label that is sent in events.
 */
package be.zaltator.eba.schemas

enum class Cdn(val ebaName: String) {
    akamai("akamai"),
    edgecast("edgecast"),
    lumen("lumen"),
    youtube("youtube");
}
