/*
 * Declares _portalAppListClickListner, passing clientId, clientScret and appName as Strings.
 */
package com.synetec.app243826.Mvvm.presenter

interface PortalAppListClick
{
    fun _portalAppListClickListner(clientId:String,clientScret:String,appName:String);
}
