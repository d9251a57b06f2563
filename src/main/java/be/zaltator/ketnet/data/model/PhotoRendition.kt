/*
 * Describes one image version by url, width and height, each nullable.
 */
package be.zaltator.ketnet.data.model

data class PhotoRendition(val url: String?, val width: Int?, val height: Int?)
