package be.zaltator.eba.schemas

import android.net.Uri

import be.zaltator.eba.Schema

/**
 * Page indicates what content and what brand a user views when the event occurs.
 *
 * @param pageName         Name of the page viewed
 * @param pageUrl          Full URL
 * @param domain           Domain part of a web page address
 * @param pagePath         Path part of a web page address
 * @param pageParams       Parameters part of a web page address
 * @param pageFragment     Fragment part of a web page address, all text after the # sign
 */
data class Page(
    val pageName: String,
    val pageId: String? = null,
    val pageUrl: String? = null,
    val pageType: String? = null,
    val pageState: String? = null,
    val pageTitle: String? = null,
    val domain: String? = null,
    val pagePath: String? = null,
    val pageParams: String? = null,
    val pageFragment: String? = null,
    val pageLanguage: String? = null,
    val siteSection1: String? = null,
    val siteSection2: String? = null,
    val siteSection3: String? = null,
    val siteSection4: String? = null,
    val siteSection5: String? = null,
    val labels: String? = null,
    val category: String? = null,
    val cms: String? = null,
    val touchpointBrand: TouchPointBrand,
    val contentBrand: ContentBrand,
    val programBrand: String? = null,
    val viewportSize: String? = null,
    override val schema: String = pageContextSchema,
) : Schema {

    /**
     * Keys are the lowercased property names. Null fields stay in the map as null values rather
     * than being left out. The two brands are written as their ebaName. The schema property is not
     * part of this map.
     */
    override fun toMap() = mapOf(
        "pagename" to pageName,
        "pageid" to pageId,
        "pageurl" to pageUrl,
        "pagetitle" to pageTitle,
        "domain" to domain,
        "pagepath" to pagePath,
        "pageparams" to pageParams,
        "pagefragment" to pageFragment,
        "pagetype" to pageType,
        "pagestate" to pageState,
        "pagelanguage" to pageLanguage,
        "sitesection1" to siteSection1,
        "sitesection2" to siteSection2,
        "sitesection3" to siteSection3,
        "sitesection4" to siteSection4,
        "sitesection5" to siteSection5,
        "labels" to labels,
        "category" to category,
        "cms" to cms,
        "touchpointbrand" to touchpointBrand.ebaName,
        "contentbrand" to contentBrand.ebaName,
        "programbrand" to programBrand,
        "viewportsize" to viewportSize
    )

    /**
     * fromUri passes its arguments to the constructor by position, in the constructor's order
     * rather than its own; for example pageTitle goes in after pageState. Nearly all of these are
     * String?, so reordering constructor parameters would silently put values in the wrong fields.
     * A null uri leaves the URL, domain, path, params and fragment all null.
     */
    companion object {
        // This is the default for schema, so every Page built without an explicit schema reports
        // this version.
        private const val pageContextSchema = "iglu:be.zaltator/context_page/jsonschema/1-2-1"

        /** Builds a page whose URL, domain, path, query and fragment are taken from [uri]. */
        fun fromUri(
            pageName: String,
            touchpointBrand: TouchPointBrand,
            contentBrand: ContentBrand,
            pageId: String? = null,
            pageTitle: String? = null,
            uri: Uri? = null,
            pageType: String? = null,
            pageState: String? = null,
            pageLanguage: String? = null,
            siteSection1: String? = null,
            siteSection2: String? = null,
            siteSection3: String? = null,
            siteSection4: String? = null,
            siteSection5: String? = null,
            labels: String? = null,
            category: String? = null,
            cms: String? = null,
            programBrand: String? = null,
            viewportSize: String? = null,
        ) = Page(
            pageName,
            pageId,
            uri?.toString(),
            pageType,
            pageState,
            pageTitle,
            uri?.host,
            uri?.path,
            uri?.query,
            uri?.fragment,
            pageLanguage,
            siteSection1,
            siteSection2,
            siteSection3,
            siteSection4,
            siteSection5,
            labels,
            category,
            cms,
            touchpointBrand,
            contentBrand,
            programBrand,
            viewportSize,
        )
    }
}
