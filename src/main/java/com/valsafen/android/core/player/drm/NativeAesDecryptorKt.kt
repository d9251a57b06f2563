/*
 * Declares a private log tag named for the native AES decryptor.
 */
@file:JvmName("NativeAesDecryptorKt")

package com.valsafen.android.core.player.drm

private const val TAG = "NativeAesDecryptor"
