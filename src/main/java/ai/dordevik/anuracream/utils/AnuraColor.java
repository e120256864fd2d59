/*
 * Maps seven result colours onto the SDK's measurement palette. Each constant's value is the int
 * that the palette entry's getColor returns, and it is fetched once, when the enum class is first
 * initialised.
 */
package ai.dordevik.anuracream.utils;

import ai.dordevik.anurasdk.views.utils.AnuraMeasurementUIColors;

/**
 * The colours results are shown in, from the SDK's measurement palette.
 */
public enum AnuraColor {
    DARK_BLACK(AnuraMeasurementUIColors.Black.getColor()),
    DARK_GREEN(AnuraMeasurementUIColors.DarkGreen.getColor()),
    LIGHT_GREEN(AnuraMeasurementUIColors.LightGreen.getColor()),
    YELLOW(AnuraMeasurementUIColors.Yellow.getColor()),
    LIGHT_RED(AnuraMeasurementUIColors.LightRed.getColor()),
    DARK_RED(AnuraMeasurementUIColors.DarkRed.getColor()),
    RED(AnuraMeasurementUIColors.Red.getColor());

    public final int value;

    AnuraColor(int value) {
        this.value = value;
    }
}
