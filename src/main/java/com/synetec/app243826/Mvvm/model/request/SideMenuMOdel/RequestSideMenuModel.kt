package com.synetec.app243826.Mvvm.model.request.SideMenuMOdel

/**
 * Empty class with no fields, constructor arguments or methods.
 */
class RequestSideMenuModel
