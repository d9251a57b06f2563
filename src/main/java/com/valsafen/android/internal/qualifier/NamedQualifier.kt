/*
 * Koin qualifier identified by a plain string, whose data-class equality compares that string and
 * whose toString returns it unchanged.
 */
package com.valsafen.android.internal.qualifier

import org.koin.core.qualifier.Qualifier

data class NamedQualifier(override val value: String) : Qualifier {

  override fun toString(): String = value
}
