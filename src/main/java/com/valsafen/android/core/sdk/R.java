package com.valsafen.android.core.sdk;

public final class R {

    public static final class id {
        public static final int auto = com.valsafen.android.dist.R.id.auto;
        public static final int none = com.valsafen.android.dist.R.id.none;
    }
}
