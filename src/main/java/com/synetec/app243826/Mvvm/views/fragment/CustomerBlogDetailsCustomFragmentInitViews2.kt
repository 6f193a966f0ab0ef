/*
 * Empty WebChromeClient subclass, constructible only within its module, with no overrides.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.webkit.WebChromeClient

class CustomerBlogDetailsCustomFragmentInitViews2 internal constructor() : WebChromeClient()
