package com.valsafen.android.internal.endpoints

/**
 * The base URL of the server that the app's servers stand under on this machine: the system
 * property "ketnet.server", with its trailing slash (Retrofit needs it).
 */
fun serverBaseUrl(): String =
    System.getProperty("ketnet.server", "http://localhost:8765/").let { if (it.endsWith("/")) it else "$it/" }
