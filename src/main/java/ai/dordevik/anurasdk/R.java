package ai.dordevik.anurasdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static int container_optical_quality_meter = 2131296469;
        public static int heart_rate_container = 2131296594;
        public static int image_nura_icon = 2131296628;
        public static int image_star_1 = 2131296629;
        public static int image_star_2 = 2131296630;
        public static int image_star_3 = 2131296631;
        public static int image_star_4 = 2131296632;
        public static int image_star_5 = 2131296633;
        public static int label_countdown = 2131296681;
        public static int label_heart_rate = 2131296682;
        public static int label_measurement_prompt = 2131296683;
        public static int label_whitelabel = 2131296684;
        public static int list_optical_quality_meter = 2131296702;
        public static int measurement_layout = 2131296772;
        public static int measurement_opengl_view = 2131296773;
        public static int measurement_ui_view = 2131296774;

        private id() {
        }
    }

    public static final class layout {
        public static int measurement_view = 2131492982;

        private layout() {
        }
    }

    public static final class drawable {
        public static int heart = 2131230920;
        public static int ic_error = 2131230930;
        public static int ic_heart_nura = 2131230931;
        public static int ic_star_border_black_24dp = 2131230951;
        public static int ic_star_green_24dp = 2131230952;
        public static int ic_star_half_black_24dp = 2131230953;
        public static int ic_star_red_24dp = 2131230954;
        public static int ic_star_yellow_24dp = 2131230955;
        public static int nura_icon = 2131231038;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131099684;
        public static int black_40 = 2131099688;
        public static int black_54 = 2131099690;
        public static int black_87 = 2131099694;
        public static int colorAccent = 2131099709;
        public static int colorPrimary = 2131099710;
        public static int colorPrimaryDark = 2131099711;
        public static int colorTransperent = 2131099712;
        public static int darker_gray = 2131099753;
        public static int green = 2131099801;
        public static int grey = 2131099802;
        public static int history_blue_color = 2131099806;
        public static int history_divide = 2131099807;
        public static int history_list_text_color = 2131099808;
        public static int history_text_normal = 2131099809;
        public static int history_text_selected = 2131099810;
        public static int light_grey = 2131099811;
        public static int light_grey2 = 2131099812;
        public static int nuraBlue = 2131100469;
        public static int nuraHeart = 2131100470;
        public static int nuraStar = 2131100471;
        public static int nura_dark = 2131100472;
        public static int red = 2131100491;
        public static int white = 2131100510;
        public static int yellow = 2131100513;

        private color() {
        }
    }

    public static final class string {
        public static int anura_icon_content_description = 2131886153;
        public static int blank_heart_rate = 2131886169;
        public static int image_star_1_content_description = 2131886269;
        public static int image_star_2_content_description = 2131886270;
        public static int image_star_3_content_description = 2131886271;
        public static int image_star_4_content_description = 2131886272;
        public static int image_star_5_content_description = 2131886273;
        public static int label_countdown_timer_content_description = 2131886284;
        public static int label_heart_rate_content_description = 2131886285;
        public static int label_measurement_messages_content_description = 2131886286;
        public static int list_optical_quality_meter_content_description = 2131886288;

        private string() {
        }
    }

    public static final class attr {
        public static int adjustErrorIcon = 2130968631;
        public static int countdown = 2130968943;
        public static int dialTextFontSize = 2130968981;
        public static int dialTextPattern = 2130968982;
        public static int heartRate = 2130969156;
        public static int heightScale = 2130969158;
        public static int numberOfArches = 2130969512;
        public static int promptMsg = 2130969638;
        public static int rangeMaxText = 2130969647;
        public static int rangeMinText = 2130969648;
        public static int segmentHeight = 2130969685;
        public static int showAnuraIcon = 2130969705;
        public static int showCountdown = 2130969707;
        public static int showHeartRate = 2130969710;
        public static int showPercentageOnArches = 2130969714;
        public static int showPromptMsg = 2130969715;
        public static int showStars = 2130969716;
        public static int showTextOnArches = 2130969718;
        public static int showWhiteLabel = 2130969720;
        public static int whiteLabel = 2130970059;
        public static int widthScale = 2130970060;

        private attr() {
        }
    }

    public static final class styleable {
        public static int MeasurementView_countdown = 0;
        public static int MeasurementView_heartRate = 1;
        public static int MeasurementView_promptMsg = 2;
        public static int MeasurementView_showAnuraIcon = 3;
        public static int MeasurementView_showCountdown = 4;
        public static int MeasurementView_showHeartRate = 5;
        public static int MeasurementView_showPromptMsg = 6;
        public static int MeasurementView_showStars = 7;
        public static int MeasurementView_showWhiteLabel = 8;
        public static int MeasurementView_whiteLabel = 9;
        public static int NuraSliderView_segmentHeight = 0;
        public static int ResultDialView_adjustErrorIcon = 0;
        public static int ResultDialView_dialTextFontSize = 1;
        public static int ResultDialView_dialTextPattern = 2;
        public static int ResultDialView_heightScale = 3;
        public static int ResultDialView_numberOfArches = 4;
        public static int ResultDialView_rangeMaxText = 5;
        public static int ResultDialView_rangeMinText = 6;
        public static int ResultDialView_showPercentageOnArches = 7;
        public static int ResultDialView_showTextOnArches = 8;
        public static int ResultDialView_widthScale = 9;
        public static int[] MeasurementView = {2130968943, 2130969156, 2130969638, 2130969705, 2130969707, 2130969710, 2130969715, 2130969716, 2130969720, 2130970059};
        public static int[] NuraSliderView = {2130969685};
        public static int[] ResultDialView = {2130968631, 2130968981, 2130968982, 2130969158, 2130969512, 2130969647, 2130969648, 2130969714, 2130969718, 2130970060};

        private styleable() {
        }
    }
}
