/*
 * Compile-time string constants, so Kotlin and Java callers share one spelling of each preference
 * key, Intent key and order status.
 */
package com.synetec.app243826.Utils

/**
 * Token and WordPress cookie preference keys, the Intent extra key of the bundled screens, and
 * the WooCommerce order statuses. The get…() functions are the Java-getter spellings some
 * callers use.
 */
object Const {

    const val ACCESS_TOKEN = "access_token"
    const val REFRESH_TOKEN = "refresh_token"
    const val expiration = "expiration"
    const val cookie_hash = "cookie_hash"
    const val wordpress_ = "wordpress_"
    const val wordpress_logged_in_ = "wordpress_logged_in_"

    const val bearer = "Bearer"
    const val extra = "extra"
    const val FROM_PAYMENT_ACTIVITY = "FROM_PAYMENT_ACTIVITY"

    const val PENDING = "pending"
    const val PROCESSING = "processing"
    const val ONHOLD = "on-hold"
    const val COMPLETED = "completed"
    const val CANCELLED = "cancelled"
    const val REFUNDED = "refunded"
    const val FAILED = "failed"
    const val TRASH = "trash"
    const val ANY = "any"

    /**
     * A const val compiles to a static field with no getter, so these functions give Java callers
     * getter-style access.
     */
    fun getCookie_hash() = cookie_hash
    fun getWordpress_() = wordpress_
    fun getWordpress_logged_in_() = wordpress_logged_in_
}
