/*
 * Reads and writes profiles, including the profile marked as selected, both as LiveData and as
 * blocking calls.
 */
package be.zaltator.ketnet.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import be.zaltator.ketnet.data.model.Profile

@Dao
interface ProfileDao {

    /**
     * The LiveData emits again whenever the profile table changes.
     */
    @Query("SELECT * FROM profile")
    fun loadAllProfiles(): LiveData<List<Profile>>

    /**
     * Returns null when no profile has that id.
     */
    @Query("SELECT * FROM profile WHERE id=:id")
    fun getProfile(id: String): Profile?

    @Query("SELECT * FROM profile")
    fun getAllProfiles(): List<Profile>

    /**
     * A profile counts as selected when its selected column is 1; with none flagged this returns
     * null.
     */
    @Query("SELECT * FROM profile WHERE selected = 1")
    fun getSelectedProfile(): Profile?

    @Query("SELECT * FROM profile WHERE selected = 1")
    fun loadSelectedProfile(): LiveData<Profile?>

    /**
     * Matches the stored row by primary key; if none matches, nothing changes.
     */
    @Update
    fun updateProfile(profile: Profile)

    /**
     * Inserting an existing id replaces that profile.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(profile: Profile)

    /**
     * Deletes by primary key only.
     */
    @Delete
    fun deleteProfile(profile: Profile)
}
