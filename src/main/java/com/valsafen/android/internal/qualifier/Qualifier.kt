/*
 * Builds Koin qualifiers: the reified helpers wrap the type argument's KClass in a TypeQualifier,
 * and the string and enum helpers wrap a name in a NamedQualifier.
 */
package com.valsafen.android.internal.qualifier

import java.util.Locale
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Any> anyTypeQualifier(): TypeQualifier = TypeQualifier(T::class)

inline fun <reified T : Any> anyClassQualifier(): TypeQualifier = TypeQualifier(T::class)

inline fun <reified T : Any> anyKClassQualifier(): TypeQualifier = TypeQualifier(T::class)

fun named(name: String) = NamedQualifier(name)

/**
 * Lowercases the entry's toString with the default locale, so an entry whose toString is MAIN
 * yields the name main.
 */
fun <E : Enum<E>> lowerCaseEnumQualifier(e: Enum<E>): Qualifier =
  NamedQualifier(e.toString().lowercase(Locale.getDefault()))

fun namedQualifier(name: String) = NamedQualifier(name)

fun stringQualifier(name: String) = NamedQualifier(name)

inline fun <reified E : Enum<E>> enumNameQualifier(e: Enum<E>): Qualifier =
  lowerCaseEnumQualifier(e)

inline fun <reified E : Enum<E>> enumQualifier(e: Enum<E>): Qualifier =
  lowerCaseEnumQualifier(e)
