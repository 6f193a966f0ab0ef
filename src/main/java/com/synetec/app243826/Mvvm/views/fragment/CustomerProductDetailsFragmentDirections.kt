/*
 * Builds the navigation action from the product page to sign-in, with the caller's int stored
 * under "from".
 */
package com.synetec.app243826.Mvvm.views.fragment

import androidx.navigation.NavDirections
import com.synetec.app243826.R

/** The navigation action of the product page to sign-in (the SafeArgs class of its graph). */
object CustomerProductDetailsFragmentDirections {
    fun actionProductDetailsFragmentToLoginandSignupActivity(from: Int): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.action_productDetailsFragment_to_loginandSignupActivity
            // The Bundle is made once, when the object is created, so every read of arguments
            // returns the same instance.
            override val arguments: android.os.Bundle = android.os.Bundle().apply { putInt("from", from) }
        }
}
