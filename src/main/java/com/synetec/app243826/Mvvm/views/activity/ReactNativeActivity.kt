package com.synetec.app243826.Mvvm.views.activity

import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity

/** The portal's app list, opened by the demo button on a product page. */
typealias ReactNativeActivity = Portal_MyApps_Activity
