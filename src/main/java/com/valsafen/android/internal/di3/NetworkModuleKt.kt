package com.valsafen.android.internal.di3

import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.api.HomeService
import com.valsafen.android.internal.endpoints.CrmApiEndpoint
import com.valsafen.android.internal.endpoints.HomeApiEndpoint
import kotlin.reflect.KClass
import retrofit2.Retrofit

val networkModule: com.valsafen.android.internal.gn.a =
    com.valsafen.android.internal.mn.d.c(false, { module: com.valsafen.android.internal.gn.a ->
        // HomeService factory, built from the Retrofit instance qualified by HomeApiEndpoint
        val homeDefinition = { scope: com.valsafen.android.internal.kn.a, _: com.valsafen.android.internal.hn.a ->
            scope.p<Retrofit>(
                Retrofit::class,
                com.valsafen.android.internal.`in`.c(HomeApiEndpoint::class),
                null
            ).create(HomeService::class.java)
        }
        // Each definition gets its own qualifier from jn.d.a(), used for both its bean definition
        // and its key.
        val homeScopeQualifier = com.valsafen.android.internal.jn.d.a()
        // Factory kind, so these definitions have no eager-start check on module.a like the audio
        // singletons. Both services share this kind and secondaryTypes.
        val kind = com.valsafen.android.internal.cn.e.Factory
        val secondaryTypes: List<KClass<*>> = emptyList()
        val homeBeanDefinition = com.valsafen.android.internal.cn.a<HomeService>(
            homeScopeQualifier, HomeService::class, null, homeDefinition, kind, secondaryTypes
        )
        // The key is built from the same scope qualifier given to the bean definition, with a null
        // qualifier.
        val homeKey = com.valsafen.android.internal.cn.b.c(homeBeanDefinition.b_4, null, homeScopeQualifier)
        val homeFactory = com.valsafen.android.internal.en.a<HomeService>(homeBeanDefinition)
        com.valsafen.android.internal.gn.a.o(module, homeKey, homeFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, homeFactory)

        // CrmProfileService factory, built from the Retrofit instance qualified by CrmApiEndpoint
        val crmDefinition = { scope: com.valsafen.android.internal.kn.a, _: com.valsafen.android.internal.hn.a ->
            scope.p<Retrofit>(
                Retrofit::class,
                com.valsafen.android.internal.`in`.c(CrmApiEndpoint::class),
                null
            ).create(CrmProfileService::class.java)
        }
        // Reuses kind and secondaryTypes from HomeService, so changing either above changes both
        // definitions.
        val crmScopeQualifier = com.valsafen.android.internal.jn.d.a()
        val crmBeanDefinition = com.valsafen.android.internal.cn.a<CrmProfileService>(
            crmScopeQualifier, CrmProfileService::class, null, crmDefinition, kind, secondaryTypes
        )
        val crmKey = com.valsafen.android.internal.cn.b.c(crmBeanDefinition.b_4, null, crmScopeQualifier)
        val crmFactory = com.valsafen.android.internal.en.a<CrmProfileService>(crmBeanDefinition)
        com.valsafen.android.internal.gn.a.o(module, crmKey, crmFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, crmFactory)
    }, 1, null)
