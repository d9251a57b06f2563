/*
 * Opens a composite decoder for the descriptor, runs block on it, ends the structure and returns
 * block's result; if block throws, endStructure is not reached.
 */
package com.valsafen.android.internal.encoding2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

const val migrationNotice = "Please migrate to decodeElement method which accepts old value.Feel free to ignore it if your format does not support updates."

inline fun <T> Decoder.decodeStructure(
  descriptor: SerialDescriptor,
  block: CompositeDecoder.() -> T,
): T {
  val composite = beginStructure(descriptor)
  val result = composite.block()
  composite.endStructure(descriptor)
  return result
}
