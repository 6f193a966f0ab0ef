/*
 * getInstance creates the single instance on its first call and returns that same object
 * afterwards, so themeSettingModel is shared by every caller in the process.
 */
package com.synetec.app243826.Mvvm.utils

import com.synetec.app243826.Mvvm.model.response.AppSettingModel

/** Holds the app's theme settings for the running process. */
class CurrencySingleTone private constructor() {

    /**
     * Null until a caller assigns it.
     */
    var themeSettingModel: AppSettingModel? = null

    companion object {
        private var instance: CurrencySingleTone? = null

        @JvmStatic
        fun getInstance(): CurrencySingleTone? {
            if (instance == null) {
                instance = CurrencySingleTone()
            }
            return instance
        }
    }
}
