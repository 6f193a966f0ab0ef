package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerFilterActivity
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerSortActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductSearchFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick,SearchItemClick  {

    private var title: String? = ""
    private var categoryId: String? = ""
    private var sectionName: String = ""
    private var sectionNameLabel: String = ""
    private val arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var lan: String?=null
    private var first_: String?=null
    private var second_: String? = null

    private fun onSideMenuClick(view: View) {
        // A null settings chain (hit by !!) or a host that is not NewMainActivity only skips the
        // tab highlight. The side menu below still opens because it runs in its own try.
        try
        {
            var py = "";
            val data = NewSharedPreference.getInstance().getSelectedNewStore();
            // position of the "main_menu" entry in the bottom navigation
            for (j in data?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices) {
                val datas = NewSharedPreference.getInstance().getSelectedNewStore();
                if (datas?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.get(j).item_type == "main_menu") {
                    Log.e("isBottom", j.toString())
                    py =j.toString();
                }else{
                    Log.e("isBottom", "2")
                }
            }
            // py stays "" when no bottom menu item has type "main_menu", and then no tab is
            // checked. Because the loop keeps overwriting it, the last matching index wins. Only
            // indices 0 to 4 map to a navigation item, and any other index leaves the selection
            // unchanged.
            when(py){
                "0"-> {
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4"->{
                    (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
            }
        }
        catch (e:Exception)
        {

        }
        try {
            // Sets the shared "isBottom" flag to "1" before the side menu fragment is shown.
            NewSharedPreference.getInstance().putString("isBottom","1");
            val addFragment = CustomerSideMenuFromBottomNaviagtionFragment() as Fragment
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null)
            // add (not replace) keeps the current screen under the side menu. Together with
            // addToBackStack, pressing back pops the menu and shows this list again.
            fragmentTransaction.add(R.id.homeContainer, addFragment, "FirstFragment")
            fragmentTransaction.commit()
        }
        catch (e:Exception)
        {

        }
    }

    private fun onSortClick(view: View) {
        try {
            // The catch starts the same sort screen a second time with the same intent.
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }catch(e:Exception)
        {
            startActivity(Intent(requireActivity(), CustomerSortActivity::class.java))
        }
    }

    private fun onSortWithExtrasClick(view: View) {
        try {
                val bundle = Bundle()
                bundle.putString(Constants.TITLE,title!!.toString())
                // A null, empty or non-numeric categoryId is sent as 0. For example, "12" becomes
                // 12 and "abc" becomes 0.
                try {
                    bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
                } catch (e:Exception) {
                    bundle.putInt(Constants.CATEGORY_ID, 0)
                }

                try {
                    bundle.putString(Constants.sectionName, sectionName)
                    bundle.putString(Constants.SECTION_NAME_LABEL,sectionNameLabel)
                }catch (e:Exception){}

                NewSharedPreference.getInstance().putString("isBottom","1");
                val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
                intent.putExtra("extra", bundle)
                startActivity(intent)
        }
        catch (e:Exception)
        {
            // Runs only when the first attempt threw. This path omits SECTION_NAME_LABEL and also
            // finishes the host activity after starting the sort screen.
            val intent = Intent(requireActivity(), CustomerSortActivity::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE,title!!.toString())
            try {
                bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
            } catch (e:Exception) {
                bundle.putInt(Constants.CATEGORY_ID, 0)
            }
            try {
                bundle.putString(Constants.sectionName, sectionName)
            }catch (e:Exception){}

            intent.putExtra("extra", bundle)
            startActivity(intent)
            requireActivity().finish()
        }
    }


    private fun onFilterClick(view: View) {
        startActivity(Intent(requireActivity(), CustomerFilterActivity::class.java))
    }

    private fun onFilterWithExtrasClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE,title!!.toString())
        // An empty title is replaced by sectionName, so the filter screen always gets some heading
        // text.
        if (title=="")
        {
            bundle.putString(Constants.TITLE,sectionName)
        }
        try {
            bundle.putInt(Constants.CATEGORY_ID, Integer.parseInt(categoryId!!))
        }catch (e:Exception)
        {
            bundle.putInt(Constants.CATEGORY_ID,0)
        }

        // If the label cannot be stored, "0" is sent in its place.
        try {
            bundle.putString(Constants.SECTION_NAME_LABEL,sectionNameLabel)
        }catch (e:Exception){
            bundle.putString(Constants.SECTION_NAME_LABEL,"0")

        }
        try {
            NewSharedPreference.getInstance().putString("isBottom","1");
            val intent = Intent(requireActivity(), CustomerFilterActivity::class.java)
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
        catch (e:Exception)
        {

        }

    }

    private fun onSearchClick(view: View) {
        try {
            Log.e("isStatusBottom", "true")

            NewSharedPreference.getInstance().putString("isBottom","1")
            val bundle = Bundle()
            bundle.putString("iv_back", "yes");
            val productCartFragment = CustomerProductSearchFragment() as Fragment
            val fragmentManager = fragmentManager
            productCartFragment.setArguments(bundle)
            val fragmentTransaction = fragmentManager!!.beginTransaction()

            fragmentManager.getBackStackEntryCount()
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.homeContainer, productCartFragment, "Porductcart")
            fragmentTransaction.commit()
           }
        catch (e: Exception) {
            // Used when the search fragment cannot be added here. The search then opens as a
            // separate activity, carrying the same "iv_back" extra inside the "extra" bundle.
            try {
                val intent = Intent(requireActivity(), CustomerProductSearchActivity::class.java)

                val bundle = Bundle()
                bundle.putString("iv_back", "yes");
                intent.putExtra("extra", bundle)
                startActivity(intent)
                Helper.closeKeyboard(requireActivity() as Activity)
            } catch (e1: Exception) {
            }

        }
    }

    private fun onClearSearchClick(view: View) {
        // Only the text is cleared. Listeners attached to the field react to the change as for any
        // other edit.
        val searchEdittext = requireView().findViewById<EditText>(R.id.searchEdittext)
        searchEdittext.setText("")
    }

    private fun getDataFromCartTable() {
        try {
            val mainHandler = Handler()
            val db = AppDataBase.getAppDatabase(requireActivity())
            // The Room read runs on the io scheduler. The rows are handed to the main thread
            // through mainHandler, because the cart badge is a view and must be changed on the
            // main thread.
            Observable.fromCallable{db?.roomDao()?.products}
                .doOnNext{
                    mainHandler.post {
                        // The list is rebuilt from scratch on each read, so its size equals the
                        // current number of cart rows.
                        arrCartData.clear()
                        if (it != null && it.size > 0) {
                            for (item in it){
                                val cart = CartTableEntity(item.id,item.productID,
                                    item.productVariation,item.productNanme,item.productImage,item.productPrice,item.productSaleprice,
                                    item.stockQuantity,item.productManageStock,item.productSoldIndividually,item.productStatus,
                                    item.productOnsale,item.productQuantity,item.productCategory,item.productParent_id,
                                    item.productRewards,item.amsPriceToDisplay,item.variationId,item.status,
                                    item.virtual,item._productType,item._amsDiscountPercentage,item.regular_price,
                                    item._productRating,item._productDefault)

                                arrCartData.add(cart)

                                // This check sits inside the loop right after an add, so the else
                                // branch always runs. The badge ends up showing the running count,
                                // which is the full row count after the last row.
                                if (arrCartData.isEmpty()) {
                                    requireView().findViewById<TextView>(R.id.cartMarker).setVisibility(View.GONE)
                                } else{
                                    try {
                                        requireView().findViewById<TextView>(R.id.cartMarker).setVisibility(View.VISIBLE)
                                        requireView().findViewById<TextView>(R.id.cartMarker).setText(arrCartData.size.toString())
                                    }
                                    catch (e:Exception)
                                    {
                                        e.printStackTrace()
                                    }
                                }
                            }

                        } else {
                            // A null or empty result hides the badge. view? skips the update if
                            // the fragment's view is already gone.
                            view?.findViewById<TextView>(R.id.cartMarker)?.setVisibility(View.GONE)
                        }}
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        Log.e("isResume", "1")
        try {
            // A stored sort value or a stored filter selection triggers the same setup. An empty
            // string for both means nothing was chosen, and the list keeps its state.
            if (NewSharedPreference.getInstance().getString("shortingValue") != "") {
                _setupFilterAndShorting()
            } else if (NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED) != "") {
                _setupFilterAndShorting()
            }
        }
    catch (e:Exception)
    {
    }
        // The badge is refreshed on every resume, so cart changes made on other screens show up
        // when the user returns.
        getDataFromCartTable()
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" splits into first_ = "en" and second_ = "US". A code without
            // "-", such as "en", makes stringList[1] throw, and the catch keeps the whole code as
            // first_.
            val stringList: List<String> = lan!!.split("-")
            first_ = stringList[0]
            second_ = stringList[1]
        }catch (e:Exception){
            first_=lan
        }
        // first_ must be non-null here. If no language code is stored, lan is null and first_
        // stays null.
        applyLanguage(requireActivity() as Activity, first_!!)
    }

}
