package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var baseStyle: BaseStyle? = null

    private var _moveToDialogOrCart: Boolean? = null

    companion object {
        private var manager: FragmentManager? = null
    }

    // Either opens the cart on top of this screen, or shows a bottom sheet
    // that offers to go to the cart.
    private fun _cartRedirectionFunction() {
        // The flag must be set before this runs; a null here throws outside any try, so the caller
        // gets the exception.
        if (_moveToDialogOrCart!!) {

            try {
                Log.e("isStatusBottom", "true")
                var check: String = ""
                // Any null in this chain throws inside the try, so the catch below opens
                // CustomerCartActivity instead of the cart fragment.
                val ms = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

                // If several items have type "cart", check keeps the last index. "from" is written
                // once for every item that is not the cart.
                for (i in 0 until ms)
                {

                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals("cart"))
                    {
                        Log.e("isBottom",i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                        check = i.toString()
                    }
                    else
                    {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }


                }

                // check is the cart's position as a string. It stays empty when no item is "cart",
                // and positions above 4 match nothing, so no menu item is checked then. Each
                // position maps to one fixed menu id, so this assumes the menu's order.
                when (check)
                {
                    "0" ->
                    {
                        // The cast throws ClassCastException when the host is not NewMainActivity,
                        // and that falls through to the activity path.
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                    }
                    "1" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                    }
                    "2" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                    }
                    "3" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                    }
                    "4" ->
                    {
                        val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                        navigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                    }

                }

                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")
                // requireFragmentManager throws IllegalStateException when the fragment is not
                // attached, which also leads to the activity path.
                val manager: FragmentManager = requireFragmentManager()
                manager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val mCartFragment: Fragment = CustomerCartFragment()
                val homeFragment: Fragment = BottomProductDetailsFragment()
                val manager1: FragmentManager = fragmentManager!!
                mCartFragment.setArguments(bundle)
                val ft: FragmentTransaction = manager1.beginTransaction()
                manager1.backStackEntryCount
                // The back-stack entry lets Back pop the cart and return to this screen.
                ft.addToBackStack("notdone")
                // add, not replace, so the current content stays underneath the cart.
                ft.add(R.id.homeContainer, mCartFragment, "Opencartfromproduct")
                ft.hide(homeFragment)
                ft.commit()

            } catch (e: java.lang.Exception) {

                // This path opens the cart as its own activity. Extras are nested in a Bundle
                // under "extra", not put at the top level of the intent.
                try {
                    val intms = Intent(context, CustomerCartActivity::class.java)
                    val extras = Bundle()
                    extras.putString("iv_back", "yes")
                    intms.putExtra("extra", extras)
                    // If this start fails too, the error is swallowed and the tap does nothing.
                    startActivity(intms)


                } catch (c: java.lang.Exception) {

                }
            }
        } else {

            // This vibrates for 80 ms to mark the add.
            val vb = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vb.vibrate(80)

            val bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog.setContentView(R.layout.bottom_dialog)
            val view =
                bottomSheetDialog.findViewById<View>(R.id.iv_cross) as ImageView?
            val layout =
                bottomSheetDialog.findViewById<View>(R.id._relateSkip) as RelativeLayout?
            try {
                // A missing view or a failure here only leaves the default background; the sheet
                // still shows.
                layout!!.setBackgroundResource(R.drawable.roundedclose)
            } catch (e: java.lang.Exception) {
            }
            val btnGoCart =
                bottomSheetDialog.findViewById<View>(R.id.snackGoToCart) as Button?
            val message =
                bottomSheetDialog.findViewById<View>(R.id.cartMessage) as TextView?
            message!!.setText(R.string.productAdded)

            btnGoCart!!.setText(R.string.view_cart)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 10f

            // Color.parseColor throws IllegalArgumentException on a string it can't read, and
            // nothing here catches it.
            drawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            btnGoCart.background = drawable
            btnGoCart.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))


            // This is the same flow as the direct branch above, with the same fallback. The sheet
            // is dismissed first, so it closes even when navigation fails.
            btnGoCart.setOnClickListener {

                try {
                    bottomSheetDialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var check: String = ""
                    val ms = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

                    for (i in 0 until ms)
                    {

                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type.equals("cart"))
                        {
                            Log.e("isBottom",i.toString())
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            check = i.toString()
                        }
                        else
                        {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }


                    }

                    when (check)
                    {
                        "0" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                        }
                        "1" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_search).setChecked(true)

                        }
                        "2" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_category).setChecked(true)

                        }
                        "3" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)

                        }
                        "4" ->
                        {
                            val navigationView: BottomNavigationView = (activity as NewMainActivity).navigationView!!
                            navigationView.getMenu().findItem(R.id.action_account).setChecked(true)

                        }

                    }

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val manager: FragmentManager = requireFragmentManager()
                    manager.beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val mCartFragment: Fragment = CustomerCartFragment()
                    val homeFragment: Fragment = BottomProductDetailsFragment()
                    val manager1: FragmentManager = fragmentManager!!
                    mCartFragment.setArguments(bundle)
                    val ft: FragmentTransaction = manager1.beginTransaction()
                    manager1.backStackEntryCount
                    ft.addToBackStack("notdone")
                    ft.add(R.id.homeContainer, mCartFragment, "Opencartfromproduct")
                    ft.hide(homeFragment)
                    ft.commit()

                } catch (e: java.lang.Exception) {

                    try {
                        val intent = Intent(context, CustomerCartActivity::class.java)
                        val extras = Bundle()
                        extras.putString("iv_back", "yes")
                        intent.putExtra("extra", extras)
                        startActivity(intent)


                    } catch (c: java.lang.Exception) {

                    }
                }


            }
            // The cross and the skip area both only close the sheet, using the same transition
            // pair.
            view!!.setOnClickListener {
                requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()

            }
            layout!!.setOnClickListener {
                requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
                bottomSheetDialog.dismiss()
            }
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            bottomSheetDialog.show()
        }


    }


}
