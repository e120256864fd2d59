/*
 * Asks for the camera permission and closes itself once the matter is settled. onStart either
 * launches the system request or shows a rationale dialog first. A denial leads to the rationale
 * dialog again or to a dialog pointing at system settings, and onResume closes the screen when the
 * permission turns up. Cancelling either dialog sets the shared PermissionGate flag to true before
 * finishing, and the calling screen reads that flag.
 */
package `fun`.game4play.health.android.anura.ui

import ai.dordevik.anurasdk.output.dialog.CommonDialog
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import `fun`.game4play.health.android.databinding.ActivityCameraPermissionBinding

class MeasurePermissionActivity : AppCompatActivity() {

    lateinit var binding: ActivityCameraPermissionBinding
    private val permission = Manifest.permission.CAMERA
    /**
     * onStart and onResume both call finishWithResult on the same pass when the permission is
     * held, and this flag makes only the first call finish.
     */
    private var finishing = false
    /**
     * Registered while the activity is constructed, because the activity result API needs
     * registration before the activity starts.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) finishWithResult() else onPermissionDenied()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        enableEdgeToEdge()
        binding = ActivityCameraPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    override fun onResume() {
        super.onResume()
        // Covers coming back from app settings with the permission switched on.
        if (hasCameraPermission()) finishWithResult()
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkPermission() {
        if (hasCameraPermission()) {
            finishWithResult()
            return
        }
        // When the rationale should be shown, the rationale dialog is shown first. Otherwise the
        // permission is requested straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showRationaleDialog()
        } else {
            permissionLauncher.launch(permission)
        }
    }

    private fun onPermissionDenied() {
        // After a denial, a true rationale answer means the system will still prompt. False
        // usually means it will not, so only settings can help.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showRationaleDialog()
        } else {
            showDeniedDialog()
        }
    }

    private fun showRationaleDialog() {
        CommonDialog.Builder()
            .setTitle("我们需要相机权限来为您提供面部健康测量功能，请授予权限。")
            .setSureBtn("再次请求")
            .setOnSureClick { permissionLauncher.launch(permission) }
            .setCancelBtn("取消")
            .setOnCancelClick {
                // True here records that the user declined, and the measurement screen then
                // finishes instead of opening this screen again.
                PermissionGate.setGranted(true)
                finishWithResult()
            }
            .build(this)
            .apply {
                // Not cancelable, so the dialog closes only through one of its two buttons.
                setCancelable(false)
                show()
            }
    }

    private fun showDeniedDialog() {
        CommonDialog.Builder()
            .setTitle("相机权限已被禁用。请前往系统设置中手动开启，否则无法使用面部健康测量功能。")
            .setSureBtn("去设置")
            .setCancelBtn("取消")
            .setOnCancelClick {
                PermissionGate.setGranted(true)
                finishWithResult()
            }
            .setOnSureClick {
                // This screen stays open, and onResume closes it if the permission is on when the
                // user returns.
                openAppSettings()
            }
            .build(this)
            .apply {
                setCancelable(false)
                show()
            }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    private fun configureWindow() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        @Suppress("DEPRECATION")
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    private fun finishWithResult() {
        if (finishing) return
        finishing = true
        finish()
    }

    companion object PermissionGate {

        /**
         * Lives in the companion, so one value is shared across instances and lost when the
         * process ends.
         */
        private var granted = false

        fun setGranted(grantedValue: Boolean) {
            granted = grantedValue
        }

        fun isPermissionGranted(): Boolean {
            return granted
        }

        fun start(context: Context, isFullScreen: Boolean = false) {
            val intent = Intent().apply {
                setClass(context, MeasurePermissionActivity::class.java)
                if (isFullScreen) {
                    // Needed when context is not an Activity; false leaves the intent without
                    // flags.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            context.startActivity(intent)
        }
    }

}
