// Stand-in for com.google.firebase:firebase-auth (no registry serves it): the signed-in account.
package com.google.firebase.auth

/**
 * Offers no getUid(), getEmail() or display name, unlike Firebase's FirebaseUser.
 */
class FirebaseUser internal constructor(internal val providerId: String)
