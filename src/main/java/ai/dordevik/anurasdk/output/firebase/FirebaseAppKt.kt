package ai.dordevik.anurasdk.output.firebase

import com.google.firebase.FirebaseApp

/**
 * The default [FirebaseApp] instance. Equivalent to [FirebaseApp.getInstance()].
 */
val FirebaseAccess.defaultApp: FirebaseApp
    get() = FirebaseApp.getInstance()
