/*
 * Room stores each Profile as one table row keyed by id, with ColumnInfo setting column names.
 */
package be.zaltator.ketnet.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Profile(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    val selected: Boolean = false,
    @ColumnInfo(name = "avatar_id") val avatarId: String,
    val favourites: List<String> = emptyList(),
    val seen: List<String> = emptyList(),
    @ColumnInfo(name = "last_seen") val lastSeen: String? = null,
    val gender: String? = null,
    @ColumnInfo(name = "birth_day") val birthDay: Int,
    @ColumnInfo(name = "birth_month") val birthMonth: Int,
    @ColumnInfo(name = "birth_year") val birthYear: Int,
    @ColumnInfo(name = "sounds_enabled") val soundsEnabled: Boolean = true
)
