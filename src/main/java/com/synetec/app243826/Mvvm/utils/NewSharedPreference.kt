/*
 * Every accessor opens the preferences through wacApp.appContext on each call and writes with
 * apply(), so readers see a value at once while the disk write finishes later. Models are written
 * through writeJson and read through readJson or readList, which turn a missing or empty key into
 * null or an empty list. Only the selected store is cached: loadStore compares the stored text
 * with storeJson and parses only when they differ, and the setter keeps the two in step. The
 * shared instance is built when the companion is initialized, and both instance and getInstance()
 * return it.
 */
package com.synetec.app243826.Mvvm.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synetec.app243826.ModelClasses.MultipleCoupons
import com.synetec.app243826.Mvvm.model.CustomerExtraData
import com.synetec.app243826.Mvvm.model.SelectBrands
import com.synetec.app243826.Mvvm.model.response.Coupon.CouponResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Utils.Const
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's preference store: the "MY_NEW_PREFERENCES" file of the application context. Missing
 * strings read as "", missing flags as false. Models and lists are kept as Gson JSON. The
 * selected store is parsed once per stored value and the same object is handed to every reader,
 * so a change made to it in memory is seen by later readers until the store is set again.
 * The get…()/set…() functions are the Java-getter spellings some callers use.
 */
class NewSharedPreference {

    private val gson = Gson()
    /**
     * The text the cached store was last built from or written with. It is null at start, so the
     * first read always parses.
     */
    private var storeJson: String? = null
    private val store = AtomicReference<DataStore>()

    /**
     * Fetched from wacApp.appContext on every use; the !! throws if that context has not been set
     * yet.
     */
    private val prefs: SharedPreferences
        get() = wacApp.appContext!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Android treats putString(key, null) as a removal, so a stored null also reads back as "".
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a read right after
     * this call sees the new value.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /** Colours and flags kept for the product details toolbar, under TemporaryStore keys. */
    fun getTemporaryStore(key: String): String = getString(key)

    // No declared type: the getter's Java return type keeps it a platform type, so callers may
    // read it with or without null checks, as they do.
    var selectedNewStore
        @JvmName("selectedNewStore") get() = loadStore().get()
        set(value) {
            // A null store is saved as "", which loadStore turns back into null.
            val json = if (value == null) "" else gson.toJson(value)
            putString(NewConstants.SELECTED_NEW_STORE, json)
            // storeJson gets the same text that was saved, so the next read finds equal strings
            // and returns this object without parsing.
            storeJson = json
            store.set(value)
        }

    fun getSelectedNewStore() = selectedNewStore

    var multiCouponArrayList: ArrayList<MultipleCoupons>
        /**
         * Each read parses a new list, so a change to it is kept only after the list is assigned
         * back to this property.
         */
        @JvmName("multiCouponArrayList") get() = readList(KEY_MULTI_COUPON, object : TypeToken<ArrayList<MultipleCoupons>>() {}.type)
        @JvmName("multiCouponArrayList") set(value) = writeJson(KEY_MULTI_COUPON, value)

    fun getMultiCouponArrayList() = multiCouponArrayList
    fun setMultiCouponArrayList(list: ArrayList<MultipleCoupons>) { multiCouponArrayList = list }

    val couponAppliedResult: CouponResponseModel?
        @JvmName("couponAppliedResult") get() = readJson(KEY_COUPON_APPLIED, CouponResponseModel::class.java)

    fun getCouponAppliedResult() = couponAppliedResult

    var customerFiltersArrayList: ArrayList<CustomerExtraData>
        get() = readList(KEY_FILTERS, object : TypeToken<ArrayList<CustomerExtraData>>() {}.type)
        @JvmName("customerFiltersArrayList") set(value) = writeJson(KEY_FILTERS, value)

    fun setCustomerFiltersArrayList(list: ArrayList<CustomerExtraData>) { customerFiltersArrayList = list }

    /** The brands picked on the filter screens, one entry per attribute term. */
    var customerSelectBrandArrayList: ArrayList<SelectBrands>
        @JvmName("customerSelectBrandArrayList") get() = readList(KEY_SELECT_BRANDS, object : TypeToken<ArrayList<SelectBrands>>() {}.type)
        set(value) = writeJson(KEY_SELECT_BRANDS, value)

    fun getCustomerSelectBrandArrayList() = customerSelectBrandArrayList

    var searchBlogArrayList: ArrayList<String>
        @JvmName("searchBlogArrayList") get() = readList(KEY_SEARCH_BLOG, object : TypeToken<ArrayList<String>>() {}.type)
        @JvmName("searchBlogArrayList") set(value) = writeJson(KEY_SEARCH_BLOG, value)

    fun getSearchBlogArrayList() = searchBlogArrayList
    fun setSearchBlogArrayList(list: ArrayList<String>) { searchBlogArrayList = list }

    val uerDetailsArray: ArrayList<String>
        get() = readList(KEY_USER_DETAILS, object : TypeToken<ArrayList<String>>() {}.type)

    val homeDataResponse: HomeDataResponse?
        get() = readJson(KEY_HOME_DATA, HomeDataResponse::class.java)

    /**
     * Declared nullable, but getString never returns null, so a missing URL reads as "".
     */
    val selectedDataURL: String?
        get() = getString(KEY_SELECTED_DATA_URL)

    /** IS_GUEST is true while a customer is signed in. */
    val isLoggedIn: Boolean
        get() = getBoolean(Constants.IS_GUEST)

    /** The signed-in customer's access token; null for a guest. */
    val logindata: String?
        get() = if (isLoggedIn) getString(Const.ACCESS_TOKEN) else null

    fun removeCoupon() {
        prefs.edit().remove(KEY_MULTI_COUPON).remove(KEY_COUPON_APPLIED).apply()
    }

    fun removeFilterArray() {
        prefs.edit().remove(KEY_SELECT_BRANDS).apply()
    }

    fun removeSearchData() {
        prefs.edit().remove(KEY_SEARCH_PRODUCT).apply()
    }

    fun removeBlogSearchData() {
        prefs.edit().remove(KEY_SEARCH_BLOG).apply()
    }

    /**
     * Only these four keys are removed. ACCESS_TOKEN and IS_GUEST stay, so isLoggedIn and
     * logindata are unchanged by this call.
     */
    fun removeloginsession() {
        prefs.edit().remove(Constants.LOGIN_SESSION).remove(Constants.isLoginTure)
            .remove(Constants.customerId).remove(Constants.email).apply()
    }

    /**
     * Example: a stored "" with storeJson null counts as a change, so store becomes null and
     * storeJson becomes "". A second read finds "" equal to storeJson and skips the parse.
     */
    private fun loadStore(): AtomicReference<DataStore> {
        val json = getString(NewConstants.SELECTED_NEW_STORE)
        if (json != storeJson) {
            // Gson throws on malformed text before store and storeJson change, so each later read
            // tries the parse again.
            store.set(if (json == "") null else gson.fromJson(json, DataStore::class.java))
            storeJson = json
        }
        return store
    }

    private fun <T> readJson(key: String, type: Type): T? {
        val json = getString(key)
        return if (json == "") null else gson.fromJson<T>(json, type)
    }

    private fun <T> readList(key: String, type: Type): ArrayList<T> = readJson(key, type) ?: ArrayList()

    /**
     * null is saved as "", which readJson and readList read back as null and as an empty list.
     */
    private fun writeJson(key: String, value: Any?) = putString(key, if (value == null) "" else gson.toJson(value))

    /** The older home payload: availability flag and labels. */
    class HomeDataResponse(var data: Data? = null) {
        class Data(var active_product_Bool: Int? = null, var labels: Labels? = null)
        class Labels(var out_of_stock: String? = null)
    }

    companion object {
        const val PREFS_NAME = "MY_NEW_PREFERENCES"
        private const val KEY_MULTI_COUPON = "multiCouponArrayList"
        private const val KEY_COUPON_APPLIED = "couponAppliedResult"
        private const val KEY_FILTERS = "customerFiltersArrayList"
        private const val KEY_SELECT_BRANDS = "customerSelectBrandArrayList"
        private const val KEY_SEARCH_BLOG = "searchBlogArrayList"
        private const val KEY_SEARCH_PRODUCT = "searchArrayList"
        private const val KEY_USER_DETAILS = "uerDetailsArray"
        private const val KEY_HOME_DATA = "homeDataResponse"
        private const val KEY_SELECTED_DATA_URL = "selectedDataURL"

        /**
         * Created when the companion is initialized, so every caller shares one cache of the
         * selected store.
         */
        @JvmField
        val instance = NewSharedPreference()

        fun getInstance() = instance
    }
}
