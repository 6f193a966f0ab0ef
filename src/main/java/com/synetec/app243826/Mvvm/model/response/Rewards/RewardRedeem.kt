/*
 * Maps the points-and-rewards settings keys one to one. Every field is typed Any and stays null
 * when its key is absent. Under Gson's default mapping a bare number arrives as a Double and a
 * quoted one as a String: a ratio sent as 1 reads 1.0, while "1" reads "1". Code that computes
 * with these values must convert them by runtime type. The two message fields are read the same
 * way.
 */
package com.synetec.app243826.Mvvm.model.response.Rewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RewardRedeem(
    @SerializedName("wc_points_rewards_cart_max_discount")
    @Expose
    var wc_points_rewards_cart_max_discount: Any? = null,
    @SerializedName("wc_points_rewards_cart_min_discount")
    @Expose
    var wc_points_rewards_cart_min_discount: Any? = null,
    @SerializedName("wc_points_rewards_max_discount")
    @Expose
    var wc_points_rewards_max_discount: Any? = null,
    @SerializedName("wc_points_rewards_partial_redemption_enabled")
    @Expose
    var wc_points_rewards_partial_redemption_enabled: Any? = null,
    @SerializedName("wc_points_rewards_redeem_points_ratio")
    @Expose
    var wc_points_rewards_redeem_points_ratio: Any? = null,
    @SerializedName("wc_points_rewards_earn_points_ratio")
    @Expose
    var wc_points_rewards_earn_points_ratio: Any? = null,
    @SerializedName("wc_points_rewards_earn_points_rounding")
    @Expose
    var wc_points_rewards_earn_points_rounding: Any? = null,
    @SerializedName("wc_points_rewards_earn_points_message")
    @Expose
    var wc_points_rewards_earn_points_message: Any? = null,
    @SerializedName("wc_points_rewards_single_product_message")
    @Expose
    var wc_points_rewards_single_product_message: Any? = null
)
