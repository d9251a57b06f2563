package com.tns;

// Stand-in for the NativeScript runtime's com.tns.RuntimeHelper (not served). Plain stand-in: no
// JavaScript engine is started; the runtime only counts as initialized afterwards.

import android.content.Context;

public class RuntimeHelper {
    public static Runtime initRuntime(Context context) {
        Runtime.initialized = true;
        return new Runtime();
    }
}
