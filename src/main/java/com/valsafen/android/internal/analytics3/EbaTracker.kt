/*
 * Builds page-view and interaction records for EBA analytics and sends page impressions to an
 * EventTracker that is created in initialize. A caller picks a PageView subclass, which fixes a
 * path, site-section entries and an optional programme and product. trackPage merges these with
 * the fixed trackingParams and passes them to sendPageView, which forwards the path and site
 * section to the tracker. The tracker stays null until initialize runs, so earlier page views are
 * only logged. Interactions are assembled into a parameter map and logged.
 */
package com.valsafen.android.internal.analytics3

import android.app.Application
import android.util.Log
import be.zaltator.eba.schemas.ContentBrand
import be.zaltator.eba.schemas.Page
import be.zaltator.eba.schemas.PlatformType
import be.zaltator.eba.schemas.TouchPointBrand
import com.valsafen.android.internal.analytics2.EbaEventHandlerFactory
import com.valsafen.android.internal.debugplugin.DebugInterceptor
import com.valsafen.android.internal.debugplugin.PageContextInterceptor
import com.valsafen.android.internal.environment.EnvironmentHolder
import com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.ProdFlavor
import com.valsafen.android.internal.environment.EnvironmentHolder.Flavor.StagFlavor
import com.valsafen.android.internal.playback.EventHandlerRegistry
import com.valsafen.android.internal.tracking.Environment
import com.valsafen.android.internal.tracking.EventTracker
import com.valsafen.android.internal.tracking.PlatformInfo
import com.valsafen.android.internal.tracking.SnowplowConfig

/**
 * Bundles the minimal EBA interface used to report page views and interactions to the EBA framework.
 */
object EbaTracker {

    /**
     * Used as the log tag by both trackInteraction and sendPageView.
     */
    val CLASS_NAME: String = EbaTracker.javaClass.name

    /**
     * The getter builds a new three-entry map on every read, taking brandName each time. In
     * trackPage this map is added after siteSections, so it would win on any key the two maps
     * share.
     */
    private val trackingParams: Map<String, String>
        get() = mapOf(
                CHANNEL_KEY to "app",
                BRAND_MEDIA_KEY to "acme",
                BRAND_TECHNOLOGY_KEY to brandName,
        )

    /**
     * Each *_EVENT constant becomes an Interaction's interactionName, and each *_LABEL constant
     * becomes its interaction value.
     */
    const val TIMER_START_EVENT = "timer_start"
    const val TIMER_START_LABEL = "start timer"

    const val FAVOURITE_ADD_EVENT = "favourites_add"
    const val FAVOURITE_ADD_LABEL = "add favourite"
    const val FAVOURITE_REMOVE_EVENT = "favourites_remove"
    const val FAVOURITE_REMOVE_LABEL = "remove favourite"

    /**
     * There is no label for this event, so AccountCreatedInteraction passes empty strings for both
     * the label and the detail.
     */
    const val ACCOUNT_CREATED_EVENT = "account_created"

    // ** site sections **
    const val HOME_SECTION = "home"
    /**
     * These are stored under PAGE_SITE_SECTION_KEY by siteSectionMap. sendPageView reads that
     * entry back as siteSection1.
     */
    const val WATCH_SECTION = "kijken"
    const val SHOWS_SECTION = "shows"
    const val PLAY_SECTION = "spelen"
    const val SETTINGS_SECTION = "instellingen"
    const val SEARCH_SECTION = "zoeken"
    const val PROFILES_SECTION = "profielen"

    // ** keys for track parameters **
    const val PAGE_CONTEXT_KEY = "page.context"
    /**
     * Only PAGE_SITE_SECTION_KEY is read back when a page impression is sent. The other keys only
     * appear in the logged parameter maps.
     */
    const val INTERACTION_KEY = "interaction"
    const val INTERACTION_DETAIL_KEY = "interaction.detail"
    const val PAGE_SITE_SECTION_KEY = "page.siteSection"
    const val PAGE_SEARCH_TERM_KEY = "page.searchTerm"
    const val PROGRAMME_KEY = "programma"
    const val PRODUCTS_KEY = "&&products"
    const val CHANNEL_KEY = "channel"
    const val BRAND_MEDIA_KEY = "brand_media"
    const val BRAND_TECHNOLOGY_KEY = "brand_technology"

    // ** page urls **
    const val ROOT_PATH = "/"

    /**
     * VideoPage appends "/<category or title>/<title>" to this path, while ErrorPage appends a
     * space and the error text.
     */
    const val WATCH_VIDEO_PATH = "/kijken/video"
    const val ERROR_VIDEO_PATH = "/error/video"

    const val SHOWS_PATH = "/shows"
    const val PLAY_PATH = "/spelen"

    const val DRAWING_PATH = "/spelen/drawing"
    const val DRAWING_APP_PATH = "/spelen/drawing-app"
    const val HTML_GAME_PATH = "/spelen/html-game"
    const val SEARCH_PATH = "/zoeken"
    const val FAVOURITES_PATH = "/favorieten"
    const val SETTINGS_PATH = "/instellingen"
    const val TIMER_SETTINGS_PATH = "/instellingen/timer-instellen"
    const val PROFILES_SETTINGS_PATH = "/instellingen/profielen"
    const val PERSONAL_DATA_PATH = "/instellingen/jouw-gegevens"
    const val CALCULATION_PATH = "/profielen/rekensom"
    const val PROFILES_PATH = "/profielen"
    const val ADD_PROFILE_PATH = "/profielen/toevoegen"
    const val ADD_PROFILE_STEP1_PATH = "/profielen/toevoegen/profiel-aanmaken/stap1"
    const val ADD_PROFILE_STEP2_PATH = "/profielen/toevoegen/profiel-aanmaken/stap2"
    const val ADD_PROFILE_STEP3_PATH = "/profielen/toevoegen/profiel-aanmaken/stap3"
    const val ADD_PROFILE_STEP4_PATH = "/profielen/toevoegen/profiel-aanmaken/stap4"
    const val ADD_PROFILE_STEP5_PATH = "/profielen/toevoegen/profiel-aanmaken/stap5"

    /**
     * The getter is recomputed on each access. The when covers ProdFlavor and StagFlavor with no
     * else branch.
     */
    val environment: Environment
        get() = when (EnvironmentHolder.environmentFlavor) {
            ProdFlavor -> Environment.prod
            StagFlavor -> Environment.stag
        }

    /**
     * Each read in staging switches DebugInterceptor on before returning its current session
     * instance, so reading this has a side effect. In production it returns null and leaves the
     * interceptor alone.
     */
    val debugId: String?
        get() {
            if (environment == Environment.stag) {
                DebugInterceptor.setEnabled(true)
                return DebugInterceptor.currentSessionInstance
            }
            return null
        }

    val brandName: String
        get() {
            return "acme mini"
        }

    /**
     * This is null until initialize runs, and sendPageView uses a safe call on it.
     */
    private var tracker: EventTracker? = null

    /**
     * Creates the tracker from the package name and environment, with a PageContextInterceptor,
     * and then registers an event-handler factory that shares the same tracker. Calling this again
     * replaces the tracker and registers another factory.
     */
    fun initialize(application: Application) {
        val appInfo = SnowplowConfig(application.packageName, environment)
        tracker = EventTracker.createWithDeviceInfo(application,
                appInfo,
                PlatformInfo(application, PlatformType.app, null),
                listOf(PageContextInterceptor()))
        // The !! reads the tracker that was assigned on the line above.
        EventHandlerRegistry.register(EbaEventHandlerFactory(tracker!!, ContentBrand.ketnetJr))
    }

    /**
     * Example: ShowPage("abc") gives the context "/shows/abc" and the entries
     * page.siteSection=shows, channel, brand_media, brand_technology, programma=abc and
     * &&products=;abc. Only the context and the site section reach the tracker.
     */
    fun trackPage(page: PageView) {
        sendPageView(page.context,
                page.siteSections + trackingParams +
                        // Only add programme field when the page has a category
                        page.category?.let {
                            mapOf(PROGRAMME_KEY to it)
                        }.orEmpty() +
                        // Only add product field when the page has a product
                        page.product?.let {
                            mapOf(PRODUCTS_KEY to it)
                        }.orEmpty())
    }

    /**
     * Combines the fixed params with the page context and the event's interaction and detail, then
     * writes them to the log under interactionName. Nothing is passed to the tracker.
     */
    fun trackInteraction(event: Interaction, page: PageView) {
        val params = trackingParams + mapOf(
                PAGE_CONTEXT_KEY to page.context,
        ) + mapOf(
                INTERACTION_KEY to event.interaction,
        ) + mapOf(
                INTERACTION_DETAIL_KEY to event.interactionDetail,
        )
        Log.d(CLASS_NAME, "Eba trackInteraction: ${event.interactionName} - $params")
    }

    /**
     * A page view reported to EBA.
     *
     * @param context      The path of the page view
     * @param siteSections Determines the site section of this PageView.
     */
    sealed class PageView(
            val context: String,
            val siteSections: Map<String, String>,
            val category: String? = null,
            val product: String? = null,
    ) {

        /**
         * With title "T" and no category, the path is "/kijken/video/T/T", there is no programme,
         * and the product is ";T". With category "C", the path is "/kijken/video/C/T", the
         * programme is "C" and the product is ";C".
         */
        class VideoPage(title: String, category: String?) :
                PageView("$WATCH_VIDEO_PATH/${category ?: title}/$title",
                        HELPER.siteSectionMap(WATCH_SECTION),
                        category,
                        HELPER.buildCategoryKey(title, category))

        /**
         * The error text is joined to the path with a space. Because the site-section map is
         * empty, siteSection1 is null when this page is sent.
         */
        class ErrorPage(error: String) :
                PageView("$ERROR_VIDEO_PATH $error", mapOf())

        /**
         * The search path stays fixed, and the term only travels in the site-section map.
         */
        class SearchPage(searchTerm: String?) :
                PageView(SEARCH_PATH, HELPER.siteSectionsForSearch(searchTerm))

        /**
         * The product uses the same ";<value>" form that buildCategoryKey produces.
         */
        class ShowPage(category: String) :
                PageView("$SHOWS_PATH/$category",
                        HELPER.siteSectionMap(SHOWS_SECTION),
                        category,
                        ";$category")

        /**
         * Passing null for both the category and the product matches the constructor defaults.
         */
        class DrawingPage(title: String) :
                PageView("$DRAWING_PATH/$title",
                        HELPER.siteSectionMap(PLAY_SECTION),
                        null,
                        null)

        class GamePage(category: String) :
                PageView("$PLAY_PATH/$category",
                        HELPER.siteSectionMap(PLAY_SECTION))

        class HtmlGamePage(game: String) :
                PageView("$HTML_GAME_PATH/$game",
                        HELPER.siteSectionMap(PLAY_SECTION))

        /**
         * Each of these singletons has a fixed path and one site-section entry, with no category
         * or product.
         */
        object HomePage : PageView(ROOT_PATH, HELPER.siteSectionMap(HOME_SECTION))
        object FavouritesPage : PageView(FAVOURITES_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfilesPage : PageView(PROFILES_PATH,
                HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfilesSettingsPage : PageView(PROFILES_SETTINGS_PATH,
                HELPER.siteSectionMap(SETTINGS_SECTION))

        object SettingsPage : PageView(SETTINGS_PATH, HELPER.siteSectionMap(SETTINGS_SECTION))
        object CalculationPage :
                PageView(CALCULATION_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object AddProfilePage :
                PageView(ADD_PROFILE_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfileStep1Page :
                PageView(ADD_PROFILE_STEP1_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfileStep2Page :
                PageView(ADD_PROFILE_STEP2_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfileStep3Page :
                PageView(ADD_PROFILE_STEP3_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfileStep4Page :
                PageView(ADD_PROFILE_STEP4_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object ProfileStep5Page :
                PageView(ADD_PROFILE_STEP5_PATH, HELPER.siteSectionMap(PROFILES_SECTION))

        object PersonalDataPage :
                PageView(PERSONAL_DATA_PATH, HELPER.siteSectionMap(SETTINGS_SECTION))

        object TimerSettingsPage :
                PageView(TIMER_SETTINGS_PATH, HELPER.siteSectionMap(SETTINGS_SECTION))

        /**
         * This named companion is referenced as HELPER in the subclass constructor arguments.
         */
        companion object HELPER {

            // A null term gives only the section entry. Any non-null term, even an empty one, adds
            // a page.searchTerm entry.
            fun siteSectionsForSearch(searchTerm: String?): Map<String, String> {
                return if (searchTerm != null) {
                    mapOf(
                            PAGE_SITE_SECTION_KEY to SEARCH_SECTION,
                            PAGE_SEARCH_TERM_KEY to searchTerm,
                    )
                } else {
                    siteSectionMap(SEARCH_SECTION)
                }
            }

            fun siteSectionMap(siteSection: String): Map<String, String> {
                return mapOf(PAGE_SITE_SECTION_KEY to siteSection)
            }

            // Prefers the category over the title and prefixes the result with ";". For example,
            // ("T", null) gives ";T" and ("T", "C") gives ";C".
            fun buildCategoryKey(title: String, category: String?): String {
                return if (category != null) {
                    ";$category"
                } else {
                    ";$title"
                }
            }

        }
    }

    /**
     * interactionName is used only in the log message. The other two values go under
     * INTERACTION_KEY and INTERACTION_DETAIL_KEY.
     */
    sealed class Interaction(
            val interactionName: String,
            val interaction: String,
            val interactionDetail: String,
    ) {

        /**
         * The detail is the minute count written as a decimal string, so 15 becomes "15".
         */
        class TimerStartInteraction(timerMinutes: Long) :
                Interaction(TIMER_START_EVENT, TIMER_START_LABEL, "$timerMinutes")

        class FavouriteAddInteraction(contentTitle: String) :
                Interaction(FAVOURITE_ADD_EVENT, FAVOURITE_ADD_LABEL, contentTitle)

        class FavouriteRemoveInteraction(contentTitle: String) :
                Interaction(FAVOURITE_REMOVE_EVENT, FAVOURITE_REMOVE_LABEL, contentTitle)

        object AccountCreatedInteraction :
                Interaction(ACCOUNT_CREATED_EVENT, "", "")

    }

    /**
     * Only the log line lowercases the view; Page.fromUri receives the original text as both the
     * URI and the pageId. If initialize has not run, the safe call means the impression is dropped
     * without an error.
     */
    private fun sendPageView(view: String, context: Map<String, String>) {
        Log.d(CLASS_NAME, "Eba trackView: ${view.lowercase()} - $context")
        tracker?.trackPageImpression(Page.fromUri(
                view,
                pageId = view,
                contentBrand = ContentBrand.ketnetJr,
                touchpointBrand = TouchPointBrand.ketnetJr,
                siteSection1 = context[PAGE_SITE_SECTION_KEY]
        ))
    }
}
