/*
 * Holds one avatar's id and whether it is drawn as selected.
 */
package com.valsafen.android.internal.avatar

data class AvatarItem(
    val avatarId: String,
    val isSelected: Boolean
)
