/*
 * Koin qualifier keyed by a class: value, equality, hash and toString all come from the name
 * ClassNameCache returns for the KClass, so qualifiers whose classes share a cached name compare
 * equal.
 */
package com.valsafen.android.internal.qualifier

import com.valsafen.android.internal.koinext.ClassNameCache
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class TypeQualifier(private val type: KClass<*>) : Qualifier {
  /**
   * Looked up once at construction and reused by every member below.
   */
  private val typeName = ClassNameCache.getClassName(type)

  override val value: String
    get() = typeName
  val klass: KClass<*>
    get() = type

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypeQualifier) return false

    if (typeName != other.typeName) return false

    return true
  }

  override fun hashCode(): Int = typeName.hashCode()

  override fun toString(): String = "q:'$typeName'"
}
