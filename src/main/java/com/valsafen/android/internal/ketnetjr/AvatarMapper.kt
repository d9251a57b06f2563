/*
 * Maps a profile name string to the drawable resource id of its avatar. The PROFILE_ constants
 * hold the accepted names, and getAvatarResource matches the given name against them with exact,
 * case-sensitive string equality.
 */
package com.valsafen.android.internal.ketnetjr

import be.zaltator.ketnet.ketnetjr.R

object AvatarMapper {

    /**
     * Has no branch in getAvatarResource, so this name resolves to the logo drawable through the
     * else branch.
     */
    const val PROFILE_JUNIOR = "junior"
    const val PROFILE_KAATJE = "kaatje"
    const val PROFILE_VIKTOR = "viktor"
    const val PROFILE_KAMIEL = "kamiel"

    const val PROFILE_FRITS = "frits"
    const val PROFILE_EEND = "eend"
    const val PROFILE_SCHAAP = "schaap"
    const val PROFILE_SOKPOP = "sokpop"
    const val PROFILE_SARAH = "sarah"

    const val PROFILE_BOER = "boer"
    const val PROFILE_BRANDWEER = "brandweer"
    const val PROFILE_POLITIE = "politie"
    const val PROFILE_VUILNIS = "vuilnis"

    const val PROFILE_TRUCK = "truck"
    const val PROFILE_PILOOT = "piloot"
    const val PROFILE_KOK = "kok"
    const val PROFILE_WERKMAN = "werkman"

    fun getAvatarResource(
        profileName: String
    ): Int {
        // Any unlisted name falls through to avatar_logo; for example "Kaatje" with a capital K
        // does not equal PROFILE_KAATJE and so returns avatar_logo, not avatar_kaatje.
        return when (profileName) {
            PROFILE_KAATJE -> R.drawable.avatar_kaatje
            PROFILE_VIKTOR -> R.drawable.avatar_viktor
            PROFILE_KAMIEL -> R.drawable.avatar_kamiel

            PROFILE_FRITS -> R.drawable.avatar_frits
            PROFILE_EEND -> R.drawable.avatar_eend
            PROFILE_SCHAAP -> R.drawable.avatar_schaap
            PROFILE_SOKPOP -> R.drawable.avatar_sokpop
            PROFILE_SARAH -> R.drawable.avatar_sarah

            PROFILE_BOER -> R.drawable.avatar_boer
            PROFILE_BRANDWEER -> R.drawable.avatar_brandweer
            PROFILE_POLITIE -> R.drawable.avatar_politie
            PROFILE_VUILNIS -> R.drawable.avatar_vuilnis

            PROFILE_TRUCK -> R.drawable.avatar_truck
            PROFILE_PILOOT -> R.drawable.avatar_piloot
            PROFILE_KOK -> R.drawable.avatar_kok
            PROFILE_WERKMAN -> R.drawable.avatar_werkman
            else -> R.drawable.avatar_logo
        }
    }
}
