/*
 * Maps each view ID name to the integer that layouts and code use to tag and find views. Names and
 * values rise together in text order, and uppercase letters sort before the underscore and
 * lowercase letters; so ivArrow (2131296647) precedes iv_age_edit (2131296656). Every value shares
 * the high half 0x7f09, which keeps these numbers apart from the drawable and layout tables. The
 * fields are static and not final, so Java does not treat them as constants, and a switch case
 * label cannot use them.
 */
package fun.game4play.health.android;

public final class R$id {
    private R$id() {}

    /**
     * This is the smallest value in the table: 2131296280, which is 0x7f090018.
     */
    public static int accept = 2131296280;

    /**
     * age_container, age_input, age_title and age_unit take the four consecutive values 2131296340
     * to 2131296343 in name order.
     */
    public static int age_container = 2131296340;

    public static int age_input = 2131296341;

    public static int age_title = 2131296342;

    public static int age_unit = 2131296343;

    public static int agree_text = 2131296346;

    public static int ai_summary = 2131296347;

    /**
     * The six analyzing_ IDs, from analyzing_bg to analyzing_waring, fill 2131296353 to 2131296358
     * without a gap.
     */
    public static int analyzing_bg = 2131296353;

    public static int analyzing_icon = 2131296354;

    public static int analyzing_progress = 2131296355;

    public static int analyzing_tips = 2131296356;

    public static int analyzing_title = 2131296357;

    public static int analyzing_waring = 2131296358;

    /**
     * anim_guide, anim_loading and anim_start are 2131296360, 2131296361 and 2131296362.
     */
    public static int anim_guide = 2131296360;

    public static int anim_loading = 2131296361;

    public static int anim_start = 2131296362;

    public static int badge = 2131296404;

    /**
     * The four banner_item_ IDs run from 2131296405 to 2131296408. They are distinct ints, so code
     * addresses each numbered item on its own.
     */
    public static int banner_item_1 = 2131296405;

    public static int banner_item_2 = 2131296406;

    public static int banner_item_3 = 2131296407;

    public static int banner_item_4 = 2131296408;

    public static int base = 2131296410;

    /**
     * This field shares its name with R$color.black (2131099684) but not its value, so one cannot
     * stand in for the other.
     */
    public static int black = 2131296416;

    public static int bold = 2131296418;

    public static int bot_avatar = 2131296419;

    public static int bottom_sku_scroll_container = 2131296421;

    public static int camera_permission_hint = 2131296431;

    public static int cancel = 2131296432;

    public static int card = 2131296436;

    public static int checkbox = 2131296446;

    public static int cl_contact = 2131296451;

    public static int cl_root = 2131296452;

    public static int close = 2131296457;

    public static int contact_desc = 2131296464;

    public static int contact_input = 2131296465;

    public static int contact_tip_af = 2131296466;

    public static int contact_tip_be = 2131296467;

    public static int content = 2131296470;

    public static int content_input = 2131296472;

    public static int copy = 2131296476;

    public static int discount_billboard = 2131296507;

    public static int discount_name = 2131296508;

    public static int discount_notes = 2131296509;

    public static int discount_price = 2131296510;

    public static int discount_text = 2131296511;

    public static int discount_view = 2131296512;

    public static int divider = 2131296514;

    public static int dontlike = 2131296515;

    public static int endTime = 2131296537;

    public static int extraBold = 2131296548;

    public static int extraLight = 2131296549;

    public static int follow_option_container = 2131296564;

    public static int follow_option_title = 2131296565;

    public static int fragment_container = 2131296567;

    /**
     * gender_container, gender_female, gender_male and gender_title hold 2131296572 to 2131296575.
     */
    public static int gender_container = 2131296572;

    public static int gender_female = 2131296573;

    public static int gender_male = 2131296574;

    public static int gender_title = 2131296575;

    public static int general_money = 2131296576;

    public static int general_name = 2131296577;

    public static int general_period_name = 2131296578;

    public static int general_view = 2131296579;

    /**
     * The three gp_ IDs are consecutive, from 2131296583 to 2131296585.
     */
    public static int gp_analyzing = 2131296583;

    public static int gp_blood_pressure = 2131296584;

    public static int gp_indicators = 2131296585;

    public static int header = 2131296592;

    /**
     * The height_ run covers 2131296595 to 2131296598. The age_ and weight_ runs use the same
     * container, input, title and unit suffixes, each with its own values.
     */
    public static int height_container = 2131296595;

    public static int height_input = 2131296596;

    public static int height_title = 2131296597;

    public static int height_unit = 2131296598;

    public static int hgv_score = 2131296599;

    public static int hour = 2131296607;

    public static int icon = 2131296608;

    /**
     * Text order puts imageView10 through imageView14 (2131296615 to 2131296619) ahead of
     * imageView2 (2131296620), because the character 1 sorts before 2.
     */
    public static int imageView10 = 2131296615;

    public static int imageView11 = 2131296616;

    public static int imageView12 = 2131296617;

    public static int imageView13 = 2131296618;

    public static int imageView14 = 2131296619;

    public static int imageView2 = 2131296620;

    public static int imageView3 = 2131296621;

    public static int imageView4 = 2131296622;

    public static int imageView5 = 2131296623;

    public static int imageView6 = 2131296624;

    public static int imageView7 = 2131296625;

    public static int imageView8 = 2131296626;

    public static int imageView9 = 2131296627;

    public static int input_container = 2131296638;

    public static int input_edit = 2131296639;

    public static int input_label = 2131296640;

    public static int item_container = 2131296644;

    /**
     * This is a separate ID from iv_arrow (2131296657). Its value 2131296647 is smaller because
     * uppercase A sorts before the underscore.
     */
    public static int ivArrow = 2131296647;

    public static int iv_age_edit = 2131296656;

    public static int iv_arrow = 2131296657;

    public static int iv_back = 2131296658;

    public static int iv_close = 2131296659;

    public static int iv_guide_bg = 2131296660;

    public static int iv_guide_bottom_tip = 2131296661;

    public static int iv_guide_image = 2131296662;

    public static int iv_guide_title = 2131296663;

    public static int iv_header = 2131296664;

    public static int iv_height_edit = 2131296665;

    public static int iv_icon = 2131296666;

    public static int iv_image = 2131296667;

    public static int iv_logo = 2131296668;

    public static int iv_main_people = 2131296669;

    public static int iv_mask = 2131296670;

    public static int iv_more = 2131296671;

    public static int iv_name = 2131296672;

    public static int iv_pay_mask = 2131296673;

    public static int iv_setting = 2131296674;

    public static int iv_sub_checkbox = 2131296675;

    public static int iv_title = 2131296676;

    public static int iv_top = 2131296677;

    public static int iv_weight_edit = 2131296678;

    public static int layout = 2131296686;

    public static int light = 2131296690;

    public static int like = 2131296691;

    /**
     * linearLayout through linearLayout5 take 2131296695 to 2131296699, one value per name.
     */
    public static int linearLayout = 2131296695;

    public static int linearLayout2 = 2131296696;

    public static int linearLayout3 = 2131296697;

    public static int linearLayout4 = 2131296698;

    public static int linearLayout5 = 2131296699;

    /**
     * The ll_ IDs form one unbroken run from 2131296715 to 2131296737: 23 names for 23 values.
     */
    public static int ll_about = 2131296715;

    public static int ll_basic = 2131296716;

    public static int ll_call = 2131296717;

    public static int ll_deregister = 2131296718;

    public static int ll_desc = 2131296719;

    public static int ll_disclaimer = 2131296720;

    public static int ll_empty = 2131296721;

    public static int ll_evaluate = 2131296722;

    public static int ll_feedback = 2131296723;

    public static int ll_invite = 2131296724;

    public static int ll_personal_collection = 2131296725;

    public static int ll_privacy = 2131296726;

    public static int ll_question_content = 2131296727;

    public static int ll_score = 2131296728;

    public static int ll_share = 2131296729;

    public static int ll_stars_container = 2131296730;

    public static int ll_start = 2131296731;

    public static int ll_sub_checkbox = 2131296732;

    public static int ll_third_party_data = 2131296733;

    public static int ll_tips = 2131296734;

    public static int ll_user_agreement = 2131296735;

    public static int ll_user_info = 2131296736;

    public static int ll_value = 2131296737;

    public static int loading = 2131296738;

    public static int main = 2131296744;

    public static int mask = 2131296746;

    public static int materialSwitch = 2131296750;

    /**
     * measurement_opengl_view, measurement_ui_view and measurement_view hold 2131296773,
     * 2131296774 and 2131296775.
     */
    public static int measurement_opengl_view = 2131296773;

    public static int measurement_ui_view = 2131296774;

    public static int measurement_view = 2131296775;

    public static int medium = 2131296776;

    public static int message = 2131296777;

    public static int millisecond = 2131296779;

    public static int min = 2131296780;

    public static int normal = 2131296835;

    public static int nsv_view = 2131296840;

    /**
     * This is distinct from R$string.ok (2131886404): this int names a view, while that one names
     * a string.
     */
    public static int ok = 2131296842;

    public static int option_container = 2131296861;

    public static int originPrice = 2131296863;

    public static int other_account = 2131296864;

    public static int pay_btn = 2131296878;

    public static int pay_type_view = 2131296883;

    /**
     * This view ID, 2131296898, differs from R$string.privacy (2131886504) even though the names
     * match.
     */
    public static int privacy = 2131296898;

    public static int recyclerView = 2131296905;

    public static int reject = 2131296909;

    /**
     * The five riv_ IDs run from 2131296918 to 2131296922. None equals R$attr.riv_text or
     * R$attr.riv_max_score, which are attribute IDs in the 0x7f04 range.
     */
    public static int riv_body = 2131296918;

    public static int riv_physiology = 2131296919;

    public static int riv_psychology = 2131296920;

    public static int riv_risk = 2131296921;

    public static int riv_vital_signs = 2131296922;

    public static int root_layout = 2131296925;

    /**
     * The eight rv_ IDs fill 2131296929 to 2131296936 with no gaps.
     */
    public static int rv_body = 2131296929;

    public static int rv_cardiocerebrovascular = 2131296930;

    public static int rv_core = 2131296931;

    public static int rv_diabetes = 2131296932;

    public static int rv_history = 2131296933;

    public static int rv_hyperlipidemia = 2131296934;

    public static int rv_list = 2131296935;

    public static int rv_obesity = 2131296936;

    public static int semiBold = 2131296960;

    public static int skuItem = 2131296970;

    public static int srl_layout = 2131296996;

    /**
     * sub_back, sub_btn, sub_btn_text, sub_btn_view and sub_checkbox are 2131297008 to 2131297012.
     * sub_member and sub_restore follow at 2131297014 and 2131297015.
     */
    public static int sub_back = 2131297008;

    public static int sub_btn = 2131297009;

    public static int sub_btn_text = 2131297010;

    public static int sub_btn_view = 2131297011;

    public static int sub_checkbox = 2131297012;

    public static int sub_member = 2131297014;

    public static int sub_restore = 2131297015;

    public static int submit = 2131297018;

    public static int subscribe_btn = 2131297020;

    public static int subscribe_info = 2131297021;

    public static int subscribe_title = 2131297022;

    public static int sure = 2131297024;

    public static int system_bar_base_line = 2131297025;

    /**
     * tagView (2131297027) and tag_view (2131297040) differ only in spelling, yet they are
     * different IDs.
     */
    public static int tagView = 2131297027;

    public static int tag_view = 2131297040;

    /**
     * The bare textView takes 2131297049. textView10 to textView16 follow, then textView2 to
     * textView9, ending at 2131297064.
     */
    public static int textView = 2131297049;

    public static int textView10 = 2131297050;

    public static int textView11 = 2131297051;

    public static int textView12 = 2131297052;

    public static int textView13 = 2131297053;

    public static int textView14 = 2131297054;

    public static int textView15 = 2131297055;

    public static int textView16 = 2131297056;

    public static int textView2 = 2131297057;

    public static int textView3 = 2131297058;

    public static int textView4 = 2131297059;

    public static int textView5 = 2131297060;

    public static int textView6 = 2131297061;

    public static int textView7 = 2131297062;

    public static int textView8 = 2131297063;

    public static int textView9 = 2131297064;

    public static int thin = 2131297076;

    public static int tips = 2131297085;

    public static int title = 2131297086;

    /**
     * This has the same name as R$layout.toast_view (2131493039) but a different value. This one
     * identifies a view, while the other identifies a layout resource.
     */
    public static int toast_view = 2131297090;

    /**
     * top_icon, top_icon1 and top_icon2 are 2131297095 to 2131297097, with the bare name first.
     */
    public static int top_icon = 2131297095;

    public static int top_icon1 = 2131297096;

    public static int top_icon2 = 2131297097;

    /**
     * Its value 2131297111 is below tv_abnormal's 2131297125 because uppercase D sorts before the
     * underscore.
     */
    public static int tvDelete = 2131297111;

    public static int tv_abnormal = 2131297125;

    /**
     * This is separate from tv_abnormal_content, which holds the next value. tv_highRiskContent,
     * tv_highest_riskContent and tv_midRiskContent each sit one below their fully underscored
     * forms in the same way.
     */
    public static int tv_abnormalContent = 2131297126;

    public static int tv_abnormal_content = 2131297127;

    public static int tv_about = 2131297128;

    public static int tv_content = 2131297129;

    public static int tv_content_2 = 2131297130;

    public static int tv_dialog_btn_left = 2131297131;

    public static int tv_dialog_btn_one = 2131297132;

    public static int tv_dialog_btn_right = 2131297133;

    public static int tv_discount = 2131297134;

    public static int tv_done = 2131297135;

    public static int tv_empty = 2131297136;

    public static int tv_empty_abnormal = 2131297137;

    public static int tv_empty_risk = 2131297138;

    public static int tv_free = 2131297139;

    public static int tv_free_text = 2131297140;

    public static int tv_guide_bottom_tip = 2131297141;

    public static int tv_health_option = 2131297142;

    public static int tv_high = 2131297143;

    public static int tv_highRiskContent = 2131297144;

    public static int tv_high_risk_content = 2131297145;

    public static int tv_high_risk_title = 2131297146;

    public static int tv_highest_riskContent = 2131297147;

    public static int tv_highest_risk_content = 2131297148;

    public static int tv_highest_risk_title = 2131297149;

    public static int tv_image_num = 2131297150;

    public static int tv_influence = 2131297151;

    public static int tv_info = 2131297152;

    public static int tv_introduction = 2131297153;

    public static int tv_label = 2131297154;

    public static int tv_label_desc = 2131297155;

    public static int tv_label_tip = 2131297156;

    public static int tv_login = 2131297157;

    public static int tv_low = 2131297158;

    public static int tv_meaning = 2131297159;

    public static int tv_midRiskContent = 2131297160;

    public static int tv_mid_risk_content = 2131297161;

    public static int tv_mid_risk_title = 2131297162;

    public static int tv_mock = 2131297163;

    public static int tv_next = 2131297164;

    public static int tv_number = 2131297165;

    public static int tv_open_wechat = 2131297166;

    public static int tv_patent_main = 2131297167;

    /**
     * Its value 2131297168 is unrelated to R$string.pulse_patent_method_3_content (2131886517),
     * apart from the shared part of the name.
     */
    public static int tv_pulse_patent_method_3_content = 2131297168;

    public static int tv_pulse_patent_method_3_title = 2131297169;

    public static int tv_pulse_patent_method_4_content = 2131297170;

    public static int tv_pulse_patent_method_4_title = 2131297171;

    public static int tv_pulse_patent_method_5_content = 2131297172;

    public static int tv_pulse_patent_method_5_title = 2131297173;

    public static int tv_reference = 2131297174;

    public static int tv_reference_value = 2131297175;

    public static int tv_reload = 2131297176;

    public static int tv_save = 2131297177;

    public static int tv_score = 2131297178;

    public static int tv_score_info = 2131297179;

    public static int tv_score_title = 2131297180;

    public static int tv_sku_info = 2131297181;

    public static int tv_source = 2131297182;

    public static int tv_sub_title_2 = 2131297183;

    public static int tv_suggestion = 2131297184;

    public static int tv_text = 2131297185;

    public static int tv_time = 2131297186;

    public static int tv_title = 2131297187;

    public static int tv_type_name = 2131297188;

    public static int tv_unit = 2131297189;

    public static int user_agreement = 2131297199;

    public static int user_avatar = 2131297200;

    public static int v_bottom_bg = 2131297205;

    /**
     * value_range, value_range_high and value_range_low are 2131297206 to 2131297208. high comes
     * before low because h sorts before l.
     */
    public static int value_range = 2131297206;

    public static int value_range_high = 2131297207;

    public static int value_range_low = 2131297208;

    public static int version = 2131297209;

    public static int video = 2131297212;

    public static int view = 2131297213;

    public static int view1 = 2131297214;

    public static int view3 = 2131297215;

    public static int vip_banner_container = 2131297225;

    public static int vp_guide = 2131297228;

    /**
     * The weight_ run, 2131297230 to 2131297233, ends the table. weight_unit's value differs from
     * R$string.weight_unit (2131886649).
     */
    public static int weight_container = 2131297230;

    public static int weight_input = 2131297231;

    public static int weight_title = 2131297232;

    public static int weight_unit = 2131297233;
}
