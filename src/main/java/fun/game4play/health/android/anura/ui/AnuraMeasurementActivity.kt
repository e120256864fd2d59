/*
 * Hosts one measurement fragment, chosen at setup, and keeps watch on the camera permission.
 * setupPage clears the shared permission flag, pads the container above the navigation bar, and
 * picks the real or AI fragment from the intent extra or from the trial and gate checks. Each
 * onResume logs a scan view. Without camera permission it either opens the permission screen or,
 * when the flag says the user already declined there, closes itself.
 */
package `fun`.game4play.health.android.anura.ui

import ai.dordevik.anurasdk.output.measurement.AiMeasurementFragment
import ai.dordevik.anurasdk.output.measurement.RealMeasurementFragment
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tools.base.BaseActivity
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.anura.viewmodel.AnuraMeasurementViewModel
import `fun`.game4play.health.android.databinding.ActivityAnuraMeasurementBinding

class AnuraMeasurementActivity : BaseActivity<ActivityAnuraMeasurementBinding, AnuraMeasurementViewModel>(){
    override fun getLayoutId(): Int = R.layout.activity_anura_measurement

    override fun getVariableId(): Int? = null

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        // Reset so that a decline from an earlier visit does not make onResume close this new
        // screen at once.
        MeasurePermissionActivity.PermissionGate.setGranted(false)
        offsetNavigateBar(binding.fragmentContainer)
        binding.ivBack.setOnClickListener { finish() }
        showMeasurementFragment()
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        MeasurePermissionActivity.PermissionGate.start(this)
    }

    private fun showFragment(fragment: Fragment) {
        // replace drops any fragment already in the container, so a second call swaps it rather
        // than stacking.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun showMeasurementFragment() {
        val ldSwitchEnable = SkuHelper.isFreeTrialAvailable()
        // The extra always wins, and Launcher.start always adds it. Without the extra, the real
        // measurement runs only when ldSwitchEnable and `MeasurementGate.isOpen()` are both true.
        val useRealMeasurement = if (intent.hasExtra("key_real_measurement")) {
            intent.getBooleanExtra("key_real_measurement", false)
        } else {
            ldSwitchEnable && ai.dordevik.anurasdk.output.measurement2.MeasurementGate.isOpen()
        }
        if (useRealMeasurement) {
            showFragment(RealMeasurementFragment())
        } else {
            // The AI fragment gets the inverted switch value.
            showFragment(AiMeasurementFragment(this, !ldSwitchEnable))
        }
    }

    fun offsetNavigateBar(view: View) {
        // Only the bottom padding changes, and the insets are returned unconsumed so child views
        // still receive them.
        view.setOnApplyWindowInsetsListener { v, insets ->
            val bottomInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetBottom
            }
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInset)
            insets
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    companion object LAUNCHER {

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. With the defaults,
         * key_real_measurement is false, so the AI fragment is shown whatever the trial and gate
         * checks say.
         */
        fun start(context: Context, realMeasurement: Boolean = false, autoEnter: Boolean = false, newTask: Boolean = false) {
            val intent = Intent()
            intent.setClass(context, AnuraMeasurementActivity::class.java)
            intent.putExtra("key_real_measurement", realMeasurement)
            intent.putExtra("key_is_auto_enter", autoEnter)
            if (newTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        reportScanView()
        // Trace: on the first resume without permission the flag is false, so the permission
        // screen opens. If the user cancels there, the flag turns true and the next resume
        // finishes this activity. If the user grants, the next resume does nothing.
        if (!hasCameraPermission()) {
            if (MeasurePermissionActivity.PermissionGate.isPermissionGranted()) {
                finish()
            } else {
                requestCameraPermission()
            }
        }
    }

    private fun reportScanView() {
        // An auto-enter launch gives method "new" and anything else gives "other", so two events
        // go out, for example scan_view with that method and scan_view_new.
        val autoEnterMap = mutableMapOf("method" to if (intent.getBooleanExtra("key_is_auto_enter", false)) "new" else "other")
        AnalyticsTracker.track("scan_view", autoEnterMap)
        AnalyticsTracker.track("scan_view_" + autoEnterMap["method"])
    }
}
