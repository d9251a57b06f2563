package com.valsafen.android.internal.di

import com.valsafen.android.internal.buildsettings.NetworkModule
import org.koin.core.module.Module

/**
 * The first module BaseKoinApplication starts: the Retrofit clients of buildsettings.NetworkModule,
 * which the services of di3.networkModule are built from.
 */
val coreModule: Module = NetworkModule
