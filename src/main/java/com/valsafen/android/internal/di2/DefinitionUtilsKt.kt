/*
 * Rejects a repeated definition by always throwing a DefinitionException that names both
 * definition and mapping, and appends one module to a module list.
 */
package com.valsafen.android.internal.di2

import com.valsafen.android.internal.dn.DefinitionException
import com.valsafen.android.internal.en.InstanceFactory

import kotlin.PublishedApi

/**
 * PublishedApi lets public inline functions call this internal function.
 */
@PublishedApi
internal fun failDuplicateDefinition(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionException("Already existing definition for ${factory.definition} at $mapping")
}

/**
 * Builds a new list; the receiver is unchanged and a module already present is added again.
 */
fun List<Module>.plusModule(module: Module): List<Module> = this + listOf(module)
