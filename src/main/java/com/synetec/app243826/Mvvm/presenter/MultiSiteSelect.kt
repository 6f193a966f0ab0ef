/*
 * Declares selectSite, taking a clientId String and a non-null clientSecert typed Any.
 */
package com.synetec.app243826.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite(clientId:String,clientSecert:Any)
}
