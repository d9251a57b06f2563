package com.tns;

// Stand-in for the NativeScript runtime's com.tns.Runtime (not served; its npm build is Android-native
// and cannot load on the JVM). Plain stand-in: it records whether initRuntime ran and nothing more.

public class Runtime {
    static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }
}
