package com.valsafen.android.core;

public final class R {}
