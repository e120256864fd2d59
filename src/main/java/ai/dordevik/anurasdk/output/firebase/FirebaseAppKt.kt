package ai.dordevik.anurasdk.output.firebase

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

/**
 * The default [FirebaseApp] instance. Equivalent to [FirebaseApp.getInstance()].
 */
val Firebase.defaultApp: FirebaseApp
    get() = FirebaseApp.getInstance()
