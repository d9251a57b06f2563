/*
 * Builds an android.resource uri from the package, type and entry names the resources report for
 * the id.
 */
package com.valsafen.android.internal.util3

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * Uri of a drawable resource (android.resource://package/type/name), for loaders that take uris.
 */
fun getResourceUri(context: Context, @DrawableRes resId: Int): Uri {
    val resources = context.resources
    // For an id the resources do not know, these lookups throw Resources.NotFoundException.
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resId))
        .appendPath(resources.getResourceTypeName(resId))
        .appendPath(resources.getResourceEntryName(resId))
        .build()
}
