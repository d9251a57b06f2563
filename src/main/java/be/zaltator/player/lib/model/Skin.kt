/*
 * Defines a fixed set of skins, each a stylesheet name with an optional script. A skin is parceled
 * by writing only its stylesheet name, and reading maps that name back to the matching singleton
 * object.
 */
package be.zaltator.player.lib.model

import android.os.Parcel
import android.os.Parcelable

import be.zaltator.mobile.lib.ext.KParcelable

sealed class Skin(val stylesheet: String, val script: String? = null) : KParcelable {
    object Sporza : Skin("sporza.css")
    object Vrt : Skin("vrt.css")
    object VrtNu : Skin("vrtnu.css")
    object VrtNws : Skin("vrtnws.css")
    object KetnetJr : Skin("ketnetJr.css", "ketnetJr.js")
    object StuBru : Skin("stubru.css")
    object Radio1 : Skin("radio1.css")
    object Mnm : Skin("mnm.css")
    object Klara : Skin("klara.css")
    object Radio2 : Skin("radio2.css")


    /**
     * Only the stylesheet goes into the parcel, because reading rebuilds the whole object, script
     * included, from that name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(stylesheet)
    }

    companion object CREATOR: Parcelable.Creator<Skin> {
        override fun newArray(size: Int) = arrayOfNulls<Skin>(size)
        /**
         * For example, "radio1.css" yields Radio1; any name not listed, including Vrt's own
         * stylesheet, falls back to Vrt, and a null string throws through !!.
         */
        override fun createFromParcel(source: Parcel) = when (source.readString()!!) {
            Sporza.stylesheet -> Sporza
            VrtNu.stylesheet -> VrtNu
            VrtNws.stylesheet -> VrtNws
            KetnetJr.stylesheet -> KetnetJr
            StuBru.stylesheet -> StuBru
            Radio1.stylesheet -> Radio1
            Mnm.stylesheet -> Mnm
            Klara.stylesheet -> Klara
            Radio2.stylesheet -> Radio2
            else -> Vrt
        }
    }
}
