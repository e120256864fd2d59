/*
 * Abstract base fragment that acts as both a measurement pipeline listener and a face-scan tracker
 * view listener. Its companion holds a shared frame size and sample rate.
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anurasdk.core.MeasurementPipelineListener
import androidx.fragment.app.Fragment
import `fun`.game4play.health.android.widget.FaceScanView

/**
 * 测量类控制器
 *
 */
abstract class MeasurementFragment : Fragment(), MeasurementPipelineListener,
    FaceScanView.TrackerViewListener {

    companion object {
        @JvmStatic
        var frameWidth: Float = 640f
        @JvmStatic
        var frameHeight: Float = 480f
        @JvmStatic
        var sampleRate : Int = 16000

        @JvmStatic
        fun setStudyConfigData(fragment: MeasurementFragment, configData: String) {
            throw NullPointerException()
        }

        @JvmStatic
        fun clearStudyConfigData(fragment: MeasurementFragment) {
            throw NullPointerException()
        }
    }
}
