/*
 * Supplies cast framework options: the receiver application id is read from a string resource, and
 * no additional session providers are declared.
 */
package be.zaltator.player.lib

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

import media.player.core.lib.R

internal class VrtCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.vrt_cast_receiver_app_id))
                .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null declares no extra session providers.
        return null
    }

}
