/*
 * Declares the Koin view model definitions for the app's screens and registers them in one module.
 * When a view model is requested, Koin calls the matching nested object's invoke with the current
 * scope and the caller's parameters. That invoke looks up shared services by type in the scope,
 * such as the profile, content and settings repositories, the timer and the CRM profile service.
 * It reads any caller-supplied values by position and passes everything to the view model
 * constructor. ModuleDefinition itself is the declaration lambda handed to org.koin.dsl.module in
 * AppModuleKt. Nothing is built until a view model is asked for.
 */
package com.valsafen.android.internal.di3

import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import com.valsafen.android.internal.search.SearchViewModel as ContentProfileViewModel
import com.valsafen.android.internal.contentviewmodel.ContentViewModel
import com.valsafen.android.internal.detail.DetailViewModel
import com.valsafen.android.internal.drawing.DrawingViewModel
import com.valsafen.android.internal.drawing.DrawingViewModel2
import com.valsafen.android.internal.favourites.CategoryViewModel
import com.valsafen.android.internal.favourites2.FavouritesViewModel
import com.valsafen.android.internal.home.HomeViewModel
import com.valsafen.android.internal.parentconsent.OptInViewModel
import com.valsafen.android.internal.profile.ProfileViewModel
import com.valsafen.android.internal.profile.ProfileViewModel2
import com.valsafen.android.internal.profiles2.ProfileViewModel as ProfileContentViewModel
import com.valsafen.android.internal.soundsettings.SoundSettingsViewModel
import com.valsafen.android.internal.sumgame.SumViewModel
import com.valsafen.android.internal.timer.TimerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Each nested object below builds one view model type. It gets a scope for resolving shared
 * services and a parameter holder for values the caller supplies when it asks for an instance.
 * invoke wires all fifteen builders into the module.
 */
object ModuleDefinition :
    kotlin.jvm.internal.Lambda<Unit>(1),
    Function1<org.koin.core.module.Module, Unit> {

    /**
     * Builds OptInViewModel from the settings repository and the CRM profile service. It reads no
     * parameters, so callers need not pass any.
     */
    object SettingsViewModelDefinition :
        kotlin.jvm.internal.Lambda<OptInViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OptInViewModel> {
        /**
         * Koin calls this invoke to build the view model; the Lambda arity of 2 matches its scope
         * and parameters arguments, as in every builder below.
         */
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): OptInViewModel {
            // Each get passes a null qualifier and null parameters, so it resolves the unnamed
            // definition of that type and forwards none of this view model's parameters to it; if
            // no such definition is loaded, building the view model fails.
            return OptInViewModel(
                scope.get<SettingsRepository>(SettingsRepository::class, null, null),
                scope.get<CrmProfileService>(CrmProfileService::class, null, null),
            )
        }
    }

    /**
     * Builds the profiles2 ProfileViewModel, imported as ProfileContentViewModel so it can sit
     * beside the profile package's ProfileViewModel. The two are distinct types, so their
     * registrations do not collide.
     */
    object ProfileContentViewModelDefinition :
        kotlin.jvm.internal.Lambda<ProfileContentViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProfileContentViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): ProfileContentViewModel {
            return ProfileContentViewModel(
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
                scope.get<ContentRepository>(ContentRepository::class, null, null),
            )
        }
    }

    /**
     * Builds ProfileViewModel2 from the profile repository alone, with no caller values.
     */
    object ProfileViewModel2Definition :
        kotlin.jvm.internal.Lambda<ProfileViewModel2>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProfileViewModel2> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): ProfileViewModel2 {
            return ProfileViewModel2(
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds the profile package's ProfileViewModel, the only builder here that reads two caller
     * values on top of four services.
     */
    object ProfileViewModelDefinition :
        kotlin.jvm.internal.Lambda<ProfileViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProfileViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): ProfileViewModel {
            // Position 0 must be a Boolean: with parametersOf(true, someScope), isParent is true
            // and profileScope is someScope. If fewer values are passed or a type differs, Koin
            // fails the lookup instead of building the view model.
            val isParent: Boolean = parameters.elementAt<Boolean>(0, Boolean::class)
            // Position 1 must be a String, so the caller's parameter order is fixed as Boolean
            // first, then String.
            val profileScope = parameters.elementAt<String>(1, String::class)
            // Constructor arguments are positional: the four services come first, then isParent
            // and profileScope.
            return ProfileViewModel(
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
                scope.get<SettingsRepository>(SettingsRepository::class, null, null),
                scope.get<CrmProfileService>(CrmProfileService::class, null, null),
                scope.get<KetnetTimer>(KetnetTimer::class, null, null),
                isParent,
                profileScope,
            )
        }
    }

    /**
     * Builds SoundSettingsViewModel from the profile repository; no parameters are read.
     */
    object SoundSettingsViewModelDefinition :
        kotlin.jvm.internal.Lambda<SoundSettingsViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SoundSettingsViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): SoundSettingsViewModel {
            return SoundSettingsViewModel(
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds SumViewModel with no dependencies. Unlike the others this object is internal, so it
     * can be named only within the same Kotlin compilation module, though the view model it
     * registers resolves anywhere this Koin module is loaded.
     */
    internal object EmptyViewModelDefinition :
        kotlin.jvm.internal.Lambda<SumViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SumViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): SumViewModel {
            // Scope and parameters are ignored; nothing is looked up before construction.
            return SumViewModel()
        }
    }

    /**
     * Builds HomeViewModel from the content, settings and profile repositories, passed in that
     * argument order.
     */
    object ContentSettingsProfileDefinition :
        kotlin.jvm.internal.Lambda<HomeViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, HomeViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): HomeViewModel {
            return HomeViewModel(
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<SettingsRepository>(SettingsRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds DrawingViewModel; this builder and the DrawingViewModel2 one below take the same
     * inputs in the same order.
     */
    object ContentProfileStringDefinition :
        kotlin.jvm.internal.Lambda<DrawingViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DrawingViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): DrawingViewModel {
            // Position 0 is read as a String: requesting with parametersOf(someId) passes someId
            // as the first constructor argument. Requesting with no parameters makes the lookup
            // fail.
            val contentRecordId = parameters.elementAt<String>(0, String::class)
            return DrawingViewModel(
                contentRecordId,
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds DrawingViewModel2 exactly as the builder above builds DrawingViewModel.
     */
    object ContentProfileIdDefinition :
        kotlin.jvm.internal.Lambda<DrawingViewModel2>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DrawingViewModel2> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): DrawingViewModel2 {
            // Same contract as the DrawingViewModel builder: one String at position 0.
            val contentRecordId = parameters.elementAt<String>(0, String::class)
            return DrawingViewModel2(
                contentRecordId,
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds ContentViewModel from one caller-supplied String plus the content and profile
     * repositories.
     */
    object ContentProfileTokenDefinition :
        kotlin.jvm.internal.Lambda<ContentViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContentViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): ContentViewModel {
            // The String at position 0 becomes the first constructor argument, ahead of the
            // repositories.
            val name = parameters.elementAt<String>(0, String::class)
            return ContentViewModel(
                name,
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds CategoryViewModel with the same shape as the ContentViewModel builder: one String
     * parameter, then the content and profile repositories.
     */
    object ContentProfileNameDefinition :
        kotlin.jvm.internal.Lambda<CategoryViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CategoryViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): CategoryViewModel {
            // The caller must pass this String when asking for CategoryViewModel, for example
            // parametersOf(value); a non-String at position 0 fails the lookup.
            val name = parameters.elementAt<String>(0, String::class)
            return CategoryViewModel(
                name,
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds DetailViewModel the same way: one String parameter, then the content and profile
     * repositories.
     */
    object ContentProfileItemDefinition :
        kotlin.jvm.internal.Lambda<DetailViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DetailViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): DetailViewModel {
            // Read as a String from position 0 only; any extra values the caller passes are
            // ignored.
            val name = parameters.elementAt<String>(0, String::class)
            return DetailViewModel(
                name,
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds FavouritesViewModel; its constructor takes the profile repository before the content
     * repository, the reverse of most builders here.
     */
    object ProfileContentStateDefinition :
        kotlin.jvm.internal.Lambda<FavouritesViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FavouritesViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): FavouritesViewModel {
            return FavouritesViewModel(
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
                scope.get<ContentRepository>(ContentRepository::class, null, null),
            )
        }
    }

    /**
     * Builds the search package's SearchViewModel, imported under the alias
     * ContentProfileViewModel, from the content and profile repositories with no caller values.
     */
    object ContentProfileDefinition :
        kotlin.jvm.internal.Lambda<ContentProfileViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContentProfileViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): ContentProfileViewModel {
            return ContentProfileViewModel(
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds TimerViewModel around the timer service.
     */
    object TimerViewModelDefinition :
        kotlin.jvm.internal.Lambda<TimerViewModel>(2),
        Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TimerViewModel> {
        override fun invoke(
            scope: org.koin.core.scope.Scope,
            parameters: org.koin.core.parameter.ParametersHolder
        ): TimerViewModel {
            // KetnetTimer is resolved by type from the scope, the same lookup the ProfileViewModel
            // builder performs.
            return TimerViewModel(scope.get<KetnetTimer>(KetnetTimer::class, null, null))
        }
    }

    // Each view model is registered as a factory definition in the root scope.
    override fun invoke(module: org.koin.core.module.Module) {
        // viewModel registers a factory in the root scope with no secondary types, so all
        // fifteen registrations below are registered the same way. The type it registers is the
        // return type of the builder object passed to it.
        module.viewModel(null, ContentSettingsProfileDefinition)

        // Registration order does not affect lookups, since each definition is keyed by the type
        // its builder returns.
        module.viewModel(null, ContentProfileStringDefinition)

        module.viewModel(null, ContentProfileIdDefinition)

        module.viewModel(null, ContentProfileTokenDefinition)

        module.viewModel(null, ContentProfileNameDefinition)

        module.viewModel(null, ContentProfileItemDefinition)

        module.viewModel(null, ProfileContentStateDefinition)

        // The type registered here is SearchViewModel, the alias's target, not a type named
        // ContentProfileViewModel.
        module.viewModel(null, ContentProfileDefinition)

        module.viewModel(null, TimerViewModelDefinition)

        module.viewModel(null, SettingsViewModelDefinition)

        module.viewModel(null, ProfileContentViewModelDefinition)

        module.viewModel(null, ProfileViewModel2Definition)

        // Callers requesting this view model must supply the Boolean and String parameters its
        // builder reads.
        module.viewModel(null, ProfileViewModelDefinition)

        module.viewModel(null, SoundSettingsViewModelDefinition)

        // A builder object with no registration line is never called, and its view model cannot be
        // obtained through Koin.
        module.viewModel(null, EmptyViewModelDefinition)
    }
}
