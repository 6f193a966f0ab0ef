/*
 * Builds the Retrofit service interfaces that Hilt injects for three back ends: AmsApi at the
 * stored website link, PortalAmsApi at the stored portal link and PortalSocialApi at Google's
 * OAuth2 base. Each provider builds its own OkHttpClient with a header-adding interceptor, then a
 * Retrofit with Gson conversion and an RxJava2 call adapter, and returns the interface proxy. The
 * AmsApi path reads stored preferences twice. It reads them once at provide time to choose the
 * base URL and set the preview flag, and again on every request to fill the headers, so a token
 * saved after injection still reaches the next call. NewSharedPreference.instance must be set
 * before this module is created or any provider runs, because every read of it uses !!.
 */
package com.example.mvvmsamplebypraroop.di

import android.util.Log
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.synetec.app243826.Mvvm.services.AmsApi
import com.synetec.app243826.Mvvm.services.PortalAmsApi
import com.synetec.app243826.Mvvm.services.PortalSocialApi
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Utils.Const
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    /**
     * Read from preferences each time it is accessed, so a link saved afterwards is picked up by
     * the next provide call. A null here makes Retrofit's baseUrl throw
     * when the API is provided.
     */
    private val BASE_URL get() = NewSharedPreference.instance!!.getString(Constants.AMS_WEBSITE_LINK)
    /**
     * Unlike BASE_URL, this is read only once, when the module instance is constructed.
     * provideCountriesApi1 therefore keeps using the portal link stored at that moment, even if
     * the link changes later. The preference instance must also exist at construction time.
     */
    private val BASE_URL_PORTAL = NewSharedPreference.instance!!.getString(Constants.AMS_LINK)
    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so the trailing / is needed
     * for relative endpoint paths to resolve under oauth2/.
     */
    private val BASE_GOOGLE = "https://accounts.google.com/o/oauth2/"
    /**
     * Set by provideCountriesApi to whether a non-empty INTENT_AMS_CLIENT_ID is stored, so once a
     * preview ID is cleared the next provide call stops AmsApi requests from sending the demo
     * header.
     */
    private var preview = false

    /**
     * Provides AmsApi and runs on each injection. It updates preview first. Every interceptor this
     * module has built, including those from earlier calls, reads that same field when a request
     * is sent, so all of them see the newest value.
     */
    @Provides
    fun provideCountriesApi(): AmsApi {
        // The !! throws when no client ID is stored. The empty catch swallows that exception, so a
        // missing ID only skips this log line and does not stop the provider.
        try {
            Log.e("CustomerID", NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!)
        } catch (ex: Exception) {
        }

        // Only a stored ID that is neither null nor exactly empty turns preview on. For example,
        // "" or null gives false, and then only wacApp.IS_DEMO can add the demo header.
        if (NewSharedPreference.instance!!.getString(Constants.INTENT_AMS_CLIENT_ID) != null && !NewSharedPreference.instance!!.getString(
                Constants.INTENT_AMS_CLIENT_ID
            ).equals("")
        ) {
            preview = true
        } else {
            preview = false
        }


                // BASE_URL's getter runs here, once per provide call. Besides the null case,
                // Retrofit throws if the stored link is not a valid http or https URL, or if its
                // path lacks a trailing slash.
                val retrofitBuilder = Retrofit.Builder().baseUrl(BASE_URL)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(object : Interceptor {
                        // Runs for every request on this client and rebuilds the headers from
                        // preferences each time. It picks one of four header sets from two tests:
                        // whether a token is stored, and whether demo or preview mode is on.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request: Request
                            // Only an exact empty string counts as signed out, and in that case no
                            // Authorization header is sent. Any other stored value takes the else
                            // branch below and is sent after Const.bearer.
                            if (NewSharedPreference.instance!!.getString(Const.ACCESS_TOKEN) == "") {

                                // IS_DEMO and preview are read at request time, so toggling either
                                // one after injection changes the headers of the next request. In
                                // demo or preview mode, the only extra header is X-App-Demo-Token.
                                if (wacApp.IS_DEMO || preview) {
                                    // The client ID, client secret, version name and UDID must all
                                    // be stored. A null in any of them makes !! throw inside
                                    // intercept, so the request fails before it is sent.
                                    request = chain.request().newBuilder().addHeader(
                                        "Content-Type",
                                        "application/json"
                                    )
                                        .addHeader(
                                            "AmsClientID",
                                            NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!
                                        )
                                        .addHeader(
                                            "AmsClientSecret",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.AMS_CLIENT_SECRET
                                            )!!
                                        )
                                        .addHeader("Accept", "application/json")
                                        .addHeader(
                                            "X-App-Device-Type",
                                            "Android"
                                        )
                                        .addHeader(
                                            "X-App-Ver",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.VERSIONNAME
                                            )!!
                                        )
                                        .addHeader(
                                            "X-App-Code-Ver",
                                            Constants.APP_CODE_VERSION
                                        )
                                        .addHeader("X-App-Demo-Token", "YOUR_AMS_DEMO_TOKEN")
                                        .addHeader(
                                            "UDID",
                                            NewSharedPreference.instance!!.getString("UDID")!!
                                        )
                                        .build()
                                } else {
                                    // Sends the same headers as the demo branch minus
                                    // X-App-Demo-Token. Nothing shares these header lists, so a
                                    // new header has to be added to each branch by hand.
                                    request = chain.request().newBuilder().addHeader(
                                        "Content-Type",
                                        "application/json"
                                    )
                                        .addHeader(
                                            "AmsClientID",
                                            NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!
                                        )
                                        .addHeader(
                                            "AmsClientSecret",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.AMS_CLIENT_SECRET
                                            )!!
                                        )
                                        .addHeader("Accept", "application/json")
                                        .addHeader(
                                            "X-App-Device-Type",
                                            "Android"
                                        )
                                        .addHeader(
                                            "X-App-Ver",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.VERSIONNAME
                                            )!!
                                        )
                                        .addHeader(
                                            "X-App-Code-Ver",
                                            Constants.APP_CODE_VERSION
                                        )
                                        .addHeader(
                                            "UDID",
                                            NewSharedPreference.instance!!.getString("UDID")!!
                                        )
                                        .build()
                                }
                            } else {
                                // With a token stored, the branches below add an Authorization
                                // header built from Const.bearer, a space and the token. For
                                // example, a stored token abc gives the value Const.bearer + "
                                // abc".
                                if (wacApp.IS_DEMO || preview) {

                                    // Demo or preview mode with a token: the client credentials,
                                    // Authorization and X-App-Demo-Token are all sent together.
                                    request = chain.request().newBuilder()
                                        .addHeader("Content-Type", "application/json")
                                        .addHeader(
                                            "AmsClientID",
                                            NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!
                                        )
                                        .addHeader(
                                            "AmsClientSecret",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.AMS_CLIENT_SECRET
                                            )!!
                                        )
                                        .addHeader("Accept", "application/json").addHeader(
                                            "Authorization",
                                            Const.bearer + " " + NewSharedPreference.instance!!.getString(
                                                Const.ACCESS_TOKEN
                                            )
                                        )
                                        .addHeader(
                                            "X-App-Device-Type",
                                            "Android"
                                        )
                                        .addHeader(
                                            "X-App-Ver",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.VERSIONNAME
                                            )!!
                                        )
                                        .addHeader(
                                            "X-App-Code-Ver",
                                            Constants.APP_CODE_VERSION
                                        )
                                        .addHeader("X-App-Demo-Token", "YOUR_AMS_DEMO_TOKEN")
                                        .addHeader(
                                            "UDID",
                                            NewSharedPreference.instance!!.getString("UDID")!!
                                        )
                                        .build()
                                } else {
                                    // Signed-in, non-demo request: the same headers as the demo
                                    // branch above, but without X-App-Demo-Token.
                                    request = chain.request().newBuilder()
                                        .addHeader("Content-Type", "application/json")
                                        .addHeader(
                                            "AmsClientID",
                                            NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!
                                        )
                                        .addHeader(
                                            "AmsClientSecret",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.AMS_CLIENT_SECRET
                                            )!!
                                        )
                                        .addHeader("Accept", "application/json").addHeader(
                                            "Authorization",
                                            Const.bearer + " " + NewSharedPreference.instance!!.getString(
                                                Const.ACCESS_TOKEN
                                            )
                                        )
                                        .addHeader(
                                            "X-App-Device-Type",
                                            "Android"
                                        )
                                        .addHeader(
                                            "X-App-Ver",
                                            NewSharedPreference.instance!!.getString(
                                                Constants.VERSIONNAME
                                            )!!
                                        )
                                        .addHeader(
                                            "X-App-Code-Ver",
                                            Constants.APP_CODE_VERSION
                                        )
                                        .addHeader(
                                            "UDID",
                                            NewSharedPreference.instance!!.getString("UDID")!!
                                        )
                                        .build()
                                }
                            }

                            // addHeader appends rather than replaces. If the service interface
                            // also sets one of these headers, that header is sent twice.
                            return chain.proceed(request)
                        }
                    })
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .callTimeout(500, TimeUnit.SECONDS)
                    .connectTimeout(500, TimeUnit.SECONDS)
                    .readTimeout(500, TimeUnit.SECONDS)
                    .writeTimeout(500, TimeUnit.SECONDS)
                    .build()
            )

        // The logging interceptor above is set to NONE, so it records nothing. callTimeout caps
        // the whole call at 500 seconds, from connecting through reading the body. The RxJava2
        // adapter lets AmsApi methods return RxJava2 types.
        val retrofit = retrofitBuilder
            // we need to add converter factory to
            // convert JSON object to Java object
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .build()
        // Each provide call builds a new OkHttpClient and Retrofit, so injected AmsApi instances
        // share no connection pool or dispatcher.
        return retrofit.create(AmsApi::class.java)
    }


    /**
     * Provides PortalAmsApi at BASE_URL_PORTAL. Unlike AmsApi, its headers do not depend on demo
     * mode, preview or whether a token is stored, and its client keeps OkHttp's default timeouts.
     */
    @Provides
    fun provideCountriesApi1(): PortalAmsApi {
        try {
            // As in provideCountriesApi, a missing client ID only skips this log line, because the
            // catch swallows the !! exception.
            Log.e("CustomerID", NewSharedPreference.instance!!.getString(Constants.AMS_CLIENT_ID)!!)
        } catch (ex: Exception) {
        }
        val retrofitBuilder = Retrofit.Builder().baseUrl(BASE_URL_PORTAL)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(object : Interceptor {
                        // Every request gets the same fixed client credentials, demo token and
                        // key. The version name and UDID are read when the request is sent, and a
                        // null in either makes !! throw and fails the request.
                        override fun intercept(chain: Interceptor.Chain): Response {

                            // Authorization is always added, read from the literal key
                            // access_token and prefixed with Bearer and a space. With an empty
                            // stored token, the value is just Bearer followed by a space.
                            val request = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json")
                                .addHeader("AmsClientID", "YOUR_PORTAL_CLIENT_ID")
                                .addHeader("AmsClientSecret", "YOUR_PORTAL_CLIENT_SECRET")
                                .addHeader("Accept", "application/json")
                                .addHeader("X-App-Device-Type", "Android")
                                .addHeader("X-App-Ver", NewSharedPreference.instance!!.getString(Constants.VERSIONNAME)!!)
                                .addHeader("X-App-Code-Ver", Constants.APP_CODE_VERSION)
                                .addHeader("X-App-Demo-Token", "YOUR_PORTAL_DEMO_TOKEN")
                                .addHeader("key", "YOUR_PORTAL_KEY")
                                .addHeader("UDID", NewSharedPreference.instance!!.getString("UDID")!!)
                                .addHeader("Authorization", "Bearer "+NewSharedPreference.instance!!.getString("access_token"))
                                .build()
                            return chain.proceed(request)
                        }
                    })
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
        // Uses the same Gson and RxJava2 setup as AmsApi, so PortalAmsApi methods can also return
        // RxJava2 types.
        val retrofit = retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofit.create(PortalAmsApi::class.java)
    }


    /**
     * Provides PortalSocialApi at the fixed Google OAuth2 base. It reads no preferences and adds
     * no headers.
     */
    @Provides
    fun provideGoogleApi1(): PortalSocialApi {
        val retrofitBuilder = Retrofit.Builder().baseUrl(BASE_GOOGLE)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // Passes each request on unchanged, so this interceptor adds nothing
                            // beyond a step in the chain.
                            return chain.proceed(chain.request())
                        }
                    })
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .build()
            )
        val retrofit = retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // As with the other providers, every injection builds a new client and Retrofit.
        return retrofit.create(PortalSocialApi::class.java)
    }

}
