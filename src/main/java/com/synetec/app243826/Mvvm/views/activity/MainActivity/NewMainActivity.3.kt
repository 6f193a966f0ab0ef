package com.synetec.app243826.Mvvm.views.activity.MainActivity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.viewmodel.RewardViewModel
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener {

    private var lan: String? = ""
    private var first: String? = ""
    private var second = ""
    private lateinit var rewardViewModel: RewardViewModel


    private fun observeRewardsData() {
        rewardViewModel._reedemRewardData()
        rewardViewModel._rewardRedeem.observe(this) {
            Log.e("TAG1", "observedRewardsData: $it")
        }
        rewardViewModel.defaultLoadError.observe(this) {
            it
        }
        rewardViewModel.loading.observe(this){
            it
        }
        rewardViewModel._rewardRedeem.observe(this) {
            it
        }
    }

    override fun onResume() {
        super.onResume()
        NewSharedPreference.getInstance().putString("isClick","")
        try {
            if(!Helper.isConnected(this)){
                // The no-internet screen only opens on top of this one, and the language below is
                // still applied.
                startActivity(Intent(this,NoInternetActivityNew::class.java))
            }
            try {
                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val detailCheck = lan!!.split("-")
                first = detailCheck[0]
                // A code without "-" throws here, so only the inner catch sets first to the whole
                // code. For example, "pt-BR" gives "pt" and "BR", while "en" falls into the catch.
                second = detailCheck[1]
            } catch (e: Exception) {
                // No region part: use the stored code as it is
                first = lan
            }
            // A null stored code makes this throw, and the outer catch skips applying any
            // language.
            applyLanguage(this, first!!)
        } catch (e: Exception) {
        }
    }

    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // This changes the process-wide default locale, not just the locale of this activity.
        Locale.setDefault(locale)
        val conf: Configuration = resources.configuration
        conf.setLocale(locale)
        resources.updateConfiguration(conf, displayMetrics)

        val languageCheck = NewSharedPreference.getInstance().getString("LanguageCheck")
        // "0" is a one-shot flag that is cleared before initview, so a later resume does not
        // rebuild the view again.
        if (languageCheck == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            initview()
        }
    }

    override fun onRestart() {
        super.onRestart()
        val languageCheck = NewSharedPreference.getInstance().getString("LanguageCheck")
        // onRestart runs before onResume and clears the flag first. The restarted instance then
        // rebuilds from scratch, and applyLanguage here does not call initview a second time.
        if (languageCheck == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            val intent = intent
            finish()
            startActivity(intent)
        }
    }

}
