/*
 * Maps each color resource name to the integer ID that code uses to look a color up. The private
 * constructor leaves only the static fields usable.
 */
package fun.game4play.health.android;

public final class R$color {
    private R$color() {}

    /**
     * The smallest value here is 2131099648, exactly 0x7f060000, so F0975F4 is entry zero; the
     * later names hold higher values in name order.
     */
    public static int F0975F4 = 2131099648;

    public static int ai_summary_color = 2131099676;

    public static int black = 2131099684;

    public static int colorAccent = 2131099709;

    public static int colorPrimary = 2131099710;

    public static int colorPrimaryDark = 2131099711;

    public static int color_89510C = 2131099719;

    public static int color_ff304f = 2131099729;

    public static int common_bg = 2131099741;

    public static int grey_btn = 2131099803;

    public static int purple_200 = 2131100488;

    public static int purple_500 = 2131100489;

    public static int purple_700 = 2131100490;

    public static int teal_200 = 2131100504;

    public static int teal_700 = 2131100505;

    public static int title_color = 2131100506;

    public static int white = 2131100510;
}
