/*
 * Stores profiles through ProfileDao and seeds one selected default profile in the background when
 * the table is empty. The two live queries wait for that seeding job before attaching to the DAO's
 * live sources. Adding or updating a profile that is marked selected first clears whichever
 * profile is currently selected. Favourite and seen lists are changed by reading the selected
 * profile, copying it with a new list and writing it back.
 */
package com.valsafen.android.internal.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import be.zaltator.ketnet.data.database.ProfileDao
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.service.ProfileRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileRepositoryImpl(
    profileContentDao: ProfileDao
) : ProfileRepository {

    companion object {
        // Default Avatar
        const val defaultAvatarId = 1

        // Default Level
        const val defaultLevelId = 1

        /**
         * Computed once from the device clock when the companion object is initialised, so it
         * stays fixed for the rest of the process.
         */
        val defaultBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 1
    }

    private val profileDao: ProfileDao = profileContentDao

    private val seeding: Job

    init {
        // Seeding runs in the background, so the constructor returns before the default profile
        // exists; it only inserts when the table is empty. The live queries start after it, as
        // Room may miss a write made while their observers register.
        seeding = CoroutineScope(Dispatchers.IO).launch {
            if (profileDao.getAllProfiles().isEmpty()) {
                profileDao.insertProfile(createDefaultProfile()) // Insert default junior profile
            }
        }
    }

    private fun createDefaultProfile() = Profile(
        id = UUID.randomUUID().toString(),
        firstName = "Junior",
        selected = true,
        avatarId = "junior",
        birthDay = 1,
        birthMonth = 1,
        birthYear = defaultBirthYear
    )

    override fun getLiveActiveProfile(): LiveData<Profile?> {
        return liveData(Dispatchers.IO) {
            // Suspends until seeding finishes, so the first value emitted already includes the
            // default profile when the table started empty.
            seeding.join()
            emitSource(profileDao.loadSelectedProfile())
        }
    }


    override fun getLiveProfiles(): LiveData<List<Profile>> {
        return liveData(Dispatchers.IO) {
            seeding.join()
            emitSource(profileDao.loadAllProfiles())
        }
    }

    override suspend fun addProfile(profile: Profile) {
        withContext(Dispatchers.IO) {
            // Clearing the old selection before the write means later getSelectedProfile calls
            // find this profile rather than the previous one.
            if (profile.selected) {
                refreshSelectedProfile()
            }
            profileDao.insertProfile(profile)
        }
    }

    override suspend fun updateProfile(profile: Profile) {
        withContext(Dispatchers.IO) {
            // If this profile is already the selected one, it is first stored as unselected and
            // then written back as selected by the next call.
            if (profile.selected) {
                refreshSelectedProfile()
            }
            profileDao.updateProfile(profile)
        }
    }

    override suspend fun deleteProfile(profile: Profile) {
        withContext(Dispatchers.IO) { profileDao.deleteProfile(profile) }
    }

    override suspend fun addFavouriteToActiveProfile(favouriteId: String) {
        withContext(Dispatchers.IO) {
            val active = profileDao.getSelectedProfile()
            // Does nothing when no profile is selected.
            active?.let {
                // Appends without checking for duplicates, so adding "a" to ["a"] stores ["a",
                // "a"].
                val newFavourites = (active.favourites + listOf(favouriteId)).toList()
                val updatedProfile = active.copy(favourites = newFavourites)
                profileDao.updateProfile(updatedProfile)
            }
        }
    }

    override suspend fun removeFavouriteFromActiveProfile(favouriteId: String) {
        withContext(Dispatchers.IO) {
            val active = profileDao.getSelectedProfile()
            active?.let {
                // Removes every matching entry, so removing "a" from ["a", "a", "b"] leaves ["b"].
                val newFavourites = it.favourites.filter { favourite -> favourite != favouriteId }
                val updatedProfile = active.copy(favourites = newFavourites)
                profileDao.updateProfile(updatedProfile)
            }
        }
    }

    override suspend fun getProfile(id: String): Profile? {
        return withContext(Dispatchers.IO) { profileDao.getProfile(id) }
    }

    override suspend fun getCurrentActiveProfile(): Profile? {
        return withContext(Dispatchers.IO) { profileDao.getSelectedProfile() }
    }

    /**
     * Has no dispatcher of its own; both callers run it inside their Dispatchers.IO blocks.
     */
    private fun refreshSelectedProfile() {
        // deselect the currently active profile
        val profile = profileDao.getSelectedProfile()
        profile?.let {
            profileDao.updateProfile(profile.copy(selected = false))
        }
    }

    override suspend fun addSeenToActiveProfile(assetId: String) {
        return withContext(Dispatchers.IO) {
            val active = profileDao.getSelectedProfile()
            if (active != null) {
                // Like favourites, seen ids may repeat; lastSeen is set to the same asset id in
                // the same update.
                val newSeen = (active.seen + listOf(assetId)).toList()
                val updatedProfile: Profile = active.copy(seen = newSeen, lastSeen = assetId)
                profileDao.updateProfile(updatedProfile)
            }
        }
    }
}
