/*
 * Fixed palette of opaque ARGB color ints, plus one translucent black, used as defaults by the
 * measurement UI configuration.
 */
package ai.dordevik.anurasdk.views.utils

import android.graphics.Color

// Measurement UI colors
enum class AnuraMeasurementUIColors(val color: Int) {
    DarkGreen(Color.parseColor("#FF00de93")),
    LightGreen(Color.parseColor("#FF72e9b4")),
    YellowDark(Color.parseColor("#FFDEAA2F")),
    Yellow(Color.parseColor("#FFffeb78")),
    LightRed(Color.parseColor("#FFff8286")),
    DarkRed(Color.parseColor("#FFff444f")),
    Red(Color.argb(0xFF, 0xFF, 0x04, 0x5C)),

    DarkBlue(Color.parseColor("#ff2d3f5d")),
    LightGray(Color.parseColor("#ffcccccc")),
    Black(Color.parseColor("#ff000000")),
    /**
     * Alpha 192 of 255 makes this black about 75 percent opaque.
     */
    DarkTransparentBlack(Color.argb(192, 0, 0, 0)),
    White(Color.parseColor("#ffffffff"))
}
