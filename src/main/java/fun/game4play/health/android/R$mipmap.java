/*
 * Maps mipmap image names to integer IDs for code that loads these images by ID. Values start at
 * 2131623936, exactly 0x7f0e0000, and rise with name order to 2131624060. The fields are not
 * final, so each read goes to the static field at run time rather than to a constant copied into
 * the caller.
 */
package fun.game4play.health.android;

public final class R$mipmap {
    private R$mipmap() {}

    /**
     * This is entry zero: 2131623936 minus 0x7f0e0000 leaves 0.
     */
    public static int bg_health_common = 2131623936;

    public static int bg_home = 2131623937;

    public static int bp_rpp = 2131623938;

    public static int dialog_sku_back = 2131623939;

    public static int ic_agree_dialog_close = 2131623940;

    public static int ic_close = 2131623941;

    public static int ic_dialog_close = 2131623942;

    /**
     * This differs from R$drawable.ic_launcher_background (2131230933) and ic_launcher_foreground
     * (2131230934), which sit in the drawable table under 0x7f08.
     */
    public static int ic_launcher = 2131623943;

    public static int ic_pl_honor_login = 2131623945;

    public static int ic_pl_huawei_login = 2131623946;

    public static int icon_balck = 2131623947;

    public static int icon_delete_image = 2131623948;

    public static int icon_select_image = 2131623949;

    public static int icon_unselect = 2131623950;

    public static int img_about = 2131623951;

    public static int img_absi = 2131623952;

    public static int img_age = 2131623953;

    public static int img_arrow_right = 2131623954;

    public static int img_back = 2131623955;

    public static int img_bg_pay_badge = 2131623956;

    public static int img_blood_pressure = 2131623957;

    public static int img_bmi_calc = 2131623958;

    public static int img_bot_avatar = 2131623959;

    public static int img_bp_cvd = 2131623960;

    public static int img_bp_diastolic = 2131623961;

    public static int img_bp_heart_attack = 2131623962;

    public static int img_bp_stroke = 2131623963;

    public static int img_bp_systolic = 2131623964;

    public static int img_bp_tau = 2131623965;

    public static int img_br_bmp = 2131623966;

    public static int img_call = 2131623967;

    public static int img_close = 2131623968;

    public static int img_comprehensive = 2131623969;

    public static int img_dbt_risk_prob = 2131623970;

    public static int img_delete = 2131623971;

    public static int img_dialog_bg = 2131623972;

    public static int img_dialog_close = 2131623973;

    public static int img_empty = 2131623974;

    public static int img_error = 2131623975;

    public static int img_feedback = 2131623976;

    public static int img_fld_risk_prob = 2131623977;

    public static int img_guide_bottom_tips_1 = 2131623978;

    /**
     * img_guide_content_1 to _3 hold 2131623979 to 2131623981. img_guide_title_1 to _3 follow at
     * 2131623982 to 2131623984, because content sorts before title.
     */
    public static int img_guide_content_1 = 2131623979;

    public static int img_guide_content_2 = 2131623980;

    public static int img_guide_content_3 = 2131623981;

    public static int img_guide_title_1 = 2131623982;

    public static int img_guide_title_2 = 2131623983;

    public static int img_guide_title_3 = 2131623984;

    public static int img_hba1c_risk_prob = 2131623985;

    public static int img_hdltc_risk_prob = 2131623986;

    public static int img_health_tips = 2131623987;

    public static int img_height = 2131623988;

    public static int img_high = 2131623989;

    public static int img_hr_bpm = 2131623990;

    public static int img_hrv_sdnn = 2131623991;

    public static int img_ihb_count = 2131623992;

    public static int img_invite = 2131623993;

    public static int img_invite_bg = 2131623994;

    public static int img_invite_bg_copy = 2131623995;

    public static int img_lock = 2131623996;

    public static int img_low = 2131623997;

    public static int img_main_people = 2131623998;

    /**
     * The three img_mask_ IDs are 2131623999, 2131624000 and 2131624001, ordered green, red,
     * yellow by name.
     */
    public static int img_mask_green = 2131623999;

    public static int img_mask_red = 2131624000;

    public static int img_mask_yellow = 2131624001;

    public static int img_measure_analyzing = 2131624002;

    public static int img_mfbg_risk_prob = 2131624003;

    public static int img_more = 2131624004;

    public static int img_msi = 2131624005;

    public static int img_name = 2131624006;

    public static int img_overall_metabolic_risk_prob = 2131624007;

    /**
     * img_pay_banner_icon_1 to _4 take the consecutive values 2131624008 to 2131624011.
     */
    public static int img_pay_banner_icon_1 = 2131624008;

    public static int img_pay_banner_icon_2 = 2131624009;

    public static int img_pay_banner_icon_3 = 2131624010;

    public static int img_pay_banner_icon_4 = 2131624011;

    public static int img_pay_btn_arrow = 2131624012;

    /**
     * img_pay_top_icon, img_pay_top_icon1 and img_pay_top_icon12 take 2131624013 to 2131624015. A
     * name sorts before its longer forms, so icon1 comes before icon12.
     */
    public static int img_pay_top_icon = 2131624013;

    public static int img_pay_top_icon1 = 2131624014;

    public static int img_pay_top_icon12 = 2131624015;

    public static int img_personal_edit = 2131624016;

    public static int img_personal_edit_lable = 2131624017;

    public static int img_pressure = 2131624018;

    public static int img_pressure_type = 2131624019;

    public static int img_pulse_type = 2131624020;

    /**
     * img_rating_normal (2131624021) and img_rating_press (2131624022) are two separate IDs, so
     * showing one or the other means passing a different int.
     */
    public static int img_rating_normal = 2131624021;

    public static int img_rating_press = 2131624022;

    public static int img_right_arrow = 2131624023;

    public static int img_score_emoji = 2131624024;

    public static int img_setting = 2131624025;

    public static int img_setting_about = 2131624026;

    public static int img_setting_arrow_right = 2131624027;

    public static int img_setting_evaluate = 2131624028;

    public static int img_setting_feedback = 2131624029;

    public static int img_setting_share = 2131624030;

    public static int img_setting_vip_badge = 2131624031;

    public static int img_sku_top = 2131624032;

    /**
     * img_source is 2131624033, and img_source_1 to img_source_8 follow at 2131624034 to
     * 2131624041, one value per digit.
     */
    public static int img_source = 2131624033;

    public static int img_source_1 = 2131624034;

    public static int img_source_2 = 2131624035;

    public static int img_source_3 = 2131624036;

    public static int img_source_4 = 2131624037;

    public static int img_source_5 = 2131624038;

    public static int img_source_6 = 2131624039;

    public static int img_source_7 = 2131624040;

    public static int img_source_8 = 2131624041;

    /**
     * img_splash_bg, img_splash_logo and img_splash_name hold 2131624042 to 2131624044.
     */
    public static int img_splash_bg = 2131624042;

    public static int img_splash_logo = 2131624043;

    public static int img_splash_name = 2131624044;

    public static int img_sub_dialog_center = 2131624045;

    public static int img_sugar = 2131624046;

    public static int img_sugar_type = 2131624047;

    public static int img_tg_risk_prob = 2131624048;

    public static int img_thunderbolt = 2131624049;

    public static int img_triangle = 2131624050;

    /**
     * The female and male avatar IDs are 2131624051 and 2131624052, the two values a gender-based
     * choice picks between.
     */
    public static int img_user_female_avatar = 2131624051;

    public static int img_user_male_avatar = 2131624052;

    public static int img_waist_circum = 2131624053;

    public static int img_waist_to_height = 2131624054;

    public static int img_wechat = 2131624055;

    public static int img_weight = 2131624056;

    /**
     * purchase_ali and purchase_wx (2131624057 and 2131624058) are image IDs and differ from
     * R$string.pay_ali (2131886416) and R$string.pay_wx (2131886489).
     */
    public static int purchase_ali = 2131624057;

    public static int purchase_wx = 2131624058;

    /**
     * sub_set (2131624059) and sub_set_ed (2131624060) end the table. 2131624060 is 0x7f0e007c,
     * which is entry 124.
     */
    public static int sub_set = 2131624059;

    public static int sub_set_ed = 2131624060;
}
