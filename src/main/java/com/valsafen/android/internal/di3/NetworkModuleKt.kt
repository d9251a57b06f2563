package com.valsafen.android.internal.di3

import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.api.HomeService
import com.valsafen.android.internal.endpoints.CrmApiEndpoint
import com.valsafen.android.internal.endpoints.HomeApiEndpoint
import retrofit2.Retrofit

val networkModule: org.koin.core.module.Module =
    org.koin.dsl.module(false) {
        // HomeService factory, built from the Retrofit instance qualified by HomeApiEndpoint
        val homeDefinition = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
            scope.get<Retrofit>(
                Retrofit::class,
                org.koin.core.qualifier.TypeQualifier(HomeApiEndpoint::class),
                null
            ).create(HomeService::class.java)
        }
        // Factory kind, so these definitions have no eager-start check like the audio
        // singletons. Both services are registered in the root scope with a null qualifier.
        factory(null, homeDefinition)

        // CrmProfileService factory, built from the Retrofit instance qualified by CrmApiEndpoint
        val crmDefinition = { scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
            scope.get<Retrofit>(
                Retrofit::class,
                org.koin.core.qualifier.TypeQualifier(CrmApiEndpoint::class),
                null
            ).create(CrmProfileService::class.java)
        }
        factory(null, crmDefinition)
    }
