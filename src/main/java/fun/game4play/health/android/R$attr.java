/*
 * Holds integer IDs of custom view attributes; the R$styleable arrays repeat these values, so
 * batteryScore's 2130968696 appears there as 0x7f040078.
 */
package fun.game4play.health.android;

public final class R$attr {
    private R$attr() {}

    public static int batteryScore = 2130968696;

    public static int fontWeightValue = 2130969131;

    public static int healthScore = 2130969155;

    public static int riv_max_score = 2130969665;

    public static int riv_text = 2130969666;

    public static int score = 2130969674;

    public static int textFontWeight = 2130969937;
}
