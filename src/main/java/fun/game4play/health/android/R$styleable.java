/*
 * Pairs each custom view's array of attribute IDs with index constants into that array, so the
 * value read at an index belongs to the attribute at the same position. Each array ascends, and
 * its 0x7f04 entries equal R$attr values.
 */
package fun.game4play.health.android;

public final class R$styleable {
    private R$styleable() {}

    public static int[] BatteryScoreView = {
            0x7f040078
    };

    public static int BatteryScoreView_batteryScore = 0;

    /**
     * Index 0 holds the platform attribute 0x01010585, and index 1 equals R$attr.textFontWeight
     * (2130969937), matching the two index constants.
     */
    public static int[] FontWeightTextView = {
            0x01010585, 0x7f040551
    };

    public static int FontWeightTextView_android_textFontWeight = 0;

    public static int FontWeightTextView_textFontWeight = 1;

    public static int[] FontWeightValueTextView = {
            0x7f04022b
    };

    public static int FontWeightValueTextView_fontWeightValue = 0;

    public static int[] HealthGaugeView = {
            0x7f040243
    };

    public static int HealthGaugeView_healthScore = 0;

    public static int[] RatingItemView = {
            0x7f040441, 0x7f040442, 0x7f04044a
    };

    public static int RatingItemView_riv_max_score = 0;

    public static int RatingItemView_riv_text = 1;

    public static int RatingItemView_score = 2;
}
