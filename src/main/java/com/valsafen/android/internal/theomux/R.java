package com.valsafen.android.internal.theomux;

public final class R {}
