/*
 * Maps style and theme names to integer IDs for code that applies a style by ID. The values sit in
 * the 0x7f13 range and rise with name order.
 */
package fun.game4play.health.android;

public final class R$style {
    private R$style() {}

    public static int BottomDialogAnimation = 2131951906;

    public static int CustomPhonePageStyle = 2131951911;

    public static int CustomPnDialogStyle = 2131951912;

    public static int CustomVerifyPageStyle = 2131951913;

    public static int Dialog = 2131951914;

    public static int DialogStyle = 2131951915;

    public static int OneKeyLogin = 2131951938;

    public static int RoundButton = 2131951956;

    public static int RoundButton_26 = 2131951957;

    public static int SplashStyle = 2131952038;

    public static int Theme_Default = 2131952181;

    public static int TransparentFullScreenTheme = 2131952381;

    /**
     * This name is lowercase, so it sorts after every capitalized name and holds the largest
     * value, 2131952767.
     */
    public static int analyzingProgressBarStyle = 2131952767;
}
