/*
 * Configures the app-wide Glide image loader, replacing its disk cache with one kept in the app's
 * internal cache directory and capped at a fixed size.
 */
package be.zaltator.ketnet.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class KetnetGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 * 1024 * 50 is 52,428,800 bytes, that is 50 MiB; it is widened to Long for the
        // factory.
        val diskCacheSizeBytes = 1024 * 1024 * 50
        val diskCacheFactory = InternalCacheDiskCacheFactory(
            context,
            diskCacheSizeBytes.toLong()
        )
        builder.setDiskCache(diskCacheFactory)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    }

    companion object {
        const val DEFAULT_LIMIT = 50
    }
}
