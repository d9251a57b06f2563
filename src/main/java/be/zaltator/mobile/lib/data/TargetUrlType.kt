/*
 * Wraps a raw stream-type string, which the TargetUrl comparators match by its text.
 */
package be.zaltator.mobile.lib.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@Parcelize
@JvmInline
value class TargetUrlType(val value: String) : Parcelable
