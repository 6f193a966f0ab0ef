/*
 * Gathers the string keys for preferences, bundle extras and stored route URLs, along with two
 * request codes and the app's version string. The singleton also keeps a few mutable values that
 * every screen reads and writes. Those @JvmField vars live only in memory, so they return to their
 * initial values each time the process restarts. focusOnView walks a field's parent chain to find
 * its offset inside a ScrollView, then scrolls there on a later main-loop turn.
 */
package com.synetec.app243826.Mvvm.utils

import android.widget.ScrollView
import android.view.View
import com.synetec.app243826.Mvvm.model.response.CountryDataResponse.States

/**
 * Preference keys, bundle keys, request codes and a few values shared by the screens. A key's
 * value is the stored name: changing one orphans what was saved under the old name. The get…()
 * and is…() functions are the Java-getter spellings some callers use for the same members.
 */
object Constants {

    // Preference keys whose stored value is a full route URL (api_version_info of the store).
    const val couponApi = "couponApi"
    const val customerForgetPasswordApi = "customerForgetPasswordApi"
    const val customerGetAllCategoryApi = "customerGetAllCategoryApi"
    const val customerRewardsSettingApi = "customerRewardsSettingApi"
    const val customerSideMenuApi = "customerSideMenuApi"
    const val customerSideMenuPagesApi = "customerSideMenuPagesApi"
    const val dashBoardApi = "dashBoardApi"
    const val getAllBlogCategoryApi = "getAllBlogCategoryApi"
    const val getApplicableShippingApi = "getApplicableShippingApi"
    const val getBlogsApi = "getBlogsApi"
    const val getCheckOutFieldApi = "getCheckOutFieldApi"
    const val getCountryApi = "getCountryApi"
    const val getCreateGuestOrderApi = "getCreateGuestOrderApi"
    const val getCreateOrderApi = "getCreateOrderApi"
    const val getCustomerDetailsApi = "getCustomerDetailsApi"
    const val getCustomerProductReviewApi = "getCustomerProductReviewApi"
    const val getCustomerProductReviewStarRating = "getCustomerProductReviewStarRating"
    const val getCustomerProductsApi = "getCustomerProductsApi"
    const val getCustomerProductSubmitReviewApi = "getCustomerProductSubmitReviewApi"
    const val getCustomerReviewApi = "getCustomerReviewApi"
    const val getCustomerSearchProductApi = "getCustomerSearchProductApi"
    const val getCustomerSettingApi = "getCustomerSettingApi"
    const val getCustomPostApi = "getCustomPostApi"
    const val getCustomPostDetailsApi = "getCustomPostDetailsApi"
    const val getEffectiveDiscountApi = "getEffectiveDiscountApi"
    const val getLoginApi = "getLoginApi"
    const val getMyOrderApi = "getMyOrderApi"
    const val getOrderDetailsApi = "getOrderDetailsApi"
    const val getPagesApi = "getPagesApi"
    const val getPaymentGateWayApi = "getPaymentGateWayApi"
    const val getRegisterApi = "getRegisterApi"
    const val getUserAuthApi = "getUserAuthApi"
    const val getUserChangePasswordApi = "getUserChangePasswordApi"
    const val getUserProfileApi = "getUserProfileApi"
    const val getUserProfileDetailsApi = "getUserProfileDetailsApi"
    const val getVerifyCartItemApi = "getVerifyCartItemApi"
    const val getVerifyUserApi = "getVerifyUserApi"
    const val logoutApi = "logoutApi"

    // Preference keys: base addresses.
    const val AMS_WEBSITE_LINK = "AMS_WEBSITE_LINK"
    const val AMS_LINK = "AMS_LINK"
    const val finalUrl = "finalUrl"

    // String preference keys.
    const val _couponStatus = "_couponStatus"
    const val AM_PM_KEY = "AM_PM_KEY"
    const val AMS_CLIENT_ID = "AMS_CLIENT_ID"
    /**
     * The _PARENT client id and secret are stored under their own keys, separate from
     * AMS_CLIENT_ID and AMS_CLIENT_SECRET, so both pairs can be held at once.
     */
    const val AMS_CLIENT_ID_PARENT = "AMS_CLIENT_ID_PARENT"
    const val AMS_CLIENT_SECRET = "AMS_CLIENT_SECRET"
    const val AMS_CLIENT_SECRET_PARENT = "AMS_CLIENT_SECRET_PARENT"
    const val bottomItemType = "bottomItemType"
    const val COUNTRY_CODE = "COUNTRY_CODE"
    const val COUPON_SUM = "COUPON_SUM"
    const val currencyPosition = "currencyPosition"
    const val currencySymbolKey = "currencySymbolKey"
    const val customerId = "customerId"
    /**
     * The stored key keeps the doubled d. Any code reading it must use this exact spelling or the
     * constant itself.
     */
    const val ddiscount_Badge_Text_Colour = "ddiscount_Badge_Text_Colour"
    // CustomerMultiSiteActivity clears this one under the literal "DefaultFail".
    const val defaultFail = "DefaultFail"
    /**
     * Preference keys are case-sensitive: this key is lower camel case, while defaultFail's stored
     * value starts with a capital letter.
     */
    const val defaultFailCode = "defaultFailCode"
    const val DELIVERY_KEY = "DELIVERY_KEY"
    const val discount_Badge_Bg_Colour = "discount_Badge_Bg_Colour"
    const val email = "email"
    const val FILTERSELECTED = "FILTERSELECTED"
    const val H_M_KEY = "H_M_KEY"
    const val INTENT_AMS_CLIENT_ID = "INTENT_AMS_CLIENT_ID"
    const val isLoadStatus = "isLoadStatus"
    /**
     * The stored key keeps the spelling isLoginTure, so a corrected spelling would read a
     * different, unset entry.
     */
    const val isLoginTure = "isLoginTure"
    const val item_name = "item_name"
    const val item_title = "item_title"
    const val itemId = "itemId"
    const val languageCode = "languageCode"
    const val LanguageInstance = "LanguageInstance"
    const val languageTitle = "languageTitle"
    const val lname = "lname"
    const val location = "location"
    const val multi_continue = "multi_continue"
    const val name = "name"
    const val patterType = "patterType"
    const val PORTAL_TRANSLATOR = "PORTAL_TRANSLATOR"
    const val post_type = "post_type"
    const val priceDecimalDigit = "priceDecimalDigit"
    const val productReviewsOnOff = "productReviewsOnOff"
    const val rest_base = "rest_base"
    const val rewardDiscountAmount = "rewardDiscountAmount"
    const val rewardPoints = "rewardPoints"
    const val rewardPointsToCalculate = "rewardPointsToCalculate"
    // The capitalised spellings reset the same stored reward values.
    const val RewardDiscountAmount = rewardDiscountAmount
    const val RewardPointsToCalculate = rewardPointsToCalculate
    const val showOutOfStock = "showOutOfStock"
    const val siteName = "siteName"
    const val slug = "slug"
    const val stockStatus = "stockStatus"
    const val taxDisplayInProductPrice = "taxDisplayInProductPrice"
    const val token = "token"
    const val TOTAL_PRICE_OF_CART = "TOTAL_PRICE_OF_CART"
    const val userSelectedLanguage = "userSelectedLanguage"
    const val VERSIONNAME = "VERSIONNAME"
    const val wooCommerceNotiFyStockFormat = "wooCommerceNotiFyStockFormat"
    const val wooCommerceStockFormat = "wooCommerceStockFormat"

    // Boolean preference keys. IS_GUEST true means a customer is signed in.
    const val IS_GUEST = "IS_GUEST"
    /**
     * This key likewise keeps the spelling IS_NOT_FIRSTITME, and a corrected spelling would start
     * unset.
     */
    const val IS_NOT_FIRSTITME = "IS_NOT_FIRSTITME"
    const val IS_PORTAL = "IS_PORTAL"
    const val IS_PORTAL_SESSION = "IS_PORTAL_SESSION"
    const val IsChecked = "IsChecked"
    const val isFirstCallSync = "isFirstCallSync"
    const val LOGIN_SESSION = "LOGIN_SESSION"
    const val PARENT_MULTISITE = "PARENT_MULTISITE"
    const val SHIPPING_ENABLE = "SHIPPING_ENABLE"

    // Int preference key.
    const val screenSize = "screenSize"

    // Bundle and Intent extra keys.
    const val AVERAGE_RATING = "AVERAGE_RATING"
    const val PRODUCT_ID = "PRODUCT_ID"
    const val totalReviews = "totalReviews"
    const val CATEGORIES_ID = "CATEGORIES_ID"
    const val CATEGORY_NAME = "CATEGORY_NAME"
    const val CATEGORY_ID = "CATEGORY_ID"
    const val ID = "ID"
    const val SECTION_NAME = "SECTION_NAME"
    const val SECTION_NAME_LABEL = "SECTION_NAME_LABEL"
    /**
     * sectionName and SectionName differ only in case and are two separate extra keys.
     */
    const val sectionName = "sectionName"
    const val SectionName = "SectionName"
    const val searchKeyBoard = "searchKeyBoard"
    const val TITLE = "TITLE"
    const val STICKY = "STICKY"
    const val DASHBOARD = "DASHBOARD"
    const val EXTRAS = "EXTRAS"
    const val _productId = "_productId"

    // Request codes of the country and state choosers.
    const val COUNTRY_FILTER = 101
    const val STATE_FILTER = 102

    /**
     * As a const, this literal string is copied into each compiled use; it is not read from the
     * build.
     */
    const val APP_CODE_VERSION = "1.16.17"

    @JvmField
    var currencySymbol = ""

    /**
     * This type string is shared and mutable. It stays empty until a screen sets it, and every
     * reader then sees the latest write.
     */
    @JvmField
    var PRODUCT_TYPE = ""

    /**
     * This flag starts true and is shared across screens, so a screen that sets it false affects
     * every later reader until something resets it.
     */
    @JvmField
    var productDeatilsAddtoCartCondition = true

    /**
     * This process-wide flag starts true; there is no per-screen copy of it.
     */
    @JvmField
    var _isScrollEnable = true

    /**
     * Every caller shares this one list. Adding states without clearing first keeps those of an
     * earlier country. ArrayList is not synchronised, so writes belong on a single thread.
     */
    @JvmField
    var StateArray: ArrayList<States> = arrayListOf()

    fun getID() = ID
    fun getCATEGORY_NAME() = CATEGORY_NAME
    fun getBottomItemType() = bottomItemType
    fun getPost_type() = post_type
    fun getItem_name() = item_name
    fun getSlug() = slug
    fun getRest_base() = rest_base
    fun getSECTION_NAME() = SECTION_NAME
    fun getSECTION_NAME_LABEL() = SECTION_NAME_LABEL
    fun getCATEGORIES_ID() = CATEGORIES_ID
    fun getSTICKY() = STICKY
    fun getTITLE() = TITLE
    fun getSearchKeyBoard() = searchKeyBoard
    fun get_couponStatus() = _couponStatus
    /**
     * The doubled "Get" appears because the constant's own name already starts with "get".
     */
    fun getGetApplicableShippingApi() = getApplicableShippingApi
    fun getGetUserAuthApi() = getUserAuthApi
    /**
     * Despite the "is" prefix, these return the key string, such as "isLoadStatus", not a stored
     * Boolean. To get the flag, read it from preferences with the key.
     */
    fun isLoadStatus() = isLoadStatus
    fun isLoginTure() = isLoginTure

    /** Scrolls so that the given field's top edge shows at the top of the scroll view. */
    fun focusOnView(scroll: ScrollView, view: View) {
        // Each ancestor's top is relative to its own parent, so summing the tops gives the field's
        // offset within the scroll view's content. Scrolling changes scrollY, not top, so the
        // result is the same whatever the current scroll position.
        var y = 0
        var v: View? = view
        // The walk stops at the scroll view, or at the first parent that is not a View, such as
        // the window root. In that case the field was not inside scroll, and y is its offset from
        // the root. For example, a field at top 120 inside a container at top 300, inside a child
        // at top 0, gives y = 420.
        while (v != null && v !== scroll) {
            y += v.top
            v = v.parent as? View
        }
        // The offset is computed now, and only the scroll is deferred to a later main-loop turn.
        // smoothScrollTo clamps y to the scrollable range, so a field near the end of the content
        // stops short of the top.
        scroll.post { scroll.smoothScrollTo(0, y) }
    }
}
