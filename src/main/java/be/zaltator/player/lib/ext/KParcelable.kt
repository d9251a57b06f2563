/*
 * Declares a marker interface that extends Parcelable and adds no members.
 */
package be.zaltator.player.lib.ext

import android.os.Parcelable

interface KParcelable : Parcelable
