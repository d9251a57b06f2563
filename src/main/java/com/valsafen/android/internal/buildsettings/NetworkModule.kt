/*
 * Registers two Retrofit singletons with Koin, one per endpoint, each keyed by a TypeQualifier on
 * its endpoint class. Consumers must ask for the matching qualifier to get the right client. Each
 * block configures the builder through okHttpClient, logging and gson.
 */
package com.valsafen.android.internal.buildsettings

import be.zaltator.ketnet.data.deserializer.ContentDataDeserializer
import be.zaltator.ketnet.data.model.ContentData
import be.zaltator.ketnet.network.Domain
import com.valsafen.android.internal.apikey.ApiKeyInterceptor
import com.valsafen.android.internal.endpoints.CrmApiEndpoint
import com.valsafen.android.internal.endpoints.HomeApiEndpoint
import org.koin.core.qualifier.TypeQualifier
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

val NetworkModule = module {

    // Koin builds this client once, on first request, and reuses it afterwards.
    single<Retrofit>(TypeQualifier(HomeApiEndpoint::class)) {
        HomeApiEndpoint.retrofitBuilder(androidContext(), false) {
            // Only the primary-domain client gets the ApiKeyInterceptor and the ContentData
            // deserializer. The CRM client uses defaults apart from logging.
            okHttpClient {
                addInterceptor(ApiKeyInterceptor())
            }

            logging {
                // With HttpLogConfig.level set to NONE, this interceptor logs nothing.
                level = HttpLogConfig.level
            }

            gson {
                registerTypeAdapter(ContentData::class.java, ContentDataDeserializer())
            }
        }
    }

    // Requesting Retrofit without this qualifier or the HomeApiEndpoint one matches neither
    // definition.
    single<Retrofit>(TypeQualifier(CrmApiEndpoint::class)) {
        CrmApiEndpoint.retrofitBuilder(androidContext(), false) {
            logging {
                level = HttpLogConfig.level
            }
        }
    }
}
