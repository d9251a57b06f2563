/*
 * Runs a profile form through steps 0 to MAX_STEPS and saves the result as a new or updated
 * profile. Each setter replaces the immutable NewProfile draft and re-emits it, so the per-field
 * LiveData and canProceed recompute. canProceed also listens to step. When an update id is given,
 * init loads that profile and seeds the draft from it. saveProfile then copies the form fields
 * onto the loaded profile, or adds a new one if none was loaded.
 */
package com.valsafen.android.internal.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.CrmOptIn
import be.zaltator.ketnet.data.model.Gender
import be.zaltator.ketnet.data.model.Profile
import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val settingsRepository: SettingsRepository,
    private val crmProfileService: CrmProfileService,
    private val timer: KetnetTimer,
    isParentalNeeded: Boolean = true,
    updateProfileId: String? = null
) : ViewModel() {

    companion object {
        /**
         * Index of the last step: isNotLastStep is false only here, and updateCanProceed always
         * allows leaving it.
         */
        const val MAX_STEPS = 5
    }

    /**
     * Set only by the load in init; while null, saveProfile adds rather than updates.
     */
    private var currentProfile: Profile? = null

    // The in-progress form. Every change is written to [draft] and then re-emitted
    // through [draftLiveData] so the derived LiveData react.
    private var draft: NewProfile = NewProfile()
    private val draftLiveData = MutableLiveData<NewProfile>()

    val parentalNeeded = MutableLiveData<Boolean>(isParentalNeeded)

    val firstName: LiveData<String?> = draftLiveData.map { it.firstName }
    /**
     * Turns the stored code back into the enum; null or any code other than the MALE and FEMALE
     * codes yields null.
     */
    val gender: LiveData<Gender?> = draftLiveData.map {
        when (it.gender) {
            Gender.MALE.code -> Gender.MALE
            Gender.FEMALE.code -> Gender.FEMALE
            else -> null
        }
    }
    val step = MutableLiveData<Int>(0)
    val birthDay: LiveData<Int> = draftLiveData.map { it.birthDay }
    val birthMonth: LiveData<Int> = draftLiveData.map { it.birthMonth }
    val birthYear: LiveData<Int> = draftLiveData.map { it.birthYear }
    val avatarId: LiveData<String?> = draftLiveData.map { it.avatarId }
    val email = MutableLiveData<String>()
    val canProceed = MediatorLiveData<Boolean>()
    /**
     * For example, step 4 gives true and step 5 gives false.
     */
    val isNotLastStep = step.map { it != MAX_STEPS }

    private val updateProfileId: String? = updateProfileId

    /**
     * Reads the last emitted draft rather than [draft], so a field change only counts after
     * emitDraft has run.
     */
    private fun updateCanProceed(data: MediatorLiveData<Boolean>) {
        val partial = draftLiveData.value
        // Each step may only be left once the field it depends on has been filled in.
        when (step.value) {
            0 -> data.value = partial?.gender != null
            1 -> data.value = partial?.firstName.isNullOrEmpty().not()
            // With the defaults of NewProfile (birth year is the current year minus one, day and
            // month 1), steps 2 and 3 can be left without any input.
            2 -> data.value = partial?.let { it.birthYear > 0 } == true
            3 -> data.value = partial?.let { it.birthDay > 0 && it.birthMonth > 0 } == true
            4 -> data.value = partial?.let { !it.avatarId.isNullOrEmpty() } == true
            5 -> data.value = true
            else -> data.value = false
        }
    }

    init {
        // Both sources feed the same check, so it is re-run whenever either the step or the draft
        // changes.
        canProceed.addSource(step) { updateCanProceed(canProceed) }
        canProceed.addSource(draftLiveData) { updateCanProceed(canProceed) }
        // postValue delivers the stored email on the main thread later, not during construction.
        email.postValue(settingsRepository.email)
        if (this.updateProfileId != null) {
            viewModelScope.launch {
                currentProfile = profileRepository.getProfile(this@ProfileViewModel.updateProfileId)
                // If no profile comes back, the draft keeps its defaults and a later save adds a
                // new profile.
                currentProfile?.let {
                    draft = toDraft(it)
                    emitDraft()
                }
            }
        }
    }

    fun saveProfile() {
        // Silently does nothing while the draft still has empty text fields.
        val profile = draft.toProfile() ?: return
        currentProfile?.let {
            // copy keeps the loaded profile's id and every field not listed, so only the form
            // fields are overwritten.
            val copy = it.copy(
                firstName = profile.firstName,
                avatarId = profile.avatarId,
                gender = profile.gender,
                birthDay = profile.birthDay,
                birthMonth = profile.birthMonth,
                birthYear = profile.birthYear,
            )
            viewModelScope.launch { profileRepository.updateProfile(copy) }
        } ?: viewModelScope.launch { profileRepository.addProfile(profile) }
    }

    fun subscribeCrm(email: String) {
        // Uses the last emitted first name and skips the request if there is none.
        val firstName = firstName.value ?: return
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(Dispatchers.IO) {
            val subscribed = try {
                val response = crmProfileService.optInAsync(CrmOptIn(email = email, firstName = firstName))
                // The result is compared case-insensitively. Any other result or any exception
                // leaves the settings untouched.
                response.result.lowercase() == "ok"
            } catch (e: Exception) {
                false
            }
            if (subscribed) {
                settingsRepository.setFirstName(firstName)
                settingsRepository.setEmail(email)
            }
        }
    }

    fun unlockTimerIfLocked() {
        if (timer.liveParentalLocked.value == true) {
            timer.unlockTimer()
        }
        // Cleared whether or not the timer was locked.
        parentalNeeded.value = false
    }

    fun setAvatarId(avatarId: String) {
        draft = draft.copy(avatarId = avatarId)
        emitDraft()
    }

    fun setBirthDay(birthDay: Int) {
        draft = draft.copy(birthDay = birthDay)
        emitDraft()
    }

    fun setBirthMonth(birthMonth: Int) {
        draft = draft.copy(birthMonth = birthMonth)
        emitDraft()
    }

    fun setBirthYear(birthYear: Int) {
        draft = draft.copy(birthYear = birthYear)
        emitDraft()
    }

    fun setStep(step: Int) {
        // The step is posted, so emitDraft re-checks canProceed at once with the old step, and the
        // check runs again when the new step is delivered.
        this.step.postValue(step)
        emitDraft()
    }

    fun setFirstName(firstName: String) {
        draft = draft.copy(firstName = firstName)
        emitDraft()
    }

    fun setGender(gender: Gender) {
        // Stores the enum's code string, matching what the gender mapping above decodes.
        draft = draft.copy(gender = gender.code)
        emitDraft()
    }

    fun toDraft(profile: Profile): NewProfile {
        return NewProfile(
            firstName = profile.firstName,
            avatarId = profile.avatarId,
            gender = profile.gender,
            birthDay = profile.birthDay,
            birthMonth = profile.birthMonth,
            birthYear = profile.birthYear
        )
    }

    fun emitDraft() {
        // A direct set, so it must be called on the main thread, unlike the posted step and email.
        draftLiveData.value = draft
    }

    private fun NewProfile.toProfile(): Profile? {
        // Returns null until every text field is filled. Birth values are only rejected below
        // zero, so 0 passes. The result always has a fresh random id and selected set.
        return if (firstName.isNullOrEmpty() || gender.isNullOrEmpty() || birthDay < 0 || birthMonth < 0 || birthYear < 0 || avatarId.isNullOrEmpty()) null else
            Profile(
                id = UUID.randomUUID().toString(),
                firstName = firstName,
                avatarId = avatarId,
                gender = gender,
                birthDay = birthDay,
                birthMonth = birthMonth,
                birthYear = birthYear,
                selected = true,
            )
    }

    /**
     * Birth fields default to 1 January of the previous calendar year, so toProfile's non-negative
     * checks pass them unchanged.
     */
    data class NewProfile(
        val firstName: String? = null,
        val avatarId: String? = null,
        val gender: String? = null,
        val birthDay: Int = 1,
        val birthMonth: Int = 1,
        val birthYear: Int = Calendar.getInstance().get(Calendar.YEAR) - 1
    )
}
