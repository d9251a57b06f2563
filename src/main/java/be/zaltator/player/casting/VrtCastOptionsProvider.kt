package be.zaltator.player.casting

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.valsafen.android.internal.cast.b

/**
 * Supplies the cast receiver application id from string resources and offers no additional session
 * providers.
 */
class VrtCastOptionsProvider : OptionsProvider {
    @SuppressLint("VisibleForTests")
    override fun getCastOptions(context: Context): CastOptions {
        val castOptions = CastOptions.Builder()
            .setReceiverApplicationId(context.getString(b.m.vrt_cast_receiver_app_id))
            .build()

        return castOptions
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
