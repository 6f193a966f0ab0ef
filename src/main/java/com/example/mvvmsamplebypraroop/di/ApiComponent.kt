/*
 * Dagger component that fills the injected members of AmsServices and PortalAmsServices from
 * ApiModule.
 */
package com.example.mvvmsamplebypraroop.di

import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.services.PortalAmsServices
import dagger.Component

@Component(modules = [ApiModule::class])
interface ApiComponent {

    fun inject(service: AmsServices)

    fun injects(service: PortalAmsServices)
}
