@file:JvmName("KoinContextHandler")

package com.valsafen.android.internal.di

/**
 * @deprecated KoinContextHandler is deprecated. Now use GlobalContext
 * */
@Deprecated("KoinContextHandler is deprecated. Now use GlobalContext")
public fun init() {
    // No-op
}
