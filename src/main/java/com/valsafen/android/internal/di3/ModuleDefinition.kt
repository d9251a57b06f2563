package com.valsafen.android.internal.di3

import be.zaltator.ketnet.domain.api.CrmProfileService
import be.zaltator.ketnet.domain.service.ContentRepository
import be.zaltator.ketnet.domain.service.KetnetTimer
import be.zaltator.ketnet.domain.service.ProfileRepository
import be.zaltator.ketnet.domain.service.SettingsRepository
import com.valsafen.android.internal.contentprofile.ContentProfileViewModel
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
import com.valsafen.android.internal.profilecontent.ProfileContentViewModel
import com.valsafen.android.internal.soundsettings.SoundSettingsViewModel
import com.valsafen.android.internal.sumgame.SumViewModel
import com.valsafen.android.internal.timer.TimerViewModel

/**
 * Each nested object below builds one view model type. It gets a scope for resolving shared
 * services and a parameter holder for values the caller supplies when it asks for an instance.
 * invoke wires all fourteen builders into the module.
 */
object ModuleDefinition :
    com.valsafen.android.internal.qh.j0<Unit>(1),
    Function1<com.valsafen.android.internal.gn.a, Unit> {

    /**
     * Builds OptInViewModel from the settings repository and the CRM profile service. Caller
     * parameters are never read.
     */
    object SettingsViewModelDefinition :
        com.valsafen.android.internal.qh.j0<OptInViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, OptInViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): OptInViewModel {
            return OptInViewModel(
                scope.p<SettingsRepository>(SettingsRepository::class, null, null),
                scope.p<CrmProfileService>(CrmProfileService::class, null, null),
            )
        }
    }

    /**
     * Profile repository first, then content repository. This follows the ProfileContentViewModel
     * constructor order.
     */
    object ProfileContentViewModelDefinition :
        com.valsafen.android.internal.qh.j0<ProfileContentViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, ProfileContentViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): ProfileContentViewModel {
            return ProfileContentViewModel(
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
                scope.p<ContentRepository>(ContentRepository::class, null, null),
            )
        }
    }

    /**
     * Needs only the profile repository and ignores caller parameters.
     */
    object ProfileViewModel2Definition :
        com.valsafen.android.internal.qh.j0<ProfileViewModel2>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, ProfileViewModel2> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): ProfileViewModel2 {
            return ProfileViewModel2(
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * This is the only builder that reads two caller values. A request for ProfileViewModel must
     * carry a Boolean at position 0 and a String at position 1, in that order.
     */
    object ProfileViewModelDefinition :
        com.valsafen.android.internal.qh.j0<ProfileViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, ProfileViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): ProfileViewModel {
            // Parameters are read by position and type, so the position 0 value has to be a
            // Boolean.
            val isParent: Boolean = parameters.g<Boolean>(0, Boolean::class)
            val profileScope = parameters.g<String>(1, String::class)
            // The four resolved services come first. The two caller values go last, matching the
            // constructor order.
            return ProfileViewModel(
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
                scope.p<SettingsRepository>(SettingsRepository::class, null, null),
                scope.p<CrmProfileService>(CrmProfileService::class, null, null),
                scope.p<KetnetTimer>(KetnetTimer::class, null, null),
                isParent,
                profileScope,
            )
        }
    }

    /**
     * Needs only the profile repository and ignores caller parameters.
     */
    object SoundSettingsViewModelDefinition :
        com.valsafen.android.internal.qh.j0<SoundSettingsViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, SoundSettingsViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): SoundSettingsViewModel {
            return SoundSettingsViewModel(
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds SumViewModel with no dependencies. The parameter holder is ignored, so a request may
     * pass any values or none.
     */
    object EmptyViewModelDefinition :
        com.valsafen.android.internal.qh.j0<SumViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, SumViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): SumViewModel {
            return SumViewModel()
        }
    }

    /**
     * Builds HomeViewModel from the content, settings and profile repositories, in that order.
     * Caller parameters are not read.
     */
    object ContentSettingsProfileDefinition :
        com.valsafen.android.internal.qh.j0<HomeViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, HomeViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): HomeViewModel {
            return HomeViewModel(
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<SettingsRepository>(SettingsRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds DrawingViewModel and requires one caller String at position 0.
     */
    object ContentProfileStringDefinition :
        com.valsafen.android.internal.qh.j0<DrawingViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, DrawingViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): DrawingViewModel {
            val contentRecordId = parameters.g<String>(0, String::class)
            // The caller value is the first constructor argument, placed ahead of the two
            // repositories.
            return DrawingViewModel(
                contentRecordId,
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * This has the same shape as the DrawingViewModel builder but returns DrawingViewModel2. It
     * also needs a String at position 0.
     */
    object ContentProfileIdDefinition :
        com.valsafen.android.internal.qh.j0<DrawingViewModel2>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, DrawingViewModel2> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): DrawingViewModel2 {
            val contentRecordId = parameters.g<String>(0, String::class)
            return DrawingViewModel2(
                contentRecordId,
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds ContentViewModel. A caller String at position 0 is passed first, followed by the
     * content and profile repositories.
     */
    object ContentProfileTokenDefinition :
        com.valsafen.android.internal.qh.j0<ContentViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, ContentViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): ContentViewModel {
            val name = parameters.g<String>(0, String::class)
            return ContentViewModel(
                name,
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds CategoryViewModel with the same inputs as the ContentViewModel builder: a String at
     * position 0, then both repositories.
     */
    object ContentProfileNameDefinition :
        com.valsafen.android.internal.qh.j0<CategoryViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, CategoryViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): CategoryViewModel {
            val name = parameters.g<String>(0, String::class)
            return CategoryViewModel(
                name,
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds DetailViewModel from a caller String at position 0, then both repositories.
     */
    object ContentProfileItemDefinition :
        com.valsafen.android.internal.qh.j0<DetailViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, DetailViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): DetailViewModel {
            val name = parameters.g<String>(0, String::class)
            return DetailViewModel(
                name,
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds FavouritesViewModel with the profile repository ahead of the content repository. This
     * is the reverse of the three builders above.
     */
    object ProfileContentStateDefinition :
        com.valsafen.android.internal.qh.j0<FavouritesViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, FavouritesViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): FavouritesViewModel {
            return FavouritesViewModel(
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
                scope.p<ContentRepository>(ContentRepository::class, null, null),
            )
        }
    }

    /**
     * Builds ContentProfileViewModel from the content and profile repositories. Caller parameters
     * are not read.
     */
    object ContentProfileDefinition :
        com.valsafen.android.internal.qh.j0<ContentProfileViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, ContentProfileViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): ContentProfileViewModel {
            return ContentProfileViewModel(
                scope.p<ContentRepository>(ContentRepository::class, null, null),
                scope.p<ProfileRepository>(ProfileRepository::class, null, null),
            )
        }
    }

    /**
     * Builds TimerViewModel from the shared timer service alone.
     */
    object TimerViewModelDefinition :
        com.valsafen.android.internal.qh.j0<TimerViewModel>(2),
        Function2<com.valsafen.android.internal.kn.a, com.valsafen.android.internal.hn.a, TimerViewModel> {
        override fun invoke(
            scope: com.valsafen.android.internal.kn.a,
            parameters: com.valsafen.android.internal.hn.a
        ): TimerViewModel {
            return TimerViewModel(scope.p<KetnetTimer>(KetnetTimer::class, null, null))
        }
    }

    // Each view model is registered as a factory definition in the root scope.
    override fun invoke(module: com.valsafen.android.internal.gn.a) {
        // This kind and the secondary-type value are shared by all fourteen registrations below,
        // so every view model is registered the same way.
        val factoryKind = com.valsafen.android.internal.cn.e.Factory
        val secondaryTypes = com.valsafen.android.internal.vg.l0.a

        // Every block repeats six steps. It makes a qualifier, builds a definition from it,
        // derives a key from the definition's b_4 and that same qualifier, wraps the definition,
        // registers the wrapper under the key, then hands the same wrapper to tg.e0. The class
        // token passed to cn.a must match the return type of the builder object beside it.
        val homeQualifier = com.valsafen.android.internal.jn.d.a()
        val homeDefinition = com.valsafen.android.internal.cn.a(
            homeQualifier, HomeViewModel::class, null, ContentSettingsProfileDefinition, factoryKind, secondaryTypes
        )
        // The key reuses homeQualifier, so it is built from the same qualifier that went into
        // homeDefinition.
        val homeKey = com.valsafen.android.internal.cn.b.c(homeDefinition.b_4, null, homeQualifier)
        val homeFactory = com.valsafen.android.internal.en.a(homeDefinition)
        // Registers homeFactory under homeKey. The false, 4, null arguments are identical in every
        // block.
        com.valsafen.android.internal.gn.a.o(module, homeKey, homeFactory, false, 4, null)
        // This is the same homeFactory instance that was just registered, not a second one built
        // from homeDefinition.
        com.valsafen.android.internal.tg.e0(module, homeFactory)

        // DrawingViewModel is paired with ContentProfileStringDefinition, so requests for it must
        // carry a String at position 0.
        val drawingQualifier = com.valsafen.android.internal.jn.d.a()
        val drawingDefinition = com.valsafen.android.internal.cn.a(
            drawingQualifier, DrawingViewModel::class, null, ContentProfileStringDefinition, factoryKind, secondaryTypes
        )
        val drawingKey = com.valsafen.android.internal.cn.b.c(drawingDefinition.b_4, null, drawingQualifier)
        val drawingFactory = com.valsafen.android.internal.en.a(drawingDefinition)
        com.valsafen.android.internal.gn.a.o(module, drawingKey, drawingFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, drawingFactory)

        // DrawingViewModel2 is paired with ContentProfileIdDefinition and also needs a String at
        // position 0.
        val drawing2Qualifier = com.valsafen.android.internal.jn.d.a()
        val drawing2Definition = com.valsafen.android.internal.cn.a(
            drawing2Qualifier, DrawingViewModel2::class, null, ContentProfileIdDefinition, factoryKind, secondaryTypes
        )
        val drawing2Key = com.valsafen.android.internal.cn.b.c(drawing2Definition.b_4, null, drawing2Qualifier)
        val drawing2Factory = com.valsafen.android.internal.en.a(drawing2Definition)
        com.valsafen.android.internal.gn.a.o(module, drawing2Key, drawing2Factory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, drawing2Factory)

        // ContentViewModel is paired with ContentProfileTokenDefinition, which reads a String at
        // position 0.
        val contentQualifier = com.valsafen.android.internal.jn.d.a()
        val contentDefinition = com.valsafen.android.internal.cn.a(
            contentQualifier, ContentViewModel::class, null, ContentProfileTokenDefinition, factoryKind, secondaryTypes
        )
        val contentKey = com.valsafen.android.internal.cn.b.c(contentDefinition.b_4, null, contentQualifier)
        val contentFactory = com.valsafen.android.internal.en.a(contentDefinition)
        com.valsafen.android.internal.gn.a.o(module, contentKey, contentFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, contentFactory)

        // CategoryViewModel is paired with ContentProfileNameDefinition, which reads a String at
        // position 0.
        val categoryQualifier = com.valsafen.android.internal.jn.d.a()
        val categoryDefinition = com.valsafen.android.internal.cn.a(
            categoryQualifier, CategoryViewModel::class, null, ContentProfileNameDefinition, factoryKind, secondaryTypes
        )
        val categoryKey = com.valsafen.android.internal.cn.b.c(categoryDefinition.b_4, null, categoryQualifier)
        val categoryFactory = com.valsafen.android.internal.en.a(categoryDefinition)
        com.valsafen.android.internal.gn.a.o(module, categoryKey, categoryFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, categoryFactory)

        // DetailViewModel is paired with ContentProfileItemDefinition, which reads a String at
        // position 0.
        val detailQualifier = com.valsafen.android.internal.jn.d.a()
        val detailDefinition = com.valsafen.android.internal.cn.a(
            detailQualifier, DetailViewModel::class, null, ContentProfileItemDefinition, factoryKind, secondaryTypes
        )
        val detailKey = com.valsafen.android.internal.cn.b.c(detailDefinition.b_4, null, detailQualifier)
        val detailFactory = com.valsafen.android.internal.en.a(detailDefinition)
        com.valsafen.android.internal.gn.a.o(module, detailKey, detailFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, detailFactory)

        // FavouritesViewModel is paired with ProfileContentStateDefinition and needs no caller
        // values.
        val favouritesQualifier = com.valsafen.android.internal.jn.d.a()
        val favouritesDefinition = com.valsafen.android.internal.cn.a(
            favouritesQualifier, FavouritesViewModel::class, null, ProfileContentStateDefinition, factoryKind,
            secondaryTypes
        )
        val favouritesKey = com.valsafen.android.internal.cn.b.c(favouritesDefinition.b_4, null, favouritesQualifier)
        val favouritesFactory = com.valsafen.android.internal.en.a(favouritesDefinition)
        com.valsafen.android.internal.gn.a.o(module, favouritesKey, favouritesFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, favouritesFactory)

        // ContentProfileViewModel is paired with ContentProfileDefinition and needs no caller
        // values.
        val contentProfileQualifier = com.valsafen.android.internal.jn.d.a()
        val contentProfileDefinition = com.valsafen.android.internal.cn.a(
            contentProfileQualifier, ContentProfileViewModel::class, null, ContentProfileDefinition, factoryKind,
            secondaryTypes
        )
        val contentProfileKey =
            com.valsafen.android.internal.cn.b.c(contentProfileDefinition.b_4, null, contentProfileQualifier)
        val contentProfileFactory = com.valsafen.android.internal.en.a(contentProfileDefinition)
        com.valsafen.android.internal.gn.a.o(module, contentProfileKey, contentProfileFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, contentProfileFactory)

        // TimerViewModel is paired with TimerViewModelDefinition and needs only the timer service.
        val timerQualifier = com.valsafen.android.internal.jn.d.a()
        val timerDefinition = com.valsafen.android.internal.cn.a(
            timerQualifier, TimerViewModel::class, null, TimerViewModelDefinition, factoryKind, secondaryTypes
        )
        val timerKey = com.valsafen.android.internal.cn.b.c(timerDefinition.b_4, null, timerQualifier)
        val timerFactory = com.valsafen.android.internal.en.a(timerDefinition)
        com.valsafen.android.internal.gn.a.o(module, timerKey, timerFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, timerFactory)

        // OptInViewModel is registered through SettingsViewModelDefinition.
        val optInQualifier = com.valsafen.android.internal.jn.d.a()
        val optInDefinition = com.valsafen.android.internal.cn.a(
            optInQualifier, OptInViewModel::class, null, SettingsViewModelDefinition, factoryKind, secondaryTypes
        )
        val optInKey = com.valsafen.android.internal.cn.b.c(optInDefinition.b_4, null, optInQualifier)
        val optInFactory = com.valsafen.android.internal.en.a(optInDefinition)
        com.valsafen.android.internal.gn.a.o(module, optInKey, optInFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, optInFactory)

        // ProfileContentViewModel is paired with ProfileContentViewModelDefinition and needs no
        // caller values.
        val profileContentQualifier = com.valsafen.android.internal.jn.d.a()
        val profileContentDefinition = com.valsafen.android.internal.cn.a(
            profileContentQualifier, ProfileContentViewModel::class, null, ProfileContentViewModelDefinition,
            factoryKind, secondaryTypes
        )
        val profileContentKey =
            com.valsafen.android.internal.cn.b.c(profileContentDefinition.b_4, null, profileContentQualifier)
        val profileContentFactory = com.valsafen.android.internal.en.a(profileContentDefinition)
        com.valsafen.android.internal.gn.a.o(module, profileContentKey, profileContentFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, profileContentFactory)

        // ProfileViewModel2 is kept in its own block. ProfileViewModel and ProfileViewModel2 are
        // distinct classes, so their keys differ.
        val profile2Qualifier = com.valsafen.android.internal.jn.d.a()
        val profile2Definition = com.valsafen.android.internal.cn.a(
            profile2Qualifier, ProfileViewModel2::class, null, ProfileViewModel2Definition, factoryKind, secondaryTypes
        )
        val profile2Key = com.valsafen.android.internal.cn.b.c(profile2Definition.b_4, null, profile2Qualifier)
        val profile2Factory = com.valsafen.android.internal.en.a(profile2Definition)
        com.valsafen.android.internal.gn.a.o(module, profile2Key, profile2Factory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, profile2Factory)

        // ProfileViewModel is the only registration whose builder reads two values, a Boolean at
        // position 0 and a String at position 1.
        val profileQualifier = com.valsafen.android.internal.jn.d.a()
        val profileDefinition = com.valsafen.android.internal.cn.a(
            profileQualifier, ProfileViewModel::class, null, ProfileViewModelDefinition, factoryKind, secondaryTypes
        )
        val profileKey = com.valsafen.android.internal.cn.b.c(profileDefinition.b_4, null, profileQualifier)
        val profileFactory = com.valsafen.android.internal.en.a(profileDefinition)
        com.valsafen.android.internal.gn.a.o(module, profileKey, profileFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, profileFactory)

        // SoundSettingsViewModel is paired with SoundSettingsViewModelDefinition and needs only
        // the profile repository.
        val soundSettingsQualifier = com.valsafen.android.internal.jn.d.a()
        val soundSettingsDefinition = com.valsafen.android.internal.cn.a(
            soundSettingsQualifier, SoundSettingsViewModel::class, null, SoundSettingsViewModelDefinition,
            factoryKind, secondaryTypes
        )
        val soundSettingsKey =
            com.valsafen.android.internal.cn.b.c(soundSettingsDefinition.b_4, null, soundSettingsQualifier)
        val soundSettingsFactory = com.valsafen.android.internal.en.a(soundSettingsDefinition)
        com.valsafen.android.internal.gn.a.o(module, soundSettingsKey, soundSettingsFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, soundSettingsFactory)

        // SumViewModel is registered through EmptyViewModelDefinition, which takes no
        // dependencies.
        val sumQualifier = com.valsafen.android.internal.jn.d.a()
        val sumDefinition = com.valsafen.android.internal.cn.a(
            sumQualifier, SumViewModel::class, null, EmptyViewModelDefinition, factoryKind, secondaryTypes
        )
        // Every block only uses its own locals plus the two shared values above, so a block can be
        // moved or removed without touching the others.
        val sumKey = com.valsafen.android.internal.cn.b.c(sumDefinition.b_4, null, sumQualifier)
        val sumFactory = com.valsafen.android.internal.en.a(sumDefinition)
        com.valsafen.android.internal.gn.a.o(module, sumKey, sumFactory, false, 4, null)
        com.valsafen.android.internal.tg.e0(module, sumFactory)
    }
}
