/*
 * Gives the Cast framework its options, naming the receiver application through the
 * vrt_cast_receiver_app_id string resource, and adds no extra session providers beyond the
 * framework's own Cast sessions.
 */
package be.zaltator.player.casting

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import be.zaltator.ketnet.ketnetjr.R

class VrtCastOptionsProvider : OptionsProvider {
    @SuppressLint("VisibleForTests")
    override fun getCastOptions(context: Context): CastOptions {
        val castOptions = CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.vrt_cast_receiver_app_id))
            .build()

        return castOptions
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
