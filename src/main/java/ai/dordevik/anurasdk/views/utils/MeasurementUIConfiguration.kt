/*
 * Bundles the look of the measurement screen: outline shape, overlay, outline, histogram and text
 * colors, and drawable resource IDs for the star and heart images. Every property is an open var
 * with a default, so callers can name only the fields they need, and subclasses can override any
 * of them. The companion holds ratio and scale constants paired per outline style, along with a
 * ready-made legacy preset.
 */
package ai.dordevik.anurasdk.views.utils

import ai.dordevik.anurasdk.R

import kotlin.jvm.JvmField

// Measurement UI Configuration
open class MeasurementUIConfiguration (
    open var measurementOutlineStyle: MeasurementOutlineStyle = MeasurementOutlineStyle.OVAL,
    open var showHistograms: Boolean = false,
    open var overlayBackgroundColor: Int = AnuraMeasurementUIColors.White.color,
    open var measurementOutlineActiveColor: Int = AnuraMeasurementUIColors.DarkGreen.color,
    open var measurementOutlineInactiveColor: Int = AnuraMeasurementUIColors.DarkBlue.color,
    open var histogramActiveColor: Int = AnuraMeasurementUIColors.Red.color,
    open var histogramInactiveColor: Int = AnuraMeasurementUIColors.LightGray.color,
    open var statusMessagesTextColor: Int = AnuraMeasurementUIColors.DarkBlue.color,
    open var timerTextColor: Int = AnuraMeasurementUIColors.Black.color,
    open var showOverlay: Boolean = true,
    open var lightingQualityStarsFilledImage: Int = R.drawable.ic_star_green_24dp,
    open var lightingQualityStarsEmptyImage: Int = R.drawable.ic_star_border_black_24dp,
    open var heartRateImage: Int = R.drawable.ic_heart_nura,
    open var showHeartRateDuringMeasurement: Boolean = true,
) {

    enum class MeasurementOutlineStyle {
        CIRCLE, OVAL
    }

    companion object {
        const val MEASUREMENT_OVAL_OUTLINE_RATIO = 0.6f
        const val MEASUREMENT_OVAL_SCALE_FACTOR = 0.85f
        const val MEASUREMENT_CIRCLE_OUTLINE_RATIO = 0.45f
        const val MEASUREMENT_CIRCLE_SCALE_FACTOR = 1.0f
        const val MEASUREMENT_CIRCLE_SCREEN_HEIGHT_PERCENTAGE = 0.18f

        @JvmField
        val anuraDefaultLegacyUIConfiguration = MeasurementUIConfiguration(
            measurementOutlineStyle = MeasurementOutlineStyle.CIRCLE,
            showHistograms = true,
            overlayBackgroundColor = AnuraMeasurementUIColors.DarkTransparentBlack.color,
            measurementOutlineInactiveColor = AnuraMeasurementUIColors.White.color,
            histogramActiveColor = AnuraMeasurementUIColors.Red.color,
            histogramInactiveColor = AnuraMeasurementUIColors.White.color,
            statusMessagesTextColor = AnuraMeasurementUIColors.White.color,
            timerTextColor = AnuraMeasurementUIColors.White.color
        )
    }

}
