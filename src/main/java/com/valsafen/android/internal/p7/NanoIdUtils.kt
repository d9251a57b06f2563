package com.valsafen.android.internal.p7

import java.util.Random

/**
 * NanoId generator: a random id of the given size drawn from the given alphabet.
 */
object NanoIdUtils {

  @JvmStatic
  fun randomNanoId(random: Random, alphabet: CharArray, size: Int): String {
    require(alphabet.isNotEmpty() && alphabet.size < 256) { "alphabet must contain between 1 and 255 symbols" }
    require(size > 0) { "size must be greater than zero" }
    val builder = StringBuilder(size)
    repeat(size) {
      builder.append(alphabet[random.nextInt(alphabet.size)])
    }
    return builder.toString()
  }
}
