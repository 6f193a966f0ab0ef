/*
 * Supplies the Retrofit service that the paging sources call, built against the store link saved
 * in preferences.
 */
package com.synetec.app243826.Mvvm.di

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Adds its binding to the singleton component, so any injected class can ask for
 * ApiServiceForPagging.
 */
@Module
@InstallIn(SingletonComponent::class)
class ProductAppModule {

    /**
     * Unscoped, so each paging view model gets a client built on the store link stored at that
     * moment. The page sources pass full URLs and their own headers.
     */
    @Provides
    fun provideApiServiceForPagging(): ApiServiceForPagging {
        // Throws when the preference instance or the stored link is null, and Retrofit also
        // rejects a base URL whose path does not end in "/". Logging is set to NONE, and each
        // timeout is 500 seconds.
        val retrofit = Retrofit.Builder().baseUrl(NewSharedPreference.instance!!.getString(Constants.AMS_WEBSITE_LINK)!!)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .callTimeout(500, TimeUnit.SECONDS)
                    .connectTimeout(500, TimeUnit.SECONDS)
                    .readTimeout(500, TimeUnit.SECONDS)
                    .writeTimeout(500, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Retrofit builds the implementation of the interface's annotated calls.
        return retrofit.create(ApiServiceForPagging::class.java)
    }
}
