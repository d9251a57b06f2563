package com.valsafen.android.internal.di3

/**
 * ModuleDefinition is passed as the body that fills this module, so all the view model
 * registrations live there.
 */
val module: com.valsafen.android.internal.gn.a =
    com.valsafen.android.internal.mn.d.c(false, ModuleDefinition, 1, null)
