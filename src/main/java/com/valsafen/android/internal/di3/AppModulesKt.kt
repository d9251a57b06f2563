/*
 * Wraps one Koin module in the list that application startup loads.
 */
package com.valsafen.android.internal.di3

val appModules: List<org.koin.core.module.Module> = listOf(
    module
)
