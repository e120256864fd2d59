/*
 * Each time the object is invoked, it returns the device brand from Build.
 */
package app.login

import android.os.Build

object DeviceBrandProvider : () -> Any? by ({ Build.BRAND })
