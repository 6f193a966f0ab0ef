package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Product-detail screen that keeps a cart badge current and, after an add-to-cart, either goes
 * straight to the cart or offers it in a bottom sheet.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    companion object

    private var baseStyle: BaseStyle? = null
    /**
     * Copy of the cart rows read from Room; rebuilt from scratch on each read so the badge count
     * matches the table.
     */
    private val arrCartData = ArrayList<CartTableEntity>()
    /**
     * Decides which branch _cartRedirectionFunction takes; it must be set before that call, since
     * the !! there throws on null.
     */
    private var _moveToDialogOrCart: Boolean? = null

    /**
     * Reads every cart row off the main thread and updates the badge; views are touched only
     * inside the posted block.
     */
    private fun getDataFromCart() {
        // Handler() with no Looper binds to the calling thread's Looper, so this method must be
        // called from the main thread for the post to reach the UI.
        val mainHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())

        Observable
            .fromCallable<List<CartTableEntity>?> {
                // Yields null when the database can't be opened; the !! on resultList further down
                // then throws inside the post.
                if (db != null) db.roomDao()?.products else null
            }
            .doOnNext { resultList ->
                mainHandler.post {
                    // Cleared first so repeated reads never double the list.
                    arrCartData.clear()
                    // With an empty cart nothing below runs, so the badge keeps whatever
                    // visibility it had before.
                    if (resultList!!.isNotEmpty()) {
                        for (result in resultList) {
                            // Each row is copied field by field; regular_price goes in as its
                            // string form.
                            val customDataModel = CartTableEntity(result.id,
                                result.productID,
                                result.productVariation,
                                result.productNanme,
                                result.productImage,
                                result.productPrice,
                                result.productSaleprice,
                                result.stockQuantity,
                                result.productManageStock,
                                result.productSoldIndividually,
                                result.productStatus,
                                result.productOnsale,
                                result.productQuantity,
                                result.productCategory,
                                result.productParent_id,
                                result.productRewards,
                                result.amsPriceToDisplay,
                                result.variationId,
                                result.status,
                                result.virtual,
                                result.get_productType(),
                                result.get_amsDiscountPercentage(),
                                result.regular_price.toString(),
                                result.get_productRating(),
                                result.get_productDefault()
                            )
                            // Because the row is added just before the check, the list is never
                            // empty here and the else branch always runs; the badge text ends at
                            // the full row count, for example "3" for three rows.
                            arrCartData.add(customDataModel)
                            if (arrCartData.isEmpty()) {
                                (view!!.findViewById(R.id.cartMarker1) as TextView).visibility =
                                    View.GONE
                                (view!!.findViewById(R.id._relativeCart) as RelativeLayout).visibility =
                                    View.GONE
                            } else {
                                (view!!.findViewById(R.id.cartMarker1) as TextView).visibility =
                                    View.VISIBLE
                                (view!!.findViewById(R.id._relativeCart) as RelativeLayout).visibility =
                                    View.VISIBLE
                                (view!!.findViewById(R.id.cartMarker1) as TextView).text =
                                    arrCartData.size.toString()
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Sends the user to the cart when _moveToDialogOrCart is true; otherwise vibrates and shows a
     * bottom sheet whose button does the same navigation.
     */
    private fun _cartRedirectionFunction() {
        if (_moveToDialogOrCart!!) {
            // Move to cart
            try {
                // The try covers the whole navigation, so a missing store theme or menu (any !!
                // here) or a host that is not NewMainActivity ends it silently.
                Log.e("isStatusBottom", "true")
                var isBottom = ""
                // Walks the store's bottom-menu items to find the cart entry; if several are
                // "cart", the last index wins.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore
                        ?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size) {
                    val sMenuItems = NewSharedPreference.getInstance().selectedNewStore!!
                        .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i)
                    if (sMenuItems.item_type == "cart") {
                        Log.e("isBottom", "" + i)
                        isBottom = i.toString()
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                    } else {
                        // Written once for each item that is not the cart, so it is set whenever
                        // the menu has any such item.
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                }
                // Maps the cart's menu position to a fixed nav item: 0 home, 1 search, 2 category,
                // 3 cart, 4 account. Any other index, or no cart item, leaves the selection
                // unchanged.
                when (isBottom) {
                    "0" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .isChecked = true
                    }
                    "1" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .isChecked = true
                    }
                    "2" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .isChecked = true
                    }
                    "3" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .isChecked = true
                    }
                    "4" -> {
                        (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .isChecked = true
                    }
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // This transaction is started but never committed, so it has no effect.
                val mFragmentManager = requireFragmentManager()
                mFragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val fragobj = CustomerCartFragment()
                val mFragmentTransaction = fragmentManager!!
                // A fresh instance that was never added to the manager, so hiding it does not hide
                // the current screen; the cart is added on top of it.
                val fromfragobj: Fragment = BottomProductDetailsFragment()
                fragobj.arguments = bundle
                val fragmentTransaction: FragmentTransaction =
                    mFragmentTransaction.beginTransaction()
                // Read but not used afterwards.
                val count: Int = mFragmentTransaction.backStackEntryCount
                // Named back-stack entry, so Back pops the cart and returns here.
                fragmentTransaction.addToBackStack("notdone")
                // add, not replace: the current fragment stays in homeContainer beneath the cart.
                fragmentTransaction.add(R.id.homeContainer, fragobj,
                    "Opencartfromproduct")
                fragmentTransaction.hide(fromfragobj)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                // Do nothing
            }
        } else {
            // Short 80 ms pulse as feedback that the item was added.
            val vibs: Vibrator =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibs.vibrate(80)
            val bottomDialog = BottomSheetDialog(requireContext())
            bottomDialog.setContentView(R.layout.bottom_dialog)
            // Each view must exist in bottom_dialog, or the !! throws before the sheet is shown.
            val iv_cross = bottomDialog.findViewById<ImageView>(R.id.iv_cross)!!
            val _relateSkip = bottomDialog.findViewById<RelativeLayout>(R.id._relateSkip)!!
            val snackGoToCart = bottomDialog.findViewById<Button>(R.id.snackGoToCart)!!
            val cartMessage = bottomDialog.findViewById<TextView>(R.id.cartMessage)!!
            cartMessage.setText(R.string.productAdded)
            snackGoToCart.setText(R.string.view_cart)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 10f
            // Colours come from the store style through Helper.colorcodeverify; baseStyle may be
            // null and is passed through as is.
            gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            snackGoToCart.background = gradientDrawable
            snackGoToCart.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            // Same navigation as the direct branch, except that the back-stack entry has no name.
            snackGoToCart.setOnClickListener {
                try {
                    bottomDialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore
                            ?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.size) {
                        val sMenuItems = NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i)
                        if (sMenuItems.item_type == "cart") {
                            Log.e("isBottom", "" + i)
                            isBottom = i.toString()
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }
                    }
                    when (isBottom) {
                        "0" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home)
                                .isChecked = true
                        }
                        "1" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search)
                                .isChecked = true
                        }
                        "2" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category)
                                .isChecked = true
                        }
                        "3" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart)
                                .isChecked = true
                        }
                        "4" -> {
                            (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account)
                                .isChecked = true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val mFragmentManager = requireFragmentManager()
                    mFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val fragobj = CustomerCartFragment()
                    val mFragmentTransaction = fragmentManager!!
                    val fromfragobj: Fragment = BottomProductDetailsFragment()
                    fragobj.arguments = bundle
                    val fragmentTransaction: FragmentTransaction =
                        mFragmentTransaction.beginTransaction()
                    val count: Int = mFragmentTransaction.backStackEntryCount
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, fragobj,
                        "Opencartfromproduct")
                    fragmentTransaction.hide(fromfragobj)
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    // Do nothing
                }
            }
            iv_cross.setOnClickListener { bottomDialog.dismiss() }
            _relateSkip.setOnClickListener { bottomDialog.dismiss() }
            // The transition is applied to the activity; the sheet uses its own animation.
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomDialog.show()
        }
    }

}
