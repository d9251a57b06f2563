package com.valsafen.android.internal.di3

/**
 * Added after coreModule, mainModule and networkModule in BaseKoinApplication.onCreate.
 */
val appModules: List<com.valsafen.android.internal.gn.a> = listOf(
    module
)
