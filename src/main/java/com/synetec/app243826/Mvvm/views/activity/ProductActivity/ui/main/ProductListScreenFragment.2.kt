package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), SearchItemClick,
    RemoveSearchItemClick {

    private var _recyclerProducts: RecyclerView? = null
    private var _relativeNoProductFound: RelativeLayout? = null
    private var _productProgress: ProgressBar? = null
    private var _imageGridBy: ImageView? = null
    private var _imageListBy: ImageView? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private lateinit var searchList: ArrayList<String>
    private var product_list_screen: RelativeLayout? = null

    private lateinit var context: Context
    private lateinit var manager: FragmentManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.productlist_fragment, container, false)
        try {
            // A single string cannot equal both "" and null, so this condition never holds. The
            // navigation view is made visible unless something in the chain is null or the
            // activity is not a NewMainActivity, which throws and is ignored.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals("")
                && NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.equals(null)
            ) {

            } else {
                (activity as NewMainActivity?)!!.navigationView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            // Registering with this fragment as the lifecycle owner ties the callback to this
            // fragment's lifecycle. Because it is enabled from the start, it takes the back press
            // instead of the activity's default handling.
            activity?.onBackPressedDispatcher?.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { // Handle the back button event

                    try {
                        // A "FromBottom" flag of "1" makes back close the whole activity instead
                        // of popping a fragment. The flag is cleared first, so it applies to a
                        // single back press.
                        if (NewSharedPreference.instance.getString("FromBottom") == "1") {
                            NewSharedPreference.instance.putString("FromBottom", "")
                            requireActivity().finish()
                        } else {
                            val manager1 = parentFragmentManager
                            try {
                                // Back first pops the most recent back-stack entry. Any exception
                                // thrown while popping clears "pageTitle" and finishes the
                                // activity.
                                manager1.popBackStack()
                                try {
                                    val transaction = manager1.beginTransaction()
                                    val brand = manager1.findFragmentByTag("mycategory")
                                    val brand2 = manager1.findFragmentByTag("myorders")
                                    val brand3 = manager1.findFragmentByTag("myordersfirst")
                                    val brand4 = manager1.findFragmentByTag("OpenProduct")
                                    val brand5 = manager1.findFragmentByTag("FirstFragmentHome")
                                    // Each tagged fragment may be absent. A null lookup throws at
                                    // the non-null assertion, and the surrounding catch lets the
                                    // next removal still run.
                                    try {
                                        transaction.remove(brand!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand2!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand3!!)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        transaction.remove(brand4!!)
                                    } catch (e: Exception) {
                                    }
                                    transaction.remove(brand5!!)
                                } catch (e: Exception) {
                                }
                            } catch (e: Exception) {
                                NewSharedPreference.instance.putString("pageTitle", "")
                                requireActivity().finish()
                            }
                        }
                    } catch (e: Exception) {
                        NewSharedPreference.instance.putString("pageTitle", "")
                        requireActivity().finish()
                    }

                }
            })
        } catch (e: Exception) {
        }
        // The filter state is reset every time the view is created, so filters are not carried
        // over from an earlier visit to this screen.
        NewSharedPreference.instance.removeFilterArray()
        searchList = ArrayList<String>()
        _recyclerProducts = view.findViewById(R.id._recyclerProducts)
        _relativeNoProductFound = view.findViewById(R.id._relativeNoProductFound)
        _productProgress = view.findViewById(R.id._productProgress)
        _imageListBy = view.findViewById(R.id._imageListBy)
        _imageGridBy = view.findViewById(R.id._imageGridBy)
        product_list_screen = view.findViewById(R.id.product_list_screen)
        product_list_screen!!.setOnClickListener(View.OnClickListener {
            Log.e("nothing", "1")
        })
        // "isSecond" is cleared on each view creation.
        NewSharedPreference.instance.putString("isSecond", "")
        try {
            context = requireActivity()
            // The activity context and fragment manager are also handed to the companion, which
            // can then use them after this call returns.
            Companion.setContext(requireActivity())
            val manager = requireFragmentManager()
            Companion.setFragment(manager)
        } catch (e: Exception) {
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MobileAds.initialize(requireContext()) {

        }
        // The load status is reset to "0" each time the view is created.
        NewSharedPreference.instance.putString(Constants.isLoadStatus, "0")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)
        // At 70% opacity the button stays partly see-through over the list content.
        _floatingMyApps!!.alpha = 0.7f
        _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            try {
                val vibrator: Vibrator =
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // The device vibrates for 80 ms as feedback on the tap.
                vibrator.vibrate(80)
                // With a portal session the button opens the app list; without one it opens the
                // portal login. In both cases the clear-top and new-task flags are set and this
                // activity is finished.
                if (NewSharedPreference.instance.getBoolean(Constants.IS_PORTAL_SESSION)) {
                    val homeIntent: Intent =
                        Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                    homeIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(homeIntent)
                    requireActivity().finish()
                } else {
                    val homeIntent: Intent =
                        Intent(requireActivity(), Portal_Login_Activity::class.java)
                    homeIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(homeIntent)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
            }
        })
        try {
            // The floating button is shown only in demo builds.
            if (wacApp.IS_DEMO.equals(true)) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        try {

            // Only the first entry of product_categories_page_ads is used. Its ad_position chooses
            // the container: "top" uses adViewTop and "bottom" uses adViewBottom. Any other value
            // adds no ad.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization != null) {
                // A toggle value of 1 turns on ads for this page. Any other value leaves both ad
                // containers empty.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_toggle == 1) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                            0
                        ).ad_position.equals("top")
                    ) {
                        val adView = AdView(requireContext())
                        // The ad size and ad unit id are set before loadAd, because the ad view
                        // needs both before it can make a request.
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(
                            NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_unit_id!!
                        )
                        view.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                    } else {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                0
                            ).ad_position.equals("bottom")
                        ) {

                            val adView = AdView(requireContext())
                            adView.setAdSize(AdSize.BANNER)
                            adView.setAdUnitId(
                                NewSharedPreference.instance.selectedNewStore!!.theme!!.app_monetization!!.android!!.product_categories_page_ads!!.get(
                                    0
                                ).ad_unit_id!!
                            )
                            view.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
                            val adRequest: AdRequest = AdRequest.Builder().build()
                            adView.loadAd(adRequest)


                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A missing monetization field or an empty ad list ends up here, and the screen
            // continues without an ad.
            e.printStackTrace()
        }
    }


}
