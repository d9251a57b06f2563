package com.google.android.gms.ads.identifier;

// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier is not on the
// class path). Plain stand-in: no advertising id is available, so every request fails as it does on
// a device without Google Play services.

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
