/*
 * Declares profile storage: single lookups and changes are suspend calls, while the full list and
 * the active profile are observed through LiveData. The seen and favourite calls name only an item
 * id and act on the active profile.
 */
package be.zaltator.ketnet.domain.service

import androidx.lifecycle.LiveData

import be.zaltator.ketnet.data.model.Profile

interface ProfileRepository {
    fun getLiveProfiles(): LiveData<List<Profile>>

    suspend fun getProfile(id: String): Profile?
    suspend fun getCurrentActiveProfile(): Profile?

    suspend fun addProfile(profile: Profile)
    suspend fun updateProfile(profile: Profile)
    suspend fun deleteProfile(profile: Profile)

    fun getLiveActiveProfile(): LiveData<Profile?>
    suspend fun addSeenToActiveProfile(itemId: String)
    suspend fun addFavouriteToActiveProfile(itemId: String)
    suspend fun removeFavouriteFromActiveProfile(itemId: String)

}
