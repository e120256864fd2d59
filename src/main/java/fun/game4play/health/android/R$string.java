/*
 * Maps string resource names to integer IDs. Code passes an ID to a string lookup to get the text,
 * so each field holds only a number, never the text. Values begin at 2131886080, which is
 * 0x7f120000, and rise with name order. Uppercase names come first because uppercase letters sort
 * below lowercase ones, so the ERR_, MEASURING_ and WARNING_ IDs all come before abnormal.
 */
package fun.game4play.health.android;

public final class R$string {
    private R$string() {}

    /**
     * This name and the next 29 uppercase names, through WARNING_CONSTRAINT_TOO_FAR, occupy
     * 2131886080 to 2131886109 without a gap.
     */
    public static int CAMERA_NOT_SUPPORTED_ERROR = 2131886080;

    /**
     * ERR_CONSTRAINT_BRIGHTNESS (2131886081) and WARNING_CONSTRAINT_BRIGHTNESS (2131886100) are
     * different IDs, so the ERR_ or WARNING_ prefix selects a different string for the same
     * suffix.
     */
    public static int ERR_CONSTRAINT_BRIGHTNESS = 2131886081;

    public static int ERR_CONSTRAINT_DARKNESS = 2131886082;

    public static int ERR_CONSTRAINT_DISTANCE = 2131886083;

    public static int ERR_CONSTRAINT_FPS = 2131886084;

    public static int ERR_CONSTRAINT_GAZE = 2131886085;

    public static int ERR_CONSTRAINT_MOVEMENT = 2131886086;

    /**
     * This suffix has no WARNING_ counterpart here. BACKLIGHT, EXPOSURE and TOO_CLOSE exist only
     * under WARNING_, so swapping the prefix finds no field for these four.
     */
    public static int ERR_CONSTRAINT_NO_NETWORK = 2131886087;

    public static int ERR_CONSTRAINT_POSITION = 2131886088;

    public static int ERR_CONSTRAINT_TOO_FAR = 2131886089;

    /**
     * The three ERR_MSG_ IDs are 2131886090 to 2131886092. They follow the ERR_CONSTRAINT_ run
     * because M sorts after C.
     */
    public static int ERR_MSG_ANALYZER_FAILED = 2131886090;

    public static int ERR_MSG_MEASUREMENT_FAILED = 2131886091;

    public static int ERR_MSG_SNR_SHORT = 2131886092;

    public static int ERR_SERVER_CONNECTION = 2131886093;

    public static int FACE_TRACKER_ERROR = 2131886094;

    public static int MEASUREMENT_CANCELED = 2131886095;

    /**
     * MEASUREMENT_CANCELED (2131886095) sorts before MEASURING_COUNTDOWN (2131886096) because E
     * comes before I.
     */
    public static int MEASURING_COUNTDOWN = 2131886096;

    public static int MEASURING_MSG_DEFAULT = 2131886097;

    public static int MEASURING_PERFECT = 2131886098;

    public static int WARNING_CONSTRAINT_BACKLIGHT = 2131886099;

    public static int WARNING_CONSTRAINT_BRIGHTNESS = 2131886100;

    public static int WARNING_CONSTRAINT_DARKNESS = 2131886101;

    public static int WARNING_CONSTRAINT_DISTANCE = 2131886102;

    public static int WARNING_CONSTRAINT_EXPOSURE = 2131886103;

    public static int WARNING_CONSTRAINT_FPS = 2131886104;

    public static int WARNING_CONSTRAINT_GAZE = 2131886105;

    public static int WARNING_CONSTRAINT_MOVEMENT = 2131886106;

    public static int WARNING_CONSTRAINT_POSITION = 2131886107;

    public static int WARNING_CONSTRAINT_TOO_CLOSE = 2131886108;

    public static int WARNING_CONSTRAINT_TOO_FAR = 2131886109;

    /**
     * This is the first lowercase name, at 2131886137. abnormal, abnormal_empty and abnormal_text
     * are consecutive.
     */
    public static int abnormal = 2131886137;

    public static int abnormal_empty = 2131886138;

    public static int abnormal_text = 2131886139;

    /**
     * The five about_ strings, from about_deregister to about_title, hold 2131886140 to
     * 2131886144.
     */
    public static int about_deregister = 2131886140;

    public static int about_disclaimer = 2131886141;

    public static int about_personal_collection = 2131886142;

    public static int about_third_party_data = 2131886143;

    public static int about_title = 2131886144;

    public static int age = 2131886145;

    /**
     * This has the same name as R$id.age_unit (2131296343) but is a string ID. The same split
     * holds for height_unit and weight_unit.
     */
    public static int age_unit = 2131886146;

    public static int agree_and_continue = 2131886147;

    public static int agree_read = 2131886148;

    public static int agree_vip_title = 2131886149;

    public static int agree_vip_title_new = 2131886150;

    public static int and = 2131886151;

    public static int anura_measurement_patent = 2131886154;

    public static int anura_measurement_patent_tips = 2131886155;

    public static int app_name = 2131886156;

    public static int auto_copy = 2131886168;

    public static int body = 2131886170;

    public static int camera_permission_title = 2131886184;

    public static int close_risk__shrink = 2131886190;

    public static int close_shrink = 2131886191;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886192;

    public static int com_google_firebase_crashlytics_version_control_info = 2131886193;

    public static int comprehensive_score = 2131886212;

    /**
     * A Java field cannot be named continue, a reserved word, so this name carries a trailing
     * underscore.
     */
    public static int continue_ = 2131886213;

    public static int continue_open = 2131886214;

    public static int data_result = 2131886215;

    public static int day = 2131886216;

    public static int delete = 2131886217;

    public static int detection_count_text = 2131886218;

    public static int dfx_anura_measurement_tips = 2131886219;

    /**
     * Like the other _url fields, this holds the ID of a string resource. The text has to be
     * looked up before it can be used.
     */
    public static int disclaimer_url = 2131886220;

    public static int discount_text = 2131886221;

    public static int discount_title = 2131886222;

    public static int empty_abnormal_text = 2131886223;

    public static int empty_risk_text = 2131886224;

    public static int error_text = 2131886227;

    public static int establish_a_province = 2131886228;

    public static int failed_to_get_sms_code = 2131886232;

    public static int failed_to_verify_sms_code = 2131886233;

    public static int fake_measure_title = 2131886234;

    public static int fake_measure_title_one = 2131886235;

    public static int feedback = 2131886236;

    public static int feedback_contact = 2131886237;

    public static int feedback_content = 2131886238;

    public static int feedback_fail = 2131886239;

    public static int feedback_ing = 2131886240;

    public static int feedback_question_content_2 = 2131886241;

    public static int feedback_question_tips_1 = 2131886242;

    public static int feedback_question_tips_2 = 2131886243;

    public static int feedback_question_title_2 = 2131886244;

    public static int feedback_submit = 2131886245;

    public static int feedback_success = 2131886246;

    public static int feedback_title = 2131886247;

    public static int female = 2131886248;

    public static int follow_questions = 2131886249;

    /**
     * free_count and free_count_text are 2131886250 and 2131886251.
     */
    public static int free_count = 2131886250;

    public static int free_count_text = 2131886251;

    public static int gcm_defaultSenderId = 2131886252;

    public static int gender = 2131886253;

    public static int google_api_key = 2131886254;

    public static int google_app_id = 2131886255;

    public static int google_crash_reporting_api_key = 2131886256;

    public static int google_storage_bucket = 2131886257;

    public static int guide_bottom_tips = 2131886258;

    public static int have_other_account = 2131886259;

    public static int health_unlock = 2131886260;

    public static int height = 2131886261;

    public static int height_unit = 2131886262;

    public static int high_risk_text = 2131886264;

    public static int honor_login = 2131886265;

    public static int honor_one_key_login = 2131886266;

    public static int huawei_one_key_login = 2131886267;

    /**
     * The seven indicator_ strings take 2131886274 to 2131886280. Six share suffixes with R$id rv_
     * names, but the values are unrelated.
     */
    public static int indicator_body = 2131886274;

    public static int indicator_cardiocerebrovascular = 2131886275;

    public static int indicator_core = 2131886276;

    public static int indicator_diabetes = 2131886277;

    public static int indicator_hyperlipidemia = 2131886278;

    public static int indicator_obesity = 2131886279;

    public static int indicator_risk = 2131886280;

    public static int influence = 2131886281;

    public static int introduction = 2131886282;

    public static int life = 2131886287;

    public static int login_loading = 2131886289;

    public static int login_plz_read_and_agree = 2131886290;

    public static int login_success = 2131886291;

    public static int logout_success = 2131886292;

    public static int luck_text = 2131886293;

    public static int male = 2131886310;

    public static int measuring_ai_analyzing_tips = 2131886333;

    public static int measuring_analyzing_tips = 2131886334;

    public static int measuring_analyzing_title = 2131886335;

    public static int measuring_analyzing_waring = 2131886336;

    public static int mid_risk_text = 2131886337;

    public static int month = 2131886338;

    public static int not_agree_back = 2131886401;

    public static int not_vip_tips = 2131886402;

    public static int num_meaning = 2131886403;

    public static int ok = 2131886404;

    public static int on_trial = 2131886405;

    public static int only_abnormal = 2131886406;

    public static int open = 2131886407;

    public static int open_risk_shrink = 2131886408;

    public static int open_shrink = 2131886409;

    public static int open_wechat = 2131886410;

    public static int pay_ali = 2131886416;

    /**
     * pay_banner_tips_1 to _4 (2131886417 to 2131886420) and pay_item_text1 to text4 (2131886421
     * to 2131886424) run back to back.
     */
    public static int pay_banner_tips_1 = 2131886417;

    public static int pay_banner_tips_2 = 2131886418;

    public static int pay_banner_tips_3 = 2131886419;

    public static int pay_banner_tips_4 = 2131886420;

    public static int pay_item_text1 = 2131886421;

    public static int pay_item_text2 = 2131886422;

    public static int pay_item_text3 = 2131886423;

    public static int pay_item_text4 = 2131886424;

    /**
     * The pay_sdk_ IDs are not consecutive: 2131886442, 2131886456, 2131886472, 2131886473 and
     * 2131886484.
     */
    public static int pay_sdk_failed_to_find_account = 2131886442;

    public static int pay_sdk_login_both_vip = 2131886456;

    public static int pay_sdk_pay_success = 2131886472;

    public static int pay_sdk_plz_agree_privacy = 2131886473;

    public static int pay_sdk_welcome_vip = 2131886484;

    public static int pay_wx = 2131886489;

    public static int personal_info_collection_url = 2131886490;

    public static int personal_info_edit = 2131886491;

    public static int phone_login_secret = 2131886492;

    public static int photo_big = 2131886493;

    public static int physiology = 2131886494;

    public static int pl_login_huawei = 2131886497;

    public static int please_sub = 2131886502;

    public static int please_wait = 2131886503;

    public static int privacy = 2131886504;

    public static int privacy_policy = 2131886505;

    public static int privacy_text = 2131886506;

    public static int privacy_url = 2131886507;

    public static int project_id = 2131886508;

    public static int psychology = 2131886509;

    public static int pulse_patent_main = 2131886510;

    public static int pulse_patent_main_desc_1 = 2131886511;

    public static int pulse_patent_main_desc_2 = 2131886512;

    /**
     * For each method number, _content comes before _title because c sorts before t. Method 1 is
     * 2131886513 and 2131886514, and method 5 ends at 2131886522.
     */
    public static int pulse_patent_method_1_content = 2131886513;

    public static int pulse_patent_method_1_title = 2131886514;

    public static int pulse_patent_method_2_content = 2131886515;

    public static int pulse_patent_method_2_title = 2131886516;

    public static int pulse_patent_method_3_content = 2131886517;

    public static int pulse_patent_method_3_title = 2131886518;

    public static int pulse_patent_method_4_content = 2131886519;

    public static int pulse_patent_method_4_title = 2131886520;

    public static int pulse_patent_method_5_content = 2131886521;

    public static int pulse_patent_method_5_title = 2131886522;

    public static int pulse_patent_sub_title_1 = 2131886523;

    public static int pulse_patent_sub_title_2 = 2131886524;

    public static int pulse_patent_toi_see = 2131886525;

    public static int pulse_patent_we_see = 2131886526;

    /**
     * reference_source, reference_text and reference_value hold 2131886527 to 2131886529.
     */
    public static int reference_source = 2131886527;

    public static int reference_text = 2131886528;

    public static int reference_value = 2131886529;

    public static int reload = 2131886530;

    public static int report_content = 2131886531;

    public static int report_success = 2131886532;

    public static int report_title = 2131886533;

    /**
     * restore, restore_fail and restore_success are 2131886534 to 2131886536, with the bare name
     * first.
     */
    public static int restore = 2131886534;

    public static int restore_fail = 2131886535;

    public static int restore_success = 2131886536;

    public static int risk = 2131886537;

    public static int risk_text = 2131886538;

    public static int save = 2131886539;

    /**
     * The four score_ strings, from score_do_not_like to score_title, fill 2131886540 to
     * 2131886543.
     */
    public static int score_do_not_like = 2131886540;

    public static int score_like = 2131886541;

    public static int score_tip = 2131886542;

    public static int score_title = 2131886543;

    public static int season = 2131886548;

    /**
     * The seven setting_item_ strings, from about to tips, take 2131886549 to 2131886555.
     */
    public static int setting_item_about = 2131886549;

    public static int setting_item_call = 2131886550;

    public static int setting_item_evaluate = 2131886551;

    public static int setting_item_feedback = 2131886552;

    public static int setting_item_invite = 2131886553;

    public static int setting_item_share = 2131886554;

    public static int setting_item_tips = 2131886555;

    public static int setting_subscribe = 2131886556;

    public static int setting_subscribe_info = 2131886557;

    public static int setting_subscribe_title = 2131886558;

    public static int setting_title = 2131886559;

    public static int smart_summary = 2131886562;

    public static int source = 2131886563;

    public static int start = 2131886582;

    public static int str_pl_honor_login_title = 2131886595;

    public static int suggestion = 2131886617;

    public static int suggestion_item = 2131886618;

    public static int sure = 2131886619;

    public static int third_party_sdk_url = 2131886620;

    public static int time_limited_discount = 2131886621;

    public static int tip_title = 2131886622;

    public static int unregister_success = 2131886623;

    public static int user_agreement = 2131886624;

    public static int user_text = 2131886625;

    public static int user_text_url = 2131886626;

    public static int version_text = 2131886627;

    /**
     * vip_check_tip_agree, vip_check_tip_agree_sub and part1 to part6 fill 2131886628 to
     * 2131886635.
     */
    public static int vip_check_tip_agree = 2131886628;

    public static int vip_check_tip_agree_sub = 2131886629;

    public static int vip_check_tip_part1 = 2131886630;

    public static int vip_check_tip_part2 = 2131886631;

    public static int vip_check_tip_part3 = 2131886632;

    public static int vip_check_tip_part4 = 2131886633;

    public static int vip_check_tip_part5 = 2131886634;

    public static int vip_check_tip_part6 = 2131886635;

    /**
     * vip_month (2131886636) and vip_week (2131886644) are separate from the plain month
     * (2131886338) and week (2131886647) strings.
     */
    public static int vip_month = 2131886636;

    public static int vip_ser_url = 2131886637;

    public static int vip_sub_url = 2131886638;

    public static int vip_subscribe = 2131886639;

    public static int vip_terms = 2131886640;

    /**
     * vip_type_1 to vip_type_3 take 2131886641 to 2131886643.
     */
    public static int vip_type_1 = 2131886641;

    public static int vip_type_2 = 2131886642;

    public static int vip_type_3 = 2131886643;

    public static int vip_week = 2131886644;

    public static int vital_signs = 2131886645;

    public static int wechat_code_default = 2131886646;

    public static int week = 2131886647;

    public static int weight = 2131886648;

    public static int weight_unit = 2131886649;

    public static int welcome_text = 2131886650;

    /**
     * This is the largest string ID, 2131886651. It stays below 0x7f130000 (2131951616), the range
     * that holds the style IDs.
     */
    public static int year = 2131886651;
}
