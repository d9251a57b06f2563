/*
 * Runs block on a composite encoder opened for the descriptor, then closes it with endStructure
 * for the same descriptor; if block throws, that close is not reached.
 */
package com.valsafen.android.internal.encoding2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

inline fun Encoder.encodeStructure(
  descriptor: SerialDescriptor,
  block: CompositeEncoder.() -> Unit,
) {
  val composite = beginStructure(descriptor)
  composite.block()
  composite.endStructure(descriptor)
}
