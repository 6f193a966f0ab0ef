/*
 * Table of per-route version data: one Route per store endpoint, each holding two paths and two
 * status codes. Every entry defaults to an empty Route, so when the source lacks an endpoint the
 * entry is still a Route with empty paths and status 0. There are no annotations mapping keys, so
 * the property names themselves must match whatever keys fill them.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

/**
 * For each store route: its v1 and v2 paths and whether each is enabled (status 1).
 */
data class ApiVersionInfo(
    val api_ams_wc_get_all_blog_categories: Route = Route(),
    val api_ams_wc_get_all_categories: Route = Route(),
    val api_ams_wc_get_all_settings: Route = Route(),
    val api_ams_wc_get_applicable_shipping_method: Route = Route(),
    val api_ams_wc_get_async_dashboard: Route = Route(),
    val api_ams_wc_get_blogs: Route = Route(),
    val api_ams_wc_get_checkout_fields: Route = Route(),
    val api_ams_wc_get_countries: Route = Route(),
    val api_ams_wc_get_coupon: Route = Route(),
    val api_ams_wc_get_custom_post_details: Route = Route(),
    val api_ams_wc_get_custom_posts: Route = Route(),
    val api_ams_wc_get_logout: Route = Route(),
    val api_ams_wc_get_menu: Route = Route(),
    val api_ams_wc_get_order_details: Route = Route(),
    val api_ams_wc_get_orders: Route = Route(),
    val api_ams_wc_get_pages: Route = Route(),
    val api_ams_wc_get_payment_gateways: Route = Route(),
    val api_ams_wc_get_pr_effective_discount: Route = Route(),
    val api_ams_wc_get_pr_settings: Route = Route(),
    val api_ams_wc_get_product_details: Route = Route(),
    val api_ams_wc_get_product_reviews: Route = Route(),
    val api_ams_wc_get_product_reviews_star_ratings: Route = Route(),
    val api_ams_wc_get_products: Route = Route(),
    val api_ams_wc_get_search_products: Route = Route(),
    val api_ams_wc_get_user_auth_cookies: Route = Route(),
    val api_ams_wc_get_user_profile: Route = Route(),
    val api_ams_wc_login: Route = Route(),
    val api_ams_wc_post_create_guest_order: Route = Route(),
    val api_ams_wc_post_create_order: Route = Route(),
    val api_ams_wc_post_product_reviews: Route = Route(),
    val api_ams_wc_post_send_password_reset_link: Route = Route(),
    val api_ams_wc_post_user_profile_change_password: Route = Route(),
    val api_ams_wc_post_verify_cart_items: Route = Route(),
    val api_ams_wc_register: Route = Route(),
    val api_ams_wc_verify_user: Route = Route()
) {
    // By default both statuses are 0, so neither route is enabled. If v1_status is 1 and v2_status
    // is 0, only v1_route is enabled; if both are 1, both paths are. Statuses are nullable, so an
    // explicit null differs from 0 and equals neither.
    data class Route(
        val v1_route: String? = "",
        val v1_status: Int? = 0,
        val v2_route: String? = "",
        val v2_status: Int? = 0
    )
}
