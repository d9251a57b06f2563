/*
 * Holds optional descriptive fields for an item, which can be written both by
 * kotlinx.serialization and as an Android Parcelable.
 */
package be.zaltator.player.core

import android.os.Parcelable
import com.valsafen.android.internal.playback.PropertiesSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class MetaData(
    val title: String? = null,
    val analyticsTitle: String? = null,
    val analyticsReference: String? = null,
    val episodeId: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val extras: Map<String, String>? = mapOf(),
    val cimMetaData: CimMetaData? = null,
    @Serializable(with = PropertiesSerializer::class) val ebaContexts: @RawValue Map<String, Map<String, @Contextual Any?>>? = null,
    val category: String? = null,
) : Parcelable
