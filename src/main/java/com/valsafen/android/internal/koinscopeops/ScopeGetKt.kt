package com.valsafen.android.internal.koinscopeops

import com.valsafen.android.internal.koinapplication.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Get a Bean instance from its class for the given qualifier
 * @param clazz Class of the bean
 * @param qualifier
 * @param parameters - passed parameters
 */
@JvmOverloads
fun <T> Scope.resolve(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): T =
    resolveInstance(clazz.kotlin, qualifier, parameters)
