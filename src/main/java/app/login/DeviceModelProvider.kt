/*
 * Each time the object is invoked, it returns the device model from Build.
 */
package app.login

import android.os.Build

object DeviceModelProvider : () -> Any? by ({ Build.MODEL })
