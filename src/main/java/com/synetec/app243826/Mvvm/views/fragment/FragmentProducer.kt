/*
 * Returns a lambda that yields the receiver fragment itself.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment

// `by viewModels()`
inline fun Fragment.fragmentProducer(): () -> Fragment {
    return { this }
}
