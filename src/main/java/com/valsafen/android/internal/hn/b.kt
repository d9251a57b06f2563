@file:JvmName("b")

package com.valsafen.android.internal.hn

// Lets the call below reach the constructor of a instead of the function a()
private typealias Parameters = a

fun a(): a {
  return Parameters()
}

/**
 * Copies the arguments into a new mutable list in call order; no arguments give an empty list.
 */
fun b(vararg parameters: Any): a {
  return a(parameters.toMutableList())
}
