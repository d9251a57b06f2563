/*
 * Media route button that hooks itself into the Cast framework through CastButtonFactory as soon
 * as it is constructed.
 */
package com.valsafen.android.internal.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory

class CastMediaRouteButton(context: Context) : MediaRouteButton(context) {
    init {
        CastButtonFactory.setUpMediaRouteButton(context, this)
    }
}
