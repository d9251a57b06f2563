/*
 * Declares a private log tag named for the AES decryptor factory.
 */
@file:JvmName("NativeAesDecryptorFactoryKt")

package com.valsafen.android.core.player.drm

private const val TAG = "NativeAesFactory"
