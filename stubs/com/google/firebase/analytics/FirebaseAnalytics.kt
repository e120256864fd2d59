/*
 * Stand-in for Firebase Analytics, which needs Google services (a google-services config and the
 * Play measurement service) that aren't here. It has the members the app calls and records the
 * events it is given; it sends nothing.
 */
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

class FirebaseAnalytics internal constructor() {
    var collectionEnabled = false
        private set
    val events = mutableListOf<Pair<String, Bundle>>()

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) events += name to (params ?: Bundle())
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
