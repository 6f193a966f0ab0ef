// Stand-in for com.google.firebase:firebase-auth (no registry serves it): a sign-in credential.
package com.google.firebase.auth

/**
 * provider and token are internal here, while Firebase's AuthCredential offers public
 * getProvider() and getSignInMethod().
 */
open class AuthCredential internal constructor(internal val provider: String, internal val token: String)
