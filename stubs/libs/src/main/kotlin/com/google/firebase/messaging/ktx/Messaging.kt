// Stand-in for com.google.firebase:firebase-messaging-ktx (no registry serves it): the
// Firebase.messaging extension over the real firebase-messaging.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
