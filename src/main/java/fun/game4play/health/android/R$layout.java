/*
 * Maps layout resource names to the integer IDs that screens, dialogs, list items and views use to
 * inflate their layout files. Values rise with name order from 2131492892, which is 0x7f0c001c,
 * and stay below 0x7f0d0000.
 */
package fun.game4play.health.android;

public final class R$layout {
    private R$layout() {}

    public static int activity_about = 2131492892;

    public static int activity_anura_measurement = 2131492893;

    public static int activity_camera_permission = 2131492894;

    public static int activity_feedback = 2131492895;

    public static int activity_global_loading = 2131492896;

    public static int activity_guide = 2131492897;

    public static int activity_main = 2131492898;

    public static int activity_personal_info_edit = 2131492899;

    public static int activity_personal_info_input = 2131492900;

    public static int activity_result = 2131492903;

    public static int activity_setting = 2131492904;

    public static int activity_splash = 2131492905;

    public static int activity_subscribe = 2131492906;

    /**
     * dialog_agree, dialog_auth, dialog_common and dialog_free take 2131492927 to 2131492930 in
     * name order.
     */
    public static int dialog_agree = 2131492927;

    public static int dialog_auth = 2131492928;

    public static int dialog_common = 2131492929;

    public static int dialog_free = 2131492930;

    public static int dialog_indicator_desc = 2131492931;

    public static int dialog_invite = 2131492932;

    public static int dialog_privacy = 2131492935;

    public static int dialog_score = 2131492936;

    public static int dialog_sku = 2131492937;

    public static int dialog_source = 2131492938;

    public static int dialog_tip = 2131492939;

    public static int dialog_tips = 2131492940;

    public static int feed_back_item_image = 2131492941;

    public static int frag_ai_anura_measurement = 2131492942;

    public static int frag_fake_anura_measurement = 2131492943;

    public static int frag_real_anura_measurement = 2131492945;

    public static int health_guide_item_view = 2131492948;

    public static int item_header = 2131492951;

    public static int item_health_option = 2131492952;

    public static int item_history = 2131492953;

    public static int item_indicators = 2131492954;

    public static int item_indicators_shrink = 2131492955;

    public static int item_pay_view = 2131492956;

    /**
     * The six item_personal_interact_ layouts hold the consecutive values 2131492957 to
     * 2131492962. The bot_ names come before user_text because b sorts before u.
     */
    public static int item_personal_interact_bot_gender = 2131492957;

    public static int item_personal_interact_bot_input = 2131492958;

    public static int item_personal_interact_bot_loading = 2131492959;

    public static int item_personal_interact_bot_multi = 2131492960;

    public static int item_personal_interact_bot_text = 2131492961;

    public static int item_personal_interact_user_text = 2131492962;

    public static int popup_delete = 2131493032;

    /**
     * This has the same name as R$id.toast_view (2131297090), but it is a layout ID, so passing
     * one where the other is expected looks up a different resource.
     */
    public static int toast_view = 2131493039;

    public static int view_ai_summary = 2131493041;

    public static int view_error = 2131493042;

    public static int view_rating_item = 2131493043;
}
