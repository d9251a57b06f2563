/*
 * Stream kinds, each carrying the lowercase string exposed as ebaName.
 */
package be.zaltator.eba.schemas

public enum class StreamType(public val ebaName : String) {
    ondemand("ondemand"),
    live("live"),
    download("download")
}
