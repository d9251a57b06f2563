/*
 * Supplies one shared GlobalCast, created on the first getInstance call and reused after that; it
 * holds no Chromecast of its own and asks GlobalChromecastImpl for its instance on each call.
 */
package com.valsafen.android.internal.casting;

import com.valsafen.android.api.cast.GlobalCast;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.chromecast.GlobalChromecastImpl;

public class GlobalCastImpl implements GlobalCast {
    private static GlobalCastImpl singleton;

    public static GlobalCastImpl getInstance() {
        if (singleton == null) {
            singleton = new GlobalCastImpl();
        }

        return singleton;
    }

    private GlobalCastImpl() {

    }

    @Override
    public GlobalChromecast getChromeCast() {
        return GlobalChromecastImpl.getInstance();
    }
}
