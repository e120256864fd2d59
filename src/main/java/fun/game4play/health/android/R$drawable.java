/*
 * Maps drawable resource names to integer IDs for code that refers to drawables by ID. The fields
 * are static but not final, so Java does not inline them into other classes as constants. A write
 * to one would change what every later reader sees.
 */
package fun.game4play.health.android;

public final class R$drawable {
    private R$drawable() {}

    /**
     * 2131230840 is 0x7f080078. Every field in this table shares the 0x7f08 high half, which keeps
     * these IDs apart from the color and view ID tables.
     */
    public static int analyzing_progress_bar = 2131230840;

    public static int bg_b2ffffff_corner_15_stroke_white = 2131230859;

    public static int bg_button = 2131230860;

    public static int bg_cancel_btn = 2131230862;

    public static int bg_common_selected_r12 = 2131230864;

    public static int bg_common_selected_r20 = 2131230865;

    public static int bg_eeeeee_corner_16 = 2131230866;

    public static int bg_eeeeee_corner_20 = 2131230867;

    public static int bg_f5f5f5_corner_12 = 2131230868;

    public static int bg_f5f5f5_corner_20 = 2131230869;

    public static int bg_f6f6f6_corner_8 = 2131230870;

    public static int bg_fd566f_corner_26 = 2131230871;

    public static int bg_ff134d_corner_4 = 2131230872;

    public static int bg_ff304f_corner_16 = 2131230873;

    public static int bg_ff304f_corner_20 = 2131230874;

    public static int bg_ff304f_corner_26 = 2131230875;

    public static int bg_guide_bottom_gradient = 2131230876;

    public static int bg_pay_badge = 2131230877;

    public static int bg_primary_btn = 2131230878;

    public static int bg_setting_subscribe_btn = 2131230879;

    public static int bg_white_corner_12 = 2131230881;

    public static int bg_white_corner_16 = 2131230882;

    public static int bg_white_corner_20 = 2131230883;

    public static int bg_white_top_corner_20 = 2131230884;

    public static int ffe6e3_r13 = 2131230917;

    public static int ic_launcher_background = 2131230933;

    public static int ic_launcher_foreground = 2131230934;

    public static int pay_way_bg = 2131231051;

    public static int sel_pay_card = 2131231060;

    public static int selector_thumb = 2131231061;

    public static int selector_track = 2131231062;

    public static int sub_check_set = 2131231070;

    public static int sub_text_color = 2131231071;

    /**
     * This is the largest value here, 2131231078, and it stays below 0x7f090000 (2131296256),
     * where the view IDs begin.
     */
    public static int white_r12 = 2131231078;
}
