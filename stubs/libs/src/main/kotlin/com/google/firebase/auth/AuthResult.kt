// Stand-in for com.google.firebase:firebase-auth (no registry serves it): the result of a sign-in.
package com.google.firebase.auth

/**
 * Offers no public getUser(), unlike Firebase's AuthResult.
 */
class AuthResult internal constructor(internal val user: FirebaseUser?)
