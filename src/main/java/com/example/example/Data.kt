/*
 * Gives the portal app list Data model a short name here.
 */
package com.example.example

typealias Data = com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel.Data
