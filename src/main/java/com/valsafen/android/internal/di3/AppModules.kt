/*
 * Declares a Koin module that binds four domain interfaces to concrete implementations as
 * singletons. Each single block runs lazily the first time its interface is requested, and the
 * same instance is returned afterwards. Dependencies come from the same Koin graph through get(),
 * so the timer receives the SettingsRepository singleton defined here.
 */
@file:JvmName("AppModules")

package com.valsafen.android.internal.di3

import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import androidx.preference.PreferenceManager
import com.valsafen.android.internal.contentrepo.ContentRepositoryImpl
import com.valsafen.android.internal.r5.ParentalLockTimer
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.valsafen.android.internal.profiles.ProfileRepositoryImpl
import com.valsafen.android.internal.settings.SettingsRepositoryImpl

/**
 * Returns the main koin module configured to inject the app components.
 */
val mainModule = module {
    single<ProfileRepository> {
        // The DAO is looked up by the "profile_database" qualifier, so resolution fails if no
        // definition carries that exact name.
        ProfileRepositoryImpl(
            profileContentDao = get(
                qualifier = named("profile_database"),
            ),
        )
    }
    single<ContentRepository> {
        // Each cache and DAO is picked by its own named qualifier, because several of them share a
        // type and an unqualified get() could not tell them apart.
        ContentRepositoryImpl(
            context = get(),
            homeService = get(),
            homeContentCache = get(named("home_content_database")),
            categoryContentCache = get(named("category_content_database")),
            searchContentCache = get(named("search_content_database")),
            juniorContentDao = get(named("junior_content_database")),
            activeJuniorContentDao = get(named("active_junior_content_database")),
        )
    }
    single<SettingsRepository> {
        // Uses the app-wide default SharedPreferences, so androidContext() must have been supplied
        // when Koin was started.
        val preferences = PreferenceManager.getDefaultSharedPreferences(androidContext())
        SettingsRepositoryImpl(preferences)
    }
    single<KetnetTimer> {
        ParentalLockTimer(
            settingsRepository = get(),
        )
    }
}
