package com.valsafen.android.internal.buildsettings

import be.zaltator.ketnet.data.deserializer.ContentDataDeserializer
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.network.Domain
import com.valsafen.android.internal.apikey.ApiKeyInterceptor
import com.valsafen.android.internal.domain.PrimaryDomain
import com.valsafen.android.internal.domain.SecondaryDomain
import com.valsafen.android.internal.domain.TertiaryDomain
import com.valsafen.android.internal.`in`.TypeQualifier
import com.valsafen.android.internal.lm.androidContext
import com.valsafen.android.internal.mn.module
import retrofit2.Retrofit

val NetworkModule = module {

    // Each client is a single keyed by its domain type. Injection must use the matching
    // TypeQualifier to get the right instance.
    single<Retrofit>(TypeQualifier(PrimaryDomain::class)) {
        Domain.retrofitBuilder(PrimaryDomain, androidContext(), false) {
            // Only the primary-domain client gets the ApiKeyInterceptor and the ContentData
            // deserializer. The secondary and tertiary clients use defaults apart from logging.
            okHttpClient {
                c(ApiKeyInterceptor())
            }

            logging {
                level = HttpLogConfig.level
            }

            gson {
                m(ContentData::class.java, ContentDataDeserializer())
            }
        }
    }

    single<Retrofit>(TypeQualifier(SecondaryDomain::class)) {
        Domain.retrofitBuilder(SecondaryDomain, androidContext(), false) {
            logging {
                level = HttpLogConfig.level
            }
        }
    }

    single<Retrofit>(TypeQualifier(TertiaryDomain::class)) {
        Domain.retrofitBuilder(TertiaryDomain, androidContext(), false) {
            logging {
                level = HttpLogConfig.level
            }
        }
    }
}
