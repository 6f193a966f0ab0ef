/*
 * Groups Android ad configuration by screen. Each screen pairs an Int toggle with a list of Ad
 * entries, and the web view has an ad list with no toggle of its own. Every field defaults to 0 or
 * an empty list, so an instance built from its defaults holds empty lists rather than nulls.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

/**
 * Ad settings per screen; a toggle of 1 shows the ads listed for that screen.
 */
data class AppMonetization(
    val android: Android = Android()
) {
    /**
     * The property's own getter already uses getAndroid(), so this twin is renamed to android() to
     * avoid a JVM signature clash.
     */
    @JvmName("android") fun getAndroid() = android

    /**
     * page_lists_ads is the only ad list typed non-null; the other lists and all the toggles
     * accept null.
     */
    data class Android(
        val dashboard_page_toggle: Int? = 0,
        val blog_lists_page_toggle: Int? = 0,
        val blog_categories_page_toggle: Int? = 0,
        val product_categories_page_toggle: Int? = 0,
        val page_lists_toggle: Int? = 0,
        val page_or_blog_detail_page_toggle: Int? = 0,
        val dashboard_page_ads: List<Ad>? = ArrayList(),
        val blog_lists_page_ads: List<Ad>? = ArrayList(),
        val blog_categories_page_ads: List<Ad>? = ArrayList(),
        val product_categories_page_ads: List<Ad>? = ArrayList(),
        val page_lists_ads: List<Ad> = ArrayList(),
        val page_or_blog_detail_page_ads: List<Ad>? = ArrayList(),
        val web_view_ads: List<Ad>? = ArrayList()
    ) {
        /**
         * This follows the same JvmName pattern as the getters above: Java sees both
         * getWeb_view_ads() and web_view_ads(), and likewise for the two Ad fields below.
         */
        @JvmName("web_view_ads") fun getWeb_view_ads() = web_view_ads
    }

    data class Ad(
        val ad_position: String? = "",
        val ad_unit_id: String? = ""
    ) {
        @JvmName("ad_position") fun getAd_position() = ad_position
        @JvmName("ad_unit_id") fun getAd_unit_id() = ad_unit_id
    }
}
