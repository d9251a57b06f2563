/*
 * Keeps a parent's first name, surname and email as observable values, filled from the settings
 * repository when the view model is created. submitOptIn sends the email and first name to the CRM
 * service on the IO dispatcher. Only an "ok" result saves all three values to settings and posts
 * them. A failure or an exception posts the stored values again instead.
 */
package com.valsafen.android.internal.parentconsent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.zaltator.ketnet.data.model.CrmOptIn
import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.service.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OptInViewModel(
        private val settingsRepository: SettingsRepository,
        private val crmProfileService: CrmProfileService,
) : ViewModel() {
    val emailLiveData = MutableLiveData<String>()

    val firstNameLiveData = MutableLiveData<String>()

    val surNameLiveData = MutableLiveData<String>()

    init {
        loadSettings()
    }

    // region public methods
    fun submitOptIn(firstName: String, surName: String, email: String) {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = try {
                val optInResponse = crmProfileService.optInAsync(CrmOptIn(email = email, firstName = firstName))
                // The result is compared case-insensitively, so "OK" and "Ok" both count as
                // success.
                optInResponse.result.lowercase() == "ok"
            } catch (e: Exception) {
                false
            }
            if (result) {
                settingsRepository.apply {
                    this.setFirstName(firstName)
                    this.setSurName(surName)
                    this.setEmail(email)
                }
                this@OptInViewModel.firstNameLiveData.postValue(firstName)
                this@OptInViewModel.surNameLiveData.postValue(surName)
                this@OptInViewModel.emailLiveData.postValue(email)
            } else {
                // Posting the saved values again resets observers to the last stored state, not to
                // the rejected input.
                loadSettings()
            }
        }
    }
    // endregion

    // region private functions
    private fun loadSettings() {
        firstNameLiveData.postValue(settingsRepository.firstName)
        surNameLiveData.postValue(settingsRepository.surName)
        emailLiveData.postValue(settingsRepository.email)
    }
    // endregion
}
