/*
 * Implements Cast by wrapping the given integration in one ChromecastWrapper at construction, then
 * answering every call through that wrapper.
 */
package com.valsafen.android.internal.casting;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.internal.chromecast.ChromecastWrapper;
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration;

public class CastImpl implements Cast {

    @NonNull
    private final ChromecastWrapper chromecast;

    public CastImpl(InternalCastIntegration cast) {
        chromecast = new ChromecastWrapper(cast);
    }

    @NonNull
    @Override
    public ChromecastWrapper getChromecast() {
        return chromecast;
    }

    @Override
    public boolean isCasting() {
        return chromecast.isCasting();
    }
}
