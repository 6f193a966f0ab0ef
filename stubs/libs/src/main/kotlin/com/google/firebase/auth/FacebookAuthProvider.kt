// Stand-in for com.google.firebase:firebase-auth (no registry serves it): credentials from a
// Facebook access token.
package com.google.firebase.auth

class FacebookAuthProvider private constructor() {
    companion object {
        @JvmStatic
        fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
    }
}
