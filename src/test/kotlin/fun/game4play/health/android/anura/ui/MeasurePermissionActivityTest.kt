/*
 * Opens MeasurePermissionActivity without the camera permission and checks that it asks for CAMERA
 * alone. The test then grants it, feeds the result back, and expects the screen to be finishing.
 */
package `fun`.game4play.health.android.anura.ui

import android.Manifest
import android.content.pm.PackageManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeasurePermissionActivityTest {

    @Test
    fun withoutTheCameraPermissionItAsksAndAGrantClosesTheScreen() {
        val activity = Robolectric.buildActivity(MeasurePermissionActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        // The grant is made on the application's shadow first, so any permission check made while
        // handling the result agrees with the GRANTED result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
    }
}
