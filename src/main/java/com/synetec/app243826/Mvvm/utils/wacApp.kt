/*
 * Configures process-wide services at startup: Instabug and Firebase Crashlytics are tagged with
 * the client id from shared preferences, the application is published through the companion as a
 * global context, the resource locale is reset to the device language, and Stetho is started last.
 * Each third-party block has its own try, so a failure there does not stop the remaining setup.
 */
package com.synetec.app243826.Mvvm.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import com.facebook.stetho.Stetho
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.ui.onboarding.WelcomeMessage
import dagger.hilt.android.HiltAndroidApp
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@HiltAndroidApp(Application::class)
class wacApp : Hilt_wacApp() {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    protected var userAgent: String? = null
    private val formatter: NumberFormat = DecimalFormat("#.000000000")
    private val vmVersion: String? = System.getProperty("java.vm.version")
    private val cores: Int = Runtime.getRuntime().availableProcessors()
    private val iterations = 10
    companion object{
        var mGoogleSignInClient: GoogleSignInClient? = null
        var IS_DEMO = false

        /**
         * Set to this application in onCreate and null before that; only this class can assign it.
         */
        var appContext: Context? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        val sharedPreferences =
            applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", Context.MODE_PRIVATE)


        // Instabug is built before its attributes are set; the stored client id falls back to an
        // empty string, and the welcome screen and bug-reporting prompt are both disabled.
        try{
            Instabug.Builder(this,"YOUR_INSTABUG_TOKEN").build()
            Instabug.setUserAttribute(
                "id",
                sharedPreferences.getString("AMS_CLIENT_ID", "").toString()
            )
            Instabug.setUserAttribute(
                "version",
                "1.16.17"
            )
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
            BugReporting.setState(Feature.State.DISABLED)
        }catch(e:Exception){
            Log.e("Exceptipn",e.toString())
        }

        // The same id and a fixed version go to Crashlytics as custom keys; any exception here is
        // ignored so startup continues.
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            FirebaseCrashlytics.getInstance().apply {
                setCustomKey(
                    "id",
                    sharedPreferences.getString("AMS_CLIENT_ID", "").toString()
                )
            }
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey(
                    "version ",
                    "1.16.17"
                )
            }
        }catch (exception:Exception){
        }

        MultiDex.install(this)
        appContext = this

        val languageToLoad = getCurrentLocal(this).language
        applyLanguage(this, languageToLoad)

        Stetho.initializeWithDefaults(this)

    }


    /**
     * API 24 and later keep a list of locales whose first entry is the preferred one, while older
     * releases expose a single locale; a null context throws.
     */
    private fun getCurrentLocal(context: Context?): Locale {
        var locale: Locale? = null
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context!!.resources.configuration.locales[0]
        } else {
            context!!.resources.configuration.locale
        }
        return locale
    }

    /**
     * Example: a device locale of fr_CA gives the language fr, so Locale("fr") becomes both the
     * JVM default and the application's resource locale, and the region is dropped.
     */
    private fun applyLanguage(context: Context?, language: String?) {
        val locale = Locale(language)
        val resources = resources
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
    }

}
