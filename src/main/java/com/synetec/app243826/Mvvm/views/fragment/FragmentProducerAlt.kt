/*
 * Supplies the receiver fragment itself through a no-argument lambda.
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.fragment.app.Fragment

inline fun Fragment.fragmentProducerAlt(): () -> Fragment {
    return { this }
}
