/*
 * Groups nine nested sections, each defaulting to a new instance, so a no-arg AwsDirectories() has
 * no null sections.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class AwsDirectories(
    val AppIcon: AppIcons? = AppIcons(),
    val SplashScreen: SplashScreen? = SplashScreen(),
    val Dashboard: Dashboard = Dashboard(),
    val loginRegister: LoginRegister? = LoginRegister(),
    val Profile: Profile? = Profile(),
    val PushNotification: PushNotification? = PushNotification(),
    val Support: Support? = Support(),
    val CountriesFlagUrl: CountriesFlagUrl? = CountriesFlagUrl(),
    val icons: Icons? = Icons(),
    )
