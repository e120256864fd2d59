/*
 * Each time the object is invoked, it returns the Android release string from Build.
 */
package app.login

import android.os.Build

object OsVersionProvider : () -> Any? by ({ Build.VERSION.RELEASE })
