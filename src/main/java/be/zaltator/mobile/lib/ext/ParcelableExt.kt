/*
 * Module-internal Parcel helpers: a Creator built from a lambda, plus paired readers and writers
 * whose layouts must match. Booleans are stored as int 1 or 0, enums by name, and string maps as a
 * flag int, then a size, then key and value strings.
 */
package be.zaltator.mobile.lib.ext

import android.os.Parcel
import android.os.Parcelable

internal inline fun <reified T> parcelableCreator(crossinline create: (Parcel) -> T) =
    object : Parcelable.Creator<T> {

        override fun createFromParcel(source: Parcel) = create(source)

        override fun newArray(size: Int) = arrayOfNulls<T>(size)
    }

internal fun Parcel.readBooleanCompat(): Boolean {
    return readInt() != 0
}

internal inline fun <reified T : Enum<T>> Parcel.readEnum(): T? {
    // A null string yields null, and an unknown name makes enumValueOf throw.
    return enumValueOf<T>(readString() ?: return null)
}

internal inline fun <reified T : Parcelable>Parcel.readParcelableCompat(): T {
    return readParcelable<T>(T::class.java.classLoader)!!
}

internal fun Parcel.readStringMap(): Map<String, String>? {
    // A leading 0 marks a non-null map, followed by its size and key/value pairs
    return if (readInt() == 0) {
        (0 until readInt())
            .asSequence()
            .map { readString()!! to readString()!! }
            .toMap()
    } else null
}

internal fun Parcel.writeBooleanCompat(value: Boolean) {
    writeInt(if (value) 1 else 0)
}

internal fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeString(value?.name)
}

internal fun Parcel.writeStringsMap(value: Map<String, String>?) {
    // The flag is 1 for null, matching readStringMap, so {a=b} writes 0, 1, "a", "b".
    writeInt(if (value == null) 1 else 0)
    if (value != null) {
        writeInt(value.size)
        value.forEach { (key, value) ->
            writeString(key)
            writeString(value)
        }
    }
}
