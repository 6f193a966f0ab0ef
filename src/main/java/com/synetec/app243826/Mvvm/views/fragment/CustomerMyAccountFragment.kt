/*
 * Builds the customer account screen as a fragment inside R.id.homeContainer and switches it
 * between a guest layout and a signed-in layout. The choice rests on the IS_GUEST flag and on the
 * selected store's service_type, store_authorization and bottom menu items, all read from
 * NewSharedPreference. initViews stores view references, some in companion fields shared by every
 * instance and some in instance fields. onResume, setUiColor, onHiddenChanged and the click
 * handlers then dereference those views with !!, so initViews must run before any of them. Taps
 * add child fragments on top with back stack entries and fall back to activities when the
 * transaction throws, while the preference keys "isBottom", "from" and "FromBottom" steer what the
 * back actions do. Logout clears the session preferences, signs out of Google, Facebook and
 * Firebase, calls the logout view model and empties two Room cart tables.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserLogoutViewModel
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.synetec.app243826.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

/**
 * onClick dispatches on view id for the cards and toolbar buttons wired in initViews; the logout
 * card and the floating button use their own lambdas instead.
 */
class CustomerMyAccountFragment : Fragment(), View.OnClickListener {

  /**
   * Assigned in onViewCreated; getUserDetails, reached from onResume, needs it set first, which
   * the fragment lifecycle guarantees because onViewCreated runs before onResume.
   */
  private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
  /**
   * Holds the host activity intent's "extra" bundle; when present it takes precedence over the
   * fragment's own arguments.
   */
  internal var bundle: Bundle? = null
  /**
   * Takes the "iv_back" value; "yes" selects the back-button branch in initViews, and the logout
   * observer finishes the activity only when it equals "iv_back". getString returns null when the
   * key is absent, so the field can become null.
   */
  private var bundleValue: String? = ""
  private var userFirstName: String = ""
  private var userLastName: String = ""
  private var userEmail: String = ""
  /**
   * Filled from ams_rewards_points_balance in getUserDetails and shown with the points suffix.
   */
  private var rewardPoints: String = ""
  /**
   * Set only when the user details observer fires and sent as "customer_id" to
   * CustomerChangePasswordActivity in that click fallback, so it is empty before the first
   * response.
   */
  private var userId: String = ""
  /**
   * Set by initViews from the bottom menu; the settings click opens the settings fragment directly
   * when it is non-empty and otherwise goes through the bottom-bar path.
   */
  var isBottom = ""
  /**
   * Becomes true when a matching active plugin is found in onResume or onHiddenChanged; no shown
   * code sets it back to false, so it stays true for the life of this instance.
   */
  var wooRewardsPoints: Boolean? = false
  private lateinit var viewModelLogout: CustomerUserLogoutViewModel
  /**
   * Kept as a field so the logout response observer can dismiss the confirmation dialog after
   * navigating away.
   */
  private var deleteDialog: AlertDialog? = null
  /**
   * Non-cancelable progress dialog created in onCreate and shown by getUserDetails; it stays null
   * if creation throws.
   */
  var mprogress : Progress? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back press handling depends on how this screen was opened
    activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
      // Trace with isBottom "1" and from "home": the first press only stores FromBottom "1", and
      // the second press hits the first branch, clears the flag and finishes the activity. With
      // from "sidemenu" or "profile", both keys are cleared and the top back stack entry is
      // popped.
      override fun handleOnBackPressed() {
        // Any exception, including the !! on a missing "FirstFragment" tag, is swallowed after the
        // pop has already been queued, so the press still counts as handled.
        try {
          if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
            NewSharedPreference.getInstance().putString("FromBottom", "")
            requireActivity().finish()
          } else {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1" || NewSharedPreference.getInstance().getString("isBottom") == "0") {
              if (NewSharedPreference.getInstance().getString("from") == "sidemenu" || NewSharedPreference.getInstance().getString("from") == "profile") {
                NewSharedPreference.getInstance().putString("isBottom", "")
                NewSharedPreference.getInstance().putString("from", "")
                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack()
                val fragmentTransaction = fragmentManager.beginTransaction()
                val mFragment: Fragment? = parentFragmentManager.findFragmentByTag("FirstFragment")
                fragmentTransaction.remove(mFragment!!)
              } else {
                // Arms the next back press so that it finishes the activity through the FromBottom
                // == "1" branch.
                NewSharedPreference.getInstance().putString("FromBottom", "1")
              }
            } else {
              NewSharedPreference.getInstance().putString("FromBottom", "")
              requireActivity().finish()
            }
          }
        } catch (e: Exception) {
        }
      }
    })

    // Progress needs an activity context; if the host cannot be cast to FragmentActivity the field
    // stays null.
    try {
      val activity = context as FragmentActivity
      mprogress = Progress(activity)
      mprogress!!.setCancelable(false)
    } catch (e: Exception) {
    }
  }

  /**
   * With isBottom "1" and from "sidemenu" it pops one entry. With isBottom "1" and any other
   * origin it resets the whole stack to the home fragment. Without that flag it finishes the
   * activity.
   */
  private fun onBackFragment() {
    try {
      if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
        if (NewSharedPreference.getInstance().getString("from") == "sidemenu") {
          NewSharedPreference.getInstance().putString("isBottom", "")
          val fragmentManager = (parentFragmentManager)
          fragmentManager.popBackStack()

        } else {
          // Keeps the index of the last bottom item whose type is exactly "home"; it stays "" when
          // none matches, and then the when below checks no navigation item.
          var isBottom: String = ""
          for (i in 0 until NewSharedPreference.getInstance()
              .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                    i
                )
                    .item_type == "home"
            ) {
              Log.e("isBottom", i.toString())
              isBottom  = i.toString()
            } else {
              Log.e("isBottom", "2")
            }
          }
          // Maps bottom-bar positions 0 to 4 onto the five navigation menu ids in order; positions
          // of 5 or more match no branch.
          when (isBottom) {
            "0" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
            }
            "1" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
            }
            "2" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
            }
            "3" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
            }
            "4" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
            }
          }
          // Records that the home tab is now current before the stack is rebuilt.
          NewSharedPreference.getInstance().putString("isBottom", "0")

          val fragment: Fragment = CustomerHomeFragment()
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          // The inclusive pop with a null name removes every back stack entry. It is queued before
          // this transaction's commit, so the old stack is cleared first and the new home fragment
          // ends up as the only entry, tagged "FirstFragment".
          manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
          fragmentTransaction.addToBackStack(null)
          fragmentTransaction.replace(R.id.homeContainer, fragment, "FirstFragment")
          fragmentTransaction.commit()

        }
      } else {
        (context as Activity).finish()
      }

    } catch (e: Exception) {
    }
  }

  /**
   * These view references belong to the class, not to an instance, so every instance's initViews
   * overwrites them. onHiddenChanged, onResume and the click handlers act on whichever view
   * hierarchy was inflated last.
   */
  companion object {


    var name: TextView? = null
    var mail: TextView? = null
    var orderCard: CardView? = null
    var profileCard: CardView? = null
    var change_password: CardView? = null
    var my_address: CardView? = null
    var logIn: CardView? = null
    var login_seprator: LinearLayout? = null
    var ll_myorderseprator: LinearLayout? = null
    var ll_changepasswordseprator: LinearLayout? = null
    var textRewardPoints: TextView? = null
    var card_myrewards: CardView? = null

    var logOut: CardView? = null
    /**
     * Set in onCreateView; onHiddenChanged resolves its strings through this reference rather than
     * through the fragment.
     */
    var activity: Activity? = null

    /**
     * Creates the fragment without arguments, so bundleValue comes only from the host intent's
     * "extra" bundle or keeps its initial "".
     */
    fun newInstance(): Fragment {
      return CustomerMyAccountFragment()
    }
  }


  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_customer_my_account, container, false)
    // Stored before the view is returned so that onHiddenChanged can reach string resources even
    // when called outside the view setup path.
    CustomerMyAccountFragment.activity = requireActivity()
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The activity extra is checked first, and fragment arguments are used only when it is absent.
    bundle = requireActivity().intent.getBundleExtra("extra")
    if (bundle != null) {
      bundleValue = bundle!!.getString("iv_back")
    } else {
      try {
        // When arguments are null the !! throws, the catch absorbs it and bundleValue keeps its
        // previous value.
        bundleValue = arguments!!.getString("iv_back")
      } catch (e: Exception) {

      }


    }

    // Both view models are scoped to this fragment, so they survive configuration changes together
    // with it.
    viewModelUserDetails = ViewModelProvider(this)[CustomerUserDetailsViewModel::class.java]
    viewModelLogout = ViewModelProvider(this)[CustomerUserLogoutViewModel::class.java]


    // setUiColor colors views that initViews assigns, so the order cannot be swapped.
    initViews(view)
    setUiColor()
  }

  var mFragment: Fragment? = null
  /**
   * The whole body sits in one try block: an exception part way through returns silently and
   * leaves the views after that point unassigned. applyLanguage calls this again on every resume,
   * which resets texts, listeners and the visibility logic below.
   */
  private fun initViews(v: View) {
    try{
      name = v.findViewById(R.id.name)
      _floatingMyApps = v.findViewById(R.id._floatingMyApps)
      _viewProfile = v.findViewById(R.id._viewProfile)
      // The profile view is hidden on every pass regardless of state.
      _viewProfile!!.visibility = View.GONE
      change_password = v.findViewById(R.id.change_password)
      progress = v.findViewById(R.id.progress)
      textRewardPoints = v.findViewById(R.id.rewardsPoints)
      card_myrewards = v.findViewById(R.id.card_myrewards)
      mail = v.findViewById(R.id.mail)
      settings = v.findViewById(R.id.settings)
      settingsLine = v.findViewById(R.id.settingsLine)
      orderCard = v.findViewById(R.id.my_orders)
      profileCard = v.findViewById(R.id.my_profile)
      my_address = v.findViewById(R.id.my_address)
      logIn = v.findViewById(R.id.logInCard)

      login_seprator = v.findViewById(R.id.login_seprator)
      reward_line = v.findViewById(R.id.reward_line)
      ll_myorderseprator = v.findViewById(R.id.ll_myorderseprator)
      ll_changepasswordseprator = v.findViewById(R.id.ll_changepasswordseprator)
      header_relate = v.findViewById(R.id.header)
      versionRelate = v.findViewById(R.id.versionlayout)
      relateMain = v.findViewById(R.id.relateMain)
      versionofapp = v.findViewById(R.id.versionofapp)


      logOut = v.findViewById(R.id.Logout)
      _relativeToolbar = v.findViewById(R.id.toolbar)
      relateBack = v.findViewById(R.id.relate_back)
      relateHamburger = v.findViewById(R.id.relate_hamburger)
      _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
      // The version label joins the localized prefix with Constants.APP_CODE_VERSION; it is
      // rebuilt on each pass so it follows locale changes.
      versionofapp!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION

      login_text = v.findViewById(R.id.login_text)
      reward_text = v.findViewById(R.id.reward_text)
      edit_profile_text = v.findViewById(R.id.edit_profile_text)
      edit_address_text = v.findViewById(R.id.edit_address_text)
      my_order_text = v.findViewById(R.id.my_order_text)
      setting_text = v.findViewById(R.id.setting_text)
      logout_text = v.findViewById(R.id.logout_text)
      change_password_text = v.findViewById(R.id.change_password_text)
      _imageBack = v.findViewById(R.id._imageBack)
      _imageHamburger = v.findViewById(R.id._imageHamburger)

      // Labels are set in code rather than taken from the layout, so the call from applyLanguage
      // after a locale update re-reads them in the new language.
      login_text!!.setText(R.string.Login)
      reward_text!!.setText(R.string.myRewards)
      edit_profile_text!!.setText(R.string.my_profle)
      // Kept in its own try so that a missing address string does not abort the rest of initViews
      // through the outer catch.
      try {
        edit_address_text!!.text = getResources().getString(R.string.myaddress)
      }catch (e : Exception){}
      my_order_text!!.setText(R.string.My_Orders)
      setting_text!!.setText(R.string.settings)
      change_password_text!!.setText(R.string.change_password)
      logout_text!!.setText(R.string.logout_title)

      // These cards route to onClick; logOut and _floatingMyApps get separate lambdas further
      // down.
      orderCard!!.setOnClickListener(this)
      profileCard!!.setOnClickListener(this)
      my_address!!.setOnClickListener(this)
      logIn!!.setOnClickListener(this)
      settings!!.setOnClickListener(this)
      change_password!!.setOnClickListener(this)
      relateBack!!.setOnClickListener(this)
      relateHamburger!!.setOnClickListener(this)

      try {
        // Each pass overwrites isBottom, so only the last item decides the result. Example: types
        // [home, profile, cart] give "", while [home, cart, profile] give "profile".
        for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
          if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                  i
              ).item_type == "profile"
          ) {
            Log.e("isBottom", "1")
            isBottom = NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type
          } else {
            Log.e("isBottom", "2")
            isBottom = ""
          }

        }
      } catch (e: Exception) {    }



      // Only enabled items (status 1) count. When any enabled item's type contains "profile", the
      // settings card and its divider are shown, and the floating button is hidden on every path
      // through this loop.
      try {
        for (i in 0 until NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
          if (NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).status == 1) {
            try {
              if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.GONE
              } else {
                _floatingMyApps!!.visibility = View.GONE
              }

            } catch (e: Exception) {
              _floatingMyApps!!.visibility = View.GONE
            }
            // contains is used here rather than the exact match above, so a type such as
            // "my_profile" also qualifies.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.contains("profile")
            ) {
              settings!!.visibility = View.VISIBLE
              _floatingMyApps!!.visibility = View.GONE
              settingsLine!!.visibility = View.VISIBLE
            }
          }

        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // With "yes" the back button is shown first and then hidden again if an enabled bottom item
      // contains "profile", meaning that the account screen sits on the bottom bar.
      if (bundleValue == "yes") {
        try {
          relateBack!!.visibility = View.VISIBLE
          try {
            for (i in 0 until NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
              if (NewSharedPreference.getInstance()
                      .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                      i
                  ).status == 1
              ) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).item_type.contains("profile")
                ) {
                  _tootlbarHeading!!.text = getString(R.string._myAccount)
                  relateBack!!.visibility = View.GONE
                  _floatingMyApps!!.visibility = View.GONE
                  // The hamburger appears only when menu_type is neither "" nor null; otherwise it
                  // is hidden and the click area is given fixed margins.
                  if (NewSharedPreference.getInstance()
                          .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance()
                          .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == null
                  ) {
                    try {
                      // The margins are raw pixels (left 20, top 40), because setMargins takes
                      // pixels and no density conversion is applied; getView needs the view to
                      // exist, and a failure is absorbed locally.
                      val params = RelativeLayout.LayoutParams(
                          ViewGroup.LayoutParams.WRAP_CONTENT,
                          ViewGroup.LayoutParams.MATCH_PARENT
                      )
                      params.setMargins(20, 40, 0, 0)
                      val textViewDynamic2: RelativeLayout =
                          getView()!!.findViewById(R.id.relateClick)
                      textViewDynamic2.layoutParams = params
                    } catch (e: Exception) {
                    }
                    relateHamburger!!.visibility = View.GONE
                  } else {
                    relateHamburger!!.visibility = View.VISIBLE
                  }
                }
              }

            }
          } catch (e: Exception) {
          }
          if (wacApp.IS_DEMO == true) {
            _floatingMyApps!!.visibility = View.GONE
          } else {
            _floatingMyApps!!.visibility = View.GONE
          }
        } catch (e: Exception) {
          _floatingMyApps!!.visibility = View.GONE
        }
        _tootlbarHeading!!.text = getString(R.string._myAccount)
      } else {
        try {
          for (i in 0 until NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                    i
                ).status == 1
            ) {
              if (NewSharedPreference.getInstance()
                      .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                      i
                  ).item_type.contains("profile")
              ) {
                _tootlbarHeading!!.text = getString(R.string._myAccount)
                relateBack!!.visibility = View.GONE
                _floatingMyApps!!.visibility = View.GONE
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type == null
                ) {
                  try {
                    val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    params.setMargins(20, 40, 0, 0)
                    val textViewDynamic2: RelativeLayout =
                        getView()!!.findViewById(R.id.relateClick)
                    textViewDynamic2.layoutParams = params
                  } catch (e: Exception) {
                  }
                  relateHamburger!!.visibility = View.GONE
                } else {
                  relateHamburger!!.visibility = View.VISIBLE
                }
              }
            }

          }
        } catch (e: Exception) {
        }

      }
      // IS_GUEST is set for a signed-in customer; when unset the guest view is shown
      if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
        // Guest layout: greeting with the guest label, and no mail, orders, profile or address
        // card.
        name!!.text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"

        mail!!.visibility = View.GONE
        orderCard!!.visibility = View.GONE
        profileCard!!.visibility = View.GONE
        my_address!!.visibility = View.GONE
        // For service_type 4 or 5 the login card depends on store_authorization. Example:
        // service_type 4 with authorization 1 hides it, and authorization 2 shows it; any other
        // service type always shows it.
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 5){
          if (NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            logIn!!.visibility = View.VISIBLE
          } else {
            logIn!!.visibility = View.GONE
          }
        }else{
          logIn!!.visibility = View.VISIBLE
        }


        logOut!!.visibility = View.GONE
        versionRelate!!.visibility = View.VISIBLE
        login_seprator!!.visibility = View.GONE
        ll_myorderseprator!!.visibility = View.GONE
        ll_changepasswordseprator!!.visibility = View.GONE
        change_password!!.visibility = View.GONE
      } else {
        try {
          name!!.text = getString(R.string.hi) + " " + NewSharedPreference.getInstance()
              .getString(Constants.name) + " " + NewSharedPreference.getInstance()
              .getString(Constants.lname) + "!"
        } catch (e: Exception) {
          name!!.text = ""
        }

        logIn!!.visibility = View.GONE
        login_seprator!!.visibility = View.VISIBLE
        ll_changepasswordseprator!!.visibility = View.VISIBLE
        // For service_type 4 or 5 with authorization 2, orders, profile and address are all
        // hidden. Otherwise the orders card and its divider are hidden when any enabled bottom
        // item type contains "orders", and profile and address are shown.
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.service_type == 5
        ) {
          if(NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            orderCard!!.visibility = View.GONE
            profileCard!!.visibility = View.GONE
            my_address!!.visibility = View.GONE
          }else {
            try {
              // Hides only and never re-shows, so the orders card keeps its layout or earlier
              // visibility when no enabled item mentions "orders".
              for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).status == 1
                ) {
                  if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                          i
                      ).item_type.contains("orders")
                  ) {
                    orderCard!!.visibility = View.GONE
                    ll_myorderseprator!!.visibility = View.GONE
                  }
                }

              }
            } catch (e: Exception) {
            }
            profileCard!!.visibility = View.VISIBLE
            my_address!!.visibility = View.VISIBLE
          }
        } else {
          try {
            for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                      i
                  ).status == 1
              ) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).item_type.contains("orders")
                ) {
                  orderCard!!.visibility = View.GONE
                  ll_myorderseprator!!.visibility = View.GONE
                }
              }

            }
          } catch (e: Exception) {
          }
          profileCard!!.visibility = View.VISIBLE
          my_address!!.visibility = View.VISIBLE
        }
        logOut!!.visibility = View.VISIBLE
        versionRelate!!.visibility = View.VISIBLE
      }
      logOut!!.setOnClickListener {
        // A new dialog is built on each tap and replaces the previous field value, so the
        // observers always dismiss the latest one.
        val dialog = AlertDialog.Builder(requireContext()).create()
        deleteDialog = dialog
        deleteDialog?.setOnCancelListener {

        }
        deleteDialog?.setMessage(getString(R.string.want_to_logout))
        deleteDialog?.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.yes)
        ) { dialog, which ->
          NewSharedPreference.getInstance().putString(Const.expiration, "")
          // These cookie-related keys are blanked before the connectivity check, so they are
          // cleared even when the device is offline.
          NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
          NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
          NewSharedPreference.getInstance().putString(Const.wordpress_, "")
          // Offline, only those keys are cleared and the no-internet screen opens; the server
          // logout, cart wipe and session reset below do not run.
          if (!(Helper.isConnected(requireContext()))) {
            startActivity(
                Intent(
                    getContext(),
                    NoInternetActivityNew::class.java
                )
            )
          } else {
            try {
              // Deletes the app's cache directory recursively, the directory itself included.
              val dir = File(requireActivity().cacheDir.path)
              dir.deleteRecursively()
              if (wacApp.mGoogleSignInClient != null) {
                wacApp.mGoogleSignInClient!!.signOut()
                wacApp.mGoogleSignInClient!!.revokeAccess()
              }
              // Revokes the Facebook app permissions through a DELETE on /me/permissions; Facebook
              // and Firebase sign-out run only inside that callback, so Firebase is signed out
              // only when a Facebook token exists.
              if (AccessToken.getCurrentAccessToken() != null) {
                GraphRequest(
                    AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                    GraphRequest.Callback {
                      LoginManager.getInstance().logOut()
                      FirebaseAuth.getInstance().signOut()
                    }).executeAsync()
              }
            } catch (e: Exception) {
            }

            // Starts the server logout and registers its observers, then queues the background
            // deletion of both cart tables; neither waits for the other.
            observeLogOutData()
            getDataFromCartTable()

            NewSharedPreference.getInstance().putString(Const.expiration, "")
            NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
            NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
            NewSharedPreference.getInstance().putString(Const.wordpress_, "")
            // The run block only groups statements. Setting IS_GUEST to false switches every later
            // render to the guest layout, and both tokens and the reward and coupon values are
            // blanked.
            run {
              NewSharedPreference.getInstance().removeloginsession()
              NewSharedPreference.getInstance().removeCoupon()
              NewSharedPreference.getInstance().removeSearchData()
              NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
              NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
              NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "")
              NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
              NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
              NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
              NewSharedPreference.getInstance().putString(Constants.name, "")
              NewSharedPreference.getInstance().putString(Constants.lname, "")
              NewSharedPreference.getInstance().putString("user_id", "")
              NewSharedPreference.getInstance().putString("Atributes", "")
            }
            if (wacApp.mGoogleSignInClient != null) {
              wacApp.mGoogleSignInClient!!.signOut()
              wacApp.mGoogleSignInClient!!.revokeAccess()
            }
            if (AccessToken.getCurrentAccessToken() != null) {
              GraphRequest(
                  AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                  GraphRequest.Callback {
                    LoginManager.getInstance().logOut()
                    FirebaseAuth.getInstance().signOut()
                  }).executeAsync()
            }
            // The guest layout is applied right away, without waiting for the server logout
            // response.
            name!!.text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"

            mail!!.visibility = View.GONE
            orderCard!!.visibility = View.GONE
            profileCard!!.visibility = View.GONE
            my_address!!.visibility = View.GONE
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.service_type == 5
            ){
              if (NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
                logIn!!.visibility = View.VISIBLE
              } else {
                logIn!!.visibility = View.GONE
              }
            }else{
              logIn!!.visibility = View.VISIBLE
            }

            // Evaluated after the service-type check, so this flag decides the final login
            // visibility. Example: service_type 4, authorization 2 and flag 1 end hidden, and flag
            // 0 ends visible.
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
            ) {
              logIn!!.visibility = View.VISIBLE
            } else {
              logIn!!.visibility = View.GONE
            }
            logOut!!.visibility = View.GONE
            versionRelate!!.visibility = View.VISIBLE
            card_myrewards!!.visibility = View.GONE
            reward_line!!.visibility = View.GONE
            change_password!!.visibility = View.GONE
            // Adds ALIGN_PARENT_BOTTOM to the existing params, which pins the version block to the
            // bottom of its RelativeLayout parent; the cast requires that parent type.
            val param = versionRelate!!.layoutParams as RelativeLayout.LayoutParams
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            deleteDialog?.dismiss()
          }
        }
        deleteDialog?.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.no)
        ) { _, _ ->
          deleteDialog?.dismiss()
        }
        // The confirmation can only close through its buttons, not by back press or an outside
        // touch.
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.setCancelable(false)
        deleteDialog?.show()
      }

      // Gives an 80 ms vibration, then acts on the portal session flag; the whole handler is
      // wrapped, so failures are silent.
      _floatingMyApps!!.setOnClickListener {
        try {
          val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
          v.vibrate(80)
          // A portal session opens the portal apps screen with CLEAR_TOP and NEW_TASK flags and
          // then finishes the host activity.
          if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION) == true) {
            val intent1 = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent1)
            (context as Activity?)!!.finish()
          } else {
            val intent1 = Intent(requireActivity(), Portal_Login_Activity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            (context as Activity?)!!.finish()
          }
        } catch (e: Exception) {
        }
      }

    }catch (e : Exception){
      // Ends initViews early; assignments and listeners after the failing line are skipped.
      return
    }

  }

  /**
   * The observers use the activity as lifecycle owner, so they stay registered after this
   * fragment's view is gone, and each call adds another set.
   */
  private fun observeLogOutData() {

    viewModelLogout.fetchLogoutData("logout")
    // Any non-null value, true or false, makes the bar visible; only a defaultError emission hides
    // it in this method.
    viewModelLogout.loading.observe(
        requireActivity()
    ) { isLoading ->
      isLoading?.let {
        progress!!.visibility = View.VISIBLE
      }
    }

    viewModelLogout.defaultError.observe(
        requireActivity()
    ) { defaultError ->
      defaultError?.let {
        progress!!.visibility = View.GONE
      }
    }

    // On a response the same session keys are cleared again, Google and Facebook sign-out is
    // repeated, and NewMainActivity is started.
    viewModelLogout.logoutResponse.observe(
        requireActivity()
    ) { logoutResponse ->
      logoutResponse?.let {
        run {
          NewSharedPreference.getInstance().removeloginsession()
          NewSharedPreference.getInstance().removeCoupon()
          NewSharedPreference.getInstance().removeSearchData()
          NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
          NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
          NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
          NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
          NewSharedPreference.getInstance().putString(Constants.name, "")
          NewSharedPreference.getInstance().putString(Constants.lname, "")
          NewSharedPreference.getInstance().putString("user_id", "")
          NewSharedPreference.getInstance().putString("Atributes", "")
        }

        if (wacApp.mGoogleSignInClient != null) {
          wacApp.mGoogleSignInClient!!.signOut()
          wacApp.mGoogleSignInClient!!.revokeAccess()
        }
        if (AccessToken.getCurrentAccessToken() != null) {
          GraphRequest(
              AccessToken.getCurrentAccessToken(),
              "/me/permissions/",
              null,
              HttpMethod.DELETE,
              GraphRequest.Callback {
                LoginManager.getInstance().logOut()
                FirebaseAuth.getInstance().signOut()
              }).executeAsync()
        }

        val intent = Intent(
            getContext(),
            NewMainActivity::class.java
        )
        startActivity(intent)
        // The host is finished only when bundleValue equals "iv_back"; other values leave it on
        // the back stack under NewMainActivity.
        if (bundleValue!! == "iv_back") {
          (context as Activity).finish()
        }
        deleteDialog?.dismiss()
      }
    }

  }
  private var baseStyle : BaseStyle? = null
  /**
   * The whole method is wrapped, so a color string that Color.parseColor cannot parse stops the
   * remaining styling silently.
   */
  private fun setUiColor() {
    try {
      baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

      if (baseStyle != null) {
        // Header and toolbar take the primary color, while text and icons take the secondary
        // color.
        header_relate!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        name!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        mail!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        try {
          // The font file name is the header font name plus ".ttf" under assets/fonts; for
          // example, "Sans" loads "fonts/Sans.ttf". A missing asset is absorbed here, so icon
          // tinting still runs.
          val textFont =
              NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf"
          val font = Typeface.createFromAsset(
              requireContext().assets, "fonts/$textFont"
          )
          _tootlbarHeading!!.typeface = font
        } catch (e: Exception) {
        }

        // Tints the drawable currently held by each toolbar icon with the header secondary color.
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )

        _imageHamburger!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
      }


    } catch (e: Exception) {
    }
  }

  /**
   * Shows the blocking progress and requests "profile"; the observer is tied to the activity, so
   * every call, once per signed-in resume, adds another observer.
   */
  fun getUserDetails() {
    mprogress!!.show()
    viewModelUserDetails.fetchUserDetails(
        "profile"
    )
    // Runs on every emission: it stores the fields, mirrors email and names into preferences, and
    // fills the greeting, mail and reward texts.
    viewModelUserDetails.userDetails.observe(
        requireActivity()
    ) { userDetailsModel ->
      try {
        // toString on a null value yields the text "null", so the null checks below reset the
        // fields to "" afterwards.
        userFirstName = userDetailsModel.first_name.toString()
        userLastName = userDetailsModel.last_name.toString()
        userEmail = userDetailsModel.email.toString()
        if (userDetailsModel.email == null) {
          userEmail = ""
        }
        // A null first name also clears the last name. Example: first_name null and last_name
        // "Doe" give the short greeting without names.
        if (userDetailsModel.first_name == null) {
          userFirstName = ""
          userLastName = ""
        }
        mprogress!!.hide()
        userId = userDetailsModel.id.toString()
        try {
          // The raw values are stored, so a null field is saved as the text "null" rather than "".
          NewSharedPreference.getInstance().putString(Constants.email, userDetailsModel.email.toString())
          NewSharedPreference.getInstance().putString(Constants.name, userDetailsModel.first_name.toString())
          NewSharedPreference.getInstance().putString(Constants.lname, userDetailsModel.last_name.toString())
        } catch (e: Exception) {
          e.printStackTrace()
        }

        // The full greeting is used only when both names are non-empty; otherwise the greeting has
        // no name.
        if (userFirstName.length != 0 && userLastName.length != 0) {
          try {
            name!!.text = getString(R.string.hi) + " " + userFirstName + " " + userLastName + "!"
          } catch (e: Exception) {
            name!!.text = ""
            mprogress!!.hide()
          }
        } else {
          try {
            name!!.text = getString(R.string.hi) + "!"
          } catch (e: Exception) {
            name!!.text = ""
            mprogress!!.hide()
          }

        }

        mail!!.visibility = View.VISIBLE
        mail!!.text = userEmail
        try {
          // Example: a balance of 120 shows "120" followed by the localized points suffix.
          rewardPoints = userDetailsModel.ams_rewards_points_balance.toString()
          textRewardPoints!!.text = rewardPoints + " " + getString(R.string.pts)
        } catch (e: Exception) {
          e.printStackTrace()
          mprogress!!.hide()
        }

      } catch (e: Exception) {
        // Any failure while reading the response hides the progress and falls back to the short
        // greeting.
        mprogress?.hide()
        try {
          name!!.text = getString(R.string.hi) + "!"
        } catch (e: Exception) {
          mprogress!!.hide()
        }

      }
    }

  }

  /**
   * The visibility logic runs in two passes around applyLanguage. applyLanguage re-runs initViews,
   * which resets visibility, so the second pass is the one that decides the final state.
   */
  override fun onResume() {
    super.onResume()
    try {
      if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
        name!!.text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"

        mail!!.visibility = View.GONE
        orderCard!!.visibility = View.GONE
        profileCard!!.visibility = View.GONE
        my_address!!.visibility = View.GONE
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.service_type == 5
        ){
          if (NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            logIn!!.visibility = View.VISIBLE
          } else {
            logIn!!.visibility = View.GONE
          }
        }else{
          logIn!!.visibility = View.VISIBLE
        }

        logOut!!.visibility = View.GONE
        versionRelate!!.visibility = View.VISIBLE
        login_seprator!!.visibility = View.GONE
        ll_myorderseprator!!.visibility = View.GONE
        ll_changepasswordseprator!!.visibility = View.GONE
        change_password!!.visibility = View.GONE
      } else {
        logIn!!.visibility = View.GONE
        login_seprator!!.visibility = View.VISIBLE
        ll_changepasswordseprator!!.visibility = View.VISIBLE
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.service_type == 5
        ) {
          if(NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            orderCard!!.visibility = View.GONE
            profileCard!!.visibility = View.GONE
            my_address!!.visibility = View.GONE
          }else {
            try {
              for (i in 0 until NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).status == 1
                ) {
                  if (NewSharedPreference.getInstance()
                          .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                          i
                      ).item_type.contains("orders")
                  ) {
                    orderCard!!.visibility = View.GONE
                    ll_myorderseprator!!.visibility = View.GONE
                  }
                }

              }
            } catch (e: Exception) {
            }
            profileCard!!.visibility = View.VISIBLE
            my_address!!.visibility = View.VISIBLE
          }

        } else {


          try {
            for (i in 0 until NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
              if (NewSharedPreference.getInstance()
                      .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                      i
                  ).status == 1
              ) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                        i
                    ).item_type.contains("orders")
                ) {
                  orderCard!!.visibility = View.GONE
                  ll_myorderseprator!!.visibility = View.GONE
                }
              }

            }


          } catch (e: Exception) {
          }
          profileCard!!.visibility = View.VISIBLE
          my_address!!.visibility = View.VISIBLE
        }
        logOut!!.visibility = View.VISIBLE
        versionRelate!!.visibility = View.VISIBLE
      }
    } catch (e: Exception) {
    }

    try {
      // The code is split on "-": "ar-SA" gives first "ar" and second "SA". "en" has one part, so
      // get(1) throws and the catch sets first to the whole code.
      lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
      var mylist: List<String> = lan!!.split("-")

      first = mylist.get(0)
      second = mylist.get(1)
    } catch (e: Exception) {
      first = lan
    }

    // Arabic, Persian and the legacy Hebrew code "iw" get right-to-left layout; every other
    // language gets left-to-right.
    when (first!!) {
      "ar" -> relateMain!!.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
      "fa" -> relateMain!!.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
      "iw" -> relateMain!!.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
      else -> relateMain!!.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
    }
    // Applies the locale and rebuilds the views, so the pass below must follow this call.
    applyLanguage(context as Activity, first!!)

    try {
      // Guest pass: it also hides the rewards card, its divider and change password. The login
      // card ends visible only when disable_login_signup_module is 0, overriding the service-type
      // result.
      if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
        name!!.text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"

        mail!!.visibility = View.GONE
        orderCard!!.visibility = View.GONE
        profileCard!!.visibility = View.GONE
        my_address!!.visibility = View.GONE
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.service_type == 5
        ){
          if (NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            logIn!!.visibility = View.VISIBLE
          } else {
            logIn!!.visibility = View.GONE
          }
        }else{
          logIn!!.visibility = View.VISIBLE
        }

        logOut!!.visibility = View.GONE
        versionRelate!!.visibility = View.VISIBLE
        card_myrewards!!.visibility = View.GONE
        reward_line!!.visibility = View.GONE
        change_password!!.visibility = View.GONE

        // Same override as in the logout handler: this flag sets the final login visibility for
        // guests.
        if (NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0
        ) {
          logIn!!.visibility = View.VISIBLE
        } else {
          logIn!!.visibility = View.GONE
        }
      } else {
        // Signed in: the details are fetched from the server on every resume, and the greeting,
        // mail and points are filled when the response arrives.
        getUserDetails()
        logIn!!.visibility = View.GONE
        login_seprator!!.visibility = View.VISIBLE
        ll_changepasswordseprator!!.visibility = View.VISIBLE
        versionRelate!!.visibility = View.VISIBLE
        versionofapp!!.visibility = View.VISIBLE
        versionofapp!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.service_type == 5
        ) {
          if(NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
            orderCard!!.visibility = View.GONE
            profileCard!!.visibility = View.GONE
            my_address!!.visibility = View.GONE
          }else {
            try {
              val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
              // Unlike the other loops, each enabled item overwrites the orders card state.
              // Example: enabled [orders, home] ends VISIBLE, and enabled [home, orders] ends
              // GONE.
              for (i in 0 until theme.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (theme.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).status == 1) {
                  if (theme.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.contains(
                          "orders"
                      )
                  ) {
                    orderCard!!.visibility = View.GONE
                  } else {
                    orderCard!!.visibility = View.VISIBLE
                    ll_myorderseprator!!.visibility = View.VISIBLE
                  }
                }

              }
            } catch (e: Exception) {
            }


            profileCard!!.visibility = View.VISIBLE
            my_address!!.visibility = View.VISIBLE
          }
        } else {
          try {
            val theme = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
            for (i in 0 until NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
              if (theme.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).status == 1) {
                if (theme.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type.contains(
                        "orders"
                    )
                ) {
                  orderCard!!.visibility = View.GONE
                } else {
                  orderCard!!.visibility = View.VISIBLE
                  ll_myorderseprator!!.visibility = View.VISIBLE
                }
              }

            }
          } catch (e: Exception) {
          }
          profileCard!!.visibility = View.VISIBLE
          my_address!!.visibility = View.VISIBLE
        }
        // Rewards are shown when any active plugin's name matches the exact string below; a null
        // plugin list throws into the empty catch and leaves the flag as it was.
        val activePlugins = NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins
        try {
          for (i in activePlugins!!) {
            if (i.name == "WooCommerce Points and Rewards") {
              wooRewardsPoints = true

            }
          }
        } catch (e: Exception) {
        }
        change_password!!.visibility = View.VISIBLE
        if (wooRewardsPoints == true) {
          card_myrewards!!.visibility = View.VISIBLE
          reward_line!!.visibility = View.VISIBLE
        } else {
          card_myrewards!!.visibility = View.GONE
          reward_line!!.visibility = View.GONE
        }

        logOut!!.visibility = View.VISIBLE

      }
    } catch (e: Exception) {
    }

  }

  /**
   * Builds a Locale from the language part alone, sets it as the process default, updates the
   * fragment's Resources configuration, then re-runs initViews so labels are read again in that
   * language.
   */
  private fun applyLanguage(activity: Activity, localeCode: String) {
    val newLocale = Locale(localeCode)
    val resources: Resources = resources
    val dm: DisplayMetrics = resources.getDisplayMetrics()
    // Locale.setDefault affects formatting across the whole process, not only this screen.
    Locale.setDefault(newLocale)
    val conf: Configuration = resources.getConfiguration()
    conf.setLocale(newLocale)
    resources.updateConfiguration(conf, dm)
    // requireView throws if the view is gone; onResume calls this only while the view exists.
    initViews(requireView())
  }

  /**
   * Each navigation branch adds the target on top of homeContainer without removing this fragment
   * and records a back stack entry. When the transaction throws, it falls back to an equivalent
   * activity.
   */
  override fun onClick(p0: View?) {
    when (p0!!.id) {
      // Sets isBottom "1" and passes iv_back "yes"; the tag "FirstFragment" is the one the back
      // handlers look up.
      R.id.change_password -> {
        try {
          Log.e("isStatusBottom", "true")
          NewSharedPreference.getInstance().putString("isBottom", "1")
          val bundle = Bundle()
          bundle.putString("iv_back", "yes")
          var mFragment: Fragment

          mFragment = CustomerChangePasswordFragment()
          mFragment!!.setArguments(bundle)
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          val count = manager.backStackEntryCount
          // The unnamed back stack entry lets the back handlers pop this added fragment.
          fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
          fragmentTransaction.commit()
        } catch (e: Exception) {

          try {
            val intent = Intent(
                getContext(),
                CustomerChangePasswordActivity::class.java
            )
            // The fallback activity gets the customer id from the last details response, which is
            // "" if none arrived.
            intent.putExtra("customer_id", userId)
            startActivity(intent)
          } catch (e: Exception) {
          }
        }
      }
      // Sets isBottom "1" and from "profile", so a later back press pops one entry instead of
      // finishing. The sign-in fragment is tagged "OpenBlog".
      R.id.logInCard -> {
        try {
          NewSharedPreference.getInstance().putString("isBottom", "1")
          NewSharedPreference.getInstance().putString("from", "profile")
          var mFragment: Fragment
          mFragment = CustomerSigninFragment()
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          val count = manager.backStackEntryCount
          fragmentTransaction.addToBackStack(null)
          var mProfileFragment: Fragment
          mProfileFragment = CustomerMyAccountFragment()
          fragmentTransaction.hide(mProfileFragment)
          fragmentTransaction.add(R.id.homeContainer, mFragment, "OpenBlog")
          fragmentTransaction.commit()

        } catch (e: Exception) {
          // The login activity fallback records how it was reached in the ViaLogin, location and
          // bottom keys before closing the keyboard.
          NewSharedPreference.getInstance().putString("ViaLogin", "1")
          startActivity(
              Intent(
                  getContext(),
                  NewCustomerLoginActivity::class.java
              )
          )
          NewSharedPreference.getInstance().putString(Constants.location, "account")
          NewSharedPreference.getInstance().putString("bottom", "bottom")
          Helper.closeKeyboard(getContext() as Activity)
        }

      }
      R.id.my_address -> {
        try {
          Log.e("isStatusBottom", "true")
          NewSharedPreference.getInstance().putString("isBottom", "1")
          val bundle = Bundle()
          bundle.putString("iv_back", "yes")

          var mFragment: Fragment

          mFragment = CustomerMyAddressFragment()
          mFragment!!.setArguments(bundle)
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          val count = manager.backStackEntryCount
          fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
          fragmentTransaction.commit()
        } catch (e: Exception) {
          try {
            val intent =
                Intent(getContext(), CustomerMyProfileActivity::class.java)
            startActivity(intent)
          } catch (e: Exception) {
          }
        }
      }
      // Unlike the other cards, orders does not set isBottom, so back handling keeps whatever flag
      // state was already stored.
      R.id.my_orders -> {
        try {
          Log.e("isStatusBottom", "true")

          try {
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            var mFragment: Fragment
            mFragment = CustomerMyOrdersFragment()
            mFragment.setArguments(bundle)
            val manager = fragmentManager
            val fragmentTransaction = manager!!.beginTransaction()
            val count = manager.backStackEntryCount
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
            fragmentTransaction.commit()
          } catch (e: Exception) {
          }

        } catch (e: Exception) {
          try {
            Intent(
                getContext(), CustomerMyOrdersActivity::class.java
            ).also {
              val bundle = Bundle()
              bundle.putString("iv_back", "yes")
              it.putExtra("extra", bundle)
              startActivity(it)
            }
          } catch (e: Exception) {
          }
        }
      }
      // Sets the same isBottom "1" flag and iv_back argument as change password and address.
      R.id.my_profile -> {
        try {
          NewSharedPreference.getInstance().putString("isBottom", "1")
          val bundle = Bundle()
          bundle.putString("iv_back", "yes")

          var mFragment: Fragment

          mFragment = CustomerMyProfileFragment()
          mFragment!!.setArguments(bundle)
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          val count = manager.backStackEntryCount
          fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
          fragmentTransaction.commit()

        } catch (e: Exception) {
          try {
            startActivity(Intent(getContext(), CustomerMyProfileActivity::class.java))
          } catch (e: Exception) {
          }
        }

      }
      // Mirrors the system back handler: with isBottom "1" or "0" and from "sidemenu" or
      // "profile", it clears both keys and pops. With isBottom "1" or "0" and another origin, this
      // button does nothing. Otherwise it finishes the activity.
      R.id.relate_back -> {
        try {
          if (NewSharedPreference.getInstance().getString("isBottom") == "1" || NewSharedPreference.getInstance().getString("isBottom") == "0") {
            // The remove below is wrapped separately, so a missing "FirstFragment" tag is absorbed
            // after the pop.
            if (NewSharedPreference.getInstance().getString("from") == "sidemenu" || NewSharedPreference.getInstance().getString("from") == "profile") {
              NewSharedPreference.getInstance().putString("isBottom", "")
              NewSharedPreference.getInstance().putString("from", "")
              val fragmentManager = parentFragmentManager
              fragmentManager.popBackStack()
              try {
                val fragmentTransaction = fragmentManager.beginTransaction()
                val mFragment: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")
                try {
                  fragmentTransaction.remove(mFragment!!)
                } catch (e: Exception) {
                }

              } catch (e: Exception) {
              }
            }
          } else {
            // Clearing FromBottom before finishing stops the flag from carrying over to the next
            // screen.
            NewSharedPreference.getInstance().putString("FromBottom", "")
            requireActivity().finish()
          }

        } catch (e: Exception) {
        }
      }
      (R.id.relate_hamburger) -> {
        // Finds the last bottom item whose type is exactly "main_menu" and stores FromBottom "0"
        // when one exists; its index selects which navigation item is checked.
        try {
          var lan: String = "";
          for (i in 0 until NewSharedPreference.getInstance()
              .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
            if (NewSharedPreference.getInstance()
                    .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "main_menu"
            ) {
              Log.e("isBottom", i.toString())
              NewSharedPreference.getInstance().putString("FromBottom", "0")
              lan  = i.toString()
            } else {
              Log.e("isBottom", "2")
            }
          }

          // Same position mapping as elsewhere: 0 to 4 pick home, search, category, cart and
          // account, and "" checks nothing.
          when (lan) {
            "0" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
            }
            "1" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
            }
            "2" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
            }
            "3" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
            }
            "4" -> {
              (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
            }
          }
        } catch (e: Exception) {
        }

        // Adds the side menu fragment with isBottom "1"; a failed transaction opens the side menu
        // activity instead.
        try {
          NewSharedPreference.getInstance().putString("isBottom", "1")

          var mFragment: Fragment
          mFragment = CustomerSideMenuFromBottomNaviagtionFragment()
          val manager = fragmentManager
          val fragmentTransaction = manager!!.beginTransaction()
          val count = manager.backStackEntryCount
          fragmentTransaction.addToBackStack(null)
          fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
          fragmentTransaction.commit()

        } catch (e: Exception) {
          startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
        }
      }
      (R.id.settings) -> {

        try {
          // A non-empty isBottom means the last bottom item was "profile" when initViews ran; in
          // that case settings opens directly with iv_back "yes".
          if (isBottom != "") {
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            val mFragmentManager = requireFragmentManager()
            val transaction = mFragmentManager.beginTransaction()
            var mFragment: Fragment
            mFragment = CustomerSettingsFragment()
            val manager = fragmentManager
            mFragment!!.setArguments(bundle)
            val transaction1: FragmentTransaction? = manager!!.beginTransaction()
            var count = manager.backStackEntryCount
            transaction1!!.addToBackStack(null)
            transaction1!!.add(R.id.homeContainer, mFragment, "OpenBlog")
            transaction1!!.commit()
          } else {
            // Bottom-bar path: isBottommenu "2" and isBottom "1" are stored before the settings
            // item is looked up.
            NewSharedPreference.getInstance().putString("isBottommenu", "2")
            NewSharedPreference.getInstance().putString("isBottom", "1")
            try {
              Log.e("isStatusBottom", "true")

              // Example: with "settings" at position 3, action_cart is checked, FromBottom stays
              // "1" and no back argument is passed. With no settings item, FromBottom becomes "0"
              // and iv_back "yes" is added.
              var lan: String = "";
              for (i in 0 until NewSharedPreference.getInstance()
                  .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                if (NewSharedPreference.getInstance()
                        .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "settings"
                ) {
                  Log.e("isBottom", i.toString())
                  lan  = i.toString()
                } else {
                  Log.e("isBottom", "2")
                }
              }

              when (lan) {
                "0" -> {
                  (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                }
                "1" -> {
                  (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                }
                "2" -> {
                  (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                }
                "3" -> {
                  (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                }
                "4" -> {
                  (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                }
              }

              NewSharedPreference.getInstance().putString("from", "home")
              val mFragmentManager = requireFragmentManager()
              val transaction = mFragmentManager.beginTransaction()
              var mFragment: Fragment
              mFragment = CustomerSettingsFragment()
              val manager = fragmentManager
              NewSharedPreference.getInstance().putString("FromBottom", "1")
              // Only the case with no settings tab on the bar gives the settings fragment a back
              // argument.
              if (lan == "") {
                NewSharedPreference.getInstance().putString("FromBottom", "0")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                mFragment!!.setArguments(bundle)
              }

              val transaction1: FragmentTransaction? = manager!!.beginTransaction()
              var count = manager.backStackEntryCount
              transaction1!!.addToBackStack(null)
              transaction1!!.add(R.id.homeContainer, mFragment, "OpenBlog")
              transaction1!!.commit()

            } catch (e: Exception) {
              // If the bottom-bar path throws anywhere, settings is opened again with iv_back
              // "yes", and the flags already stored stay set.
              val bundle = Bundle()
              bundle.putString("iv_back", "yes")
              val mFragmentManager = requireFragmentManager()
              val transaction = mFragmentManager.beginTransaction()
              var mFragment: Fragment
              mFragment = CustomerSettingsFragment()
              val manager = fragmentManager
              mFragment!!.setArguments(bundle)
              val transaction1: FragmentTransaction? = manager!!.beginTransaction()
              var count = manager.backStackEntryCount
              transaction1!!.addToBackStack(null)
              transaction1!!.add(R.id.homeContainer, mFragment, "OpenBlog")
              transaction1!!.commit()
            }


          }
        } catch (e: Exception) {
        }

      }
    }

  }


  /**
   * Queues two independent deletes on the io scheduler; neither result is used, no disposable is
   * kept, and the two have no fixed order between them.
   */
  private fun getDataFromCartTable() {
    try {
      val handler = Handler()
      val app_database: AppDataBase? = AppDataBase.getAppDatabase(requireContext())
      // fromCallable defers the DAO call until subscription, so the delete runs on the io thread
      // and not on the caller's thread.
      Observable.fromCallable {
        app_database?.roomDao()?.deleteTableCart()
      }
          .doOnNext {

          }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe()
      Observable.fromCallable {
        app_database?.recentRoomDao()?.deleteTableCart()
      }
          .doOnNext {

          }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe()


    } catch (e: Exception) {
    }
  }


  /**
   * Instance view references assigned in initViews and valid only while the current view exists.
   */
  var _floatingMyApps: FloatingActionButton? = null

  var login_text: TextView? = null
  var reward_text: TextView? = null
  var edit_profile_text: TextView? = null
  var edit_address_text: TextView? = null
  var my_order_text: TextView? = null
  var setting_text: TextView? = null
  var logout_text: TextView? = null
  var change_password_text: TextView? = null
  var versionofapp: TextView? = null


  var _tootlbarHeading: TextView? = null

  var settings: CardView? = null
  var _imageBack: ImageView? = null
  var _imageHamburger: ImageView? = null
  var reward_line: LinearLayout? = null
  var settingsLine: LinearLayout? = null

  var relateBack: RelativeLayout? = null
  var relateHamburger: RelativeLayout? = null
  var header_relate: RelativeLayout? = null
  var versionRelate: RelativeLayout? = null
  var relateMain: RelativeLayout? = null
  var _relativeToolbar: RelativeLayout? = null
  /**
   * Language code from preferences and its parts split on "-", filled in onResume; second stays
   * null for codes without a region.
   */
  var lan: String? = null
  var first: String? = null
  var second: String? = null
  var _viewProfile : View? = null
  var progress : ProgressBar? = null
  /**
   * Runs when a transaction shows or hides this fragment. On showing, a signed-in user's screen is
   * refreshed from stored preferences only, without a network call.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      // IS_GUEST true is the signed-in state here, matching the other checks in this file.
      if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST) == true) {
       try {
         val activePlugins =
             NewSharedPreference.getInstance().getSelectedNewStore()!!.active_plugins
         try {
           for (i in activePlugins!!) {
             if (i.name == "WooCommerce Points and Rewards") {
               wooRewardsPoints = true
               card_myrewards!!.visibility = View.VISIBLE
               // The points text uses the stored "RewardBalance" preference, not the last server
               // response.
               val RewardBalance =
                   NewSharedPreference.getInstance().getString("RewardBalance")
               textRewardPoints!!.setText(RewardBalance + " " + CustomerMyAccountFragment.activity!!.getString(R.string.pts))

             }
           }
         } catch (e: Exception) {
         }

         try {
           mail!!.visibility = View.VISIBLE
           name!!.visibility = View.VISIBLE
           mail!!.text = NewSharedPreference.getInstance().getString(Constants.email)
           name!!.text = CustomerMyAccountFragment.activity!!.getString(R.string.hi) + " " + NewSharedPreference.getInstance()
               .getString(Constants.name) + " " + NewSharedPreference.getInstance()
               .getString(Constants.lname) + "!"
         } catch (e: Exception) {
           name!!.text = ""
         }
         logIn!!.visibility = View.GONE
         logIn!!.visibility = View.GONE
         login_seprator!!.visibility = View.VISIBLE
         change_password!!.visibility = View.VISIBLE
         // For service_type 4 or 5 with authorization 2, orders, profile, address and change
         // password are hidden.
         if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type == 4 || NewSharedPreference.getInstance()
                 .getSelectedNewStore()!!.service_type == 5
         ){
           if (NewSharedPreference.getInstance().getSelectedNewStore()!!.store_authorization == 2) {
             orderCard!!.visibility = View.GONE
             profileCard!!.visibility = View.GONE
             my_address!!.visibility = View.GONE
             my_address!!.visibility = View.GONE
             change_password!!.visibility = View.GONE
           } else {
             try {
               for (i in 0 until NewSharedPreference.getInstance()
                   .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                 if (NewSharedPreference.getInstance()
                         .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                         i
                     ).status == 1
                 ) {
                   if (NewSharedPreference.getInstance()
                           .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                           i
                       ).item_type.contains("orders")
                   ) {
                     orderCard!!.visibility = View.GONE
                     ll_myorderseprator!!.visibility = View.GONE
                   }
                 }

               }


             } catch (e: Exception) {
             }
             // These assignments come after the loop, so the orders card and its divider end
             // visible whatever the loop set.
             profileCard!!.visibility = View.VISIBLE
             my_address!!.visibility = View.VISIBLE
             orderCard!!.visibility = View.VISIBLE
             ll_myorderseprator!!.visibility = View.VISIBLE
           }

         }else{


           try {
             for (i in 0 until NewSharedPreference.getInstance()
                 .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
               if (NewSharedPreference.getInstance()
                       .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                       i
                   ).status == 1
               ) {
                 if (NewSharedPreference.getInstance()
                         .getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(
                         i
                     ).item_type.contains("orders")
                 ) {
                   orderCard!!.visibility = View.GONE
                   ll_myorderseprator!!.visibility = View.GONE
                 }
               }

             }
           } catch (e: Exception) {
           }

           profileCard!!.visibility = View.VISIBLE
           my_address!!.visibility = View.VISIBLE
           orderCard!!.visibility = View.VISIBLE
           ll_myorderseprator!!.visibility = View.VISIBLE
         }

          logOut!!.visibility = View.VISIBLE


        } catch (e: Exception) {
        }
      }
    }
    // Hiding only writes a log entry; no view state changes.
    if (hidden) {
      Log.e("hidden", "true")
    }

  }
}
