/*
 * Lists drawable resource IDs by name, one public static int field per drawable, for code that
 * needs an ID to hand to the resource lookup. No method or other state lives here, and nothing in
 * the class reads or changes these values. Every value begins with 0x7f08, unlike the 0x7f01
 * prefix of the animation ID table, so an animation ID and a drawable ID from these two classes
 * are never equal. In both tables names are declared alphabetically and values rise in that same
 * order.
 */
package com.scwang.smart.refresh.footer.classics;

/**
 * Being final, the class cannot be subclassed, so no subclass can declare fields that hide these
 * names.
 */
public final class R$drawable {
    /**
     * With only this private constructor, no instance can exist, and each field is read as
     * R$drawable.name.
     */
    private R$drawable() {
    }

    /**
     * Worked decimal value: 0x7f080029 is 2130706432 + 524288 + 41 = 2131230761. Because the top
     * byte 0x7f is below 0x80, every value in this table is a positive int, so sorting by signed
     * value keeps declaration order.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
    public static int abc_action_bar_item_background_material = 0x7f08002a;
    public static int abc_btn_borderless_material = 0x7f08002b;
    public static int abc_btn_check_material = 0x7f08002c;
    public static int abc_btn_check_material_anim = 0x7f08002d;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
    public static int abc_btn_colored_material = 0x7f080030;
    public static int abc_btn_default_mtrl_shape = 0x7f080031;
    public static int abc_btn_radio_material = 0x7f080032;
    public static int abc_btn_radio_material_anim = 0x7f080033;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
    /**
     * The name suffixes _00001 and _00012 differ by 11 while the IDs 0x7f080036 and 0x7f080037
     * differ by 1, so neither can be computed from the other.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
    public static int abc_cab_background_internal_bg = 0x7f080038;
    public static int abc_cab_background_top_material = 0x7f080039;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
    public static int abc_control_background_material = 0x7f08003b;
    public static int abc_dialog_material_background = 0x7f08003c;
    public static int abc_edit_text_material = 0x7f08003d;
    public static int abc_ic_ab_back_material = 0x7f08003e;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
    public static int abc_ic_clear_material = 0x7f080040;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
    public static int abc_ic_go_search_api_material = 0x7f080042;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
    public static int abc_ic_menu_overflow_material = 0x7f080045;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
    public static int abc_ic_search_api_material = 0x7f080049;
    public static int abc_ic_voice_search_api_material = 0x7f08004a;
    public static int abc_item_background_holo_dark = 0x7f08004b;
    public static int abc_item_background_holo_light = 0x7f08004c;
    public static int abc_list_divider_material = 0x7f08004d;
    public static int abc_list_divider_mtrl_alpha = 0x7f08004e;
    public static int abc_list_focused_holo = 0x7f08004f;
    public static int abc_list_longpressed_holo = 0x7f080050;
    public static int abc_list_pressed_holo_dark = 0x7f080051;
    public static int abc_list_pressed_holo_light = 0x7f080052;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f080053;
    public static int abc_list_selector_background_transition_holo_light = 0x7f080054;
    public static int abc_list_selector_disabled_holo_dark = 0x7f080055;
    public static int abc_list_selector_disabled_holo_light = 0x7f080056;
    public static int abc_list_selector_holo_dark = 0x7f080057;
    public static int abc_list_selector_holo_light = 0x7f080058;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
    public static int abc_popup_background_mtrl_mult = 0x7f08005a;
    public static int abc_ratingbar_indicator_material = 0x7f08005b;
    public static int abc_ratingbar_material = 0x7f08005c;
    public static int abc_ratingbar_small_material = 0x7f08005d;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f080062;
    public static int abc_seekbar_thumb_material = 0x7f080063;
    public static int abc_seekbar_tick_mark_material = 0x7f080064;
    public static int abc_seekbar_track_material = 0x7f080065;
    public static int abc_spinner_mtrl_am_alpha = 0x7f080066;
    public static int abc_spinner_textfield_background_material = 0x7f080067;
    public static int abc_star_black_48dp = 0x7f080068;
    public static int abc_star_half_black_48dp = 0x7f080069;
    public static int abc_switch_thumb_material = 0x7f08006a;
    public static int abc_switch_track_mtrl_alpha = 0x7f08006b;
    public static int abc_tab_indicator_material = 0x7f08006c;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f08006d;
    public static int abc_text_cursor_material = 0x7f08006e;
    public static int abc_text_select_handle_left_mtrl = 0x7f08006f;
    public static int abc_text_select_handle_middle_mtrl = 0x7f080070;
    public static int abc_text_select_handle_right_mtrl = 0x7f080071;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f080072;
    public static int abc_textfield_default_mtrl_alpha = 0x7f080073;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
    public static int abc_textfield_search_material = 0x7f080076;
    public static int abc_vector_test = 0x7f080077;
    /**
     * Values jump from 0x7f080077 to 0x7f080089, a step of 18, so a loop stepping through IDs from
     * abc_vector_test would hit numbers no field here holds.
     */
    public static int avd_hide_password = 0x7f080089;
    public static int avd_show_password = 0x7f08008a;
    /**
     * Another jump, 0x7f08008a to 0x7f0800a5, a step of 27; each ID must be taken from its own
     * field.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f0800a5;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a6;
    public static int btn_checkbox_unchecked_mtrl = 0x7f0800a7;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a8;
    public static int btn_radio_off_mtrl = 0x7f0800a9;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f0800aa;
    public static int btn_radio_on_mtrl = 0x7f0800ab;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f0800ac;
    /**
     * Step of 20 here, from 0x7f0800ac to 0x7f0800c0, followed by five consecutive values.
     */
    public static int design_fab_background = 0x7f0800c0;
    public static int design_ic_visibility = 0x7f0800c1;
    public static int design_ic_visibility_off = 0x7f0800c2;
    public static int design_password_eye = 0x7f0800c3;
    public static int design_snackbar_background = 0x7f0800c4;
    /**
     * Steps of 5 (0x7f0800c4 to 0x7f0800c9) and then 7 (to 0x7f0800d0 on the next line) leave
     * short holes between these icons.
     */
    public static int ic_arrow_back_black_24 = 0x7f0800c9;
    public static int ic_clear_black_24 = 0x7f0800d0;
    public static int ic_clock_black_24dp = 0x7f0800d1;
    /**
     * Step of 3, from 0x7f0800d1 to 0x7f0800d4.
     */
    public static int ic_keyboard_black_24dp = 0x7f0800d4;
    /**
     * Step of 3 again, from 0x7f0800d4 to 0x7f0800d7, opening a run of seven consecutive values
     * ending at 0x7f0800dd.
     */
    public static int ic_m3_chip_check = 0x7f0800d7;
    public static int ic_m3_chip_checked_circle = 0x7f0800d8;
    public static int ic_m3_chip_close = 0x7f0800d9;
    public static int ic_mtrl_checked_circle = 0x7f0800da;
    public static int ic_mtrl_chip_checked_black = 0x7f0800db;
    public static int ic_mtrl_chip_checked_circle = 0x7f0800dc;
    public static int ic_mtrl_chip_close_circle = 0x7f0800dd;
    /**
     * Step of 9 (0x7f0800dd to 0x7f0800e6), then 16 on the next line (to 0x7f0800f6).
     */
    public static int ic_search_black_24 = 0x7f0800e6;
    public static int m3_avd_hide_password = 0x7f0800f6;
    public static int m3_avd_show_password = 0x7f0800f7;
    public static int m3_bottom_sheet_drag_handle = 0x7f0800f8;
    public static int m3_password_eye = 0x7f0800f9;
    public static int m3_popupmenu_background_overlay = 0x7f0800fa;
    public static int m3_radiobutton_ripple = 0x7f0800fb;
    public static int m3_selection_control_ripple = 0x7f0800fc;
    public static int m3_tabs_background = 0x7f0800fd;
    public static int m3_tabs_line_indicator = 0x7f0800fe;
    public static int m3_tabs_rounded_line_indicator = 0x7f0800ff;
    /**
     * The low part crosses 0xff here, from 0x7f0800ff to 0x7f080100; the difference is still
     * exactly 1, so the order by value is unaffected.
     */
    public static int m3_tabs_transparent_background = 0x7f080100;
    public static int material_cursor_drawable = 0x7f080101;
    public static int material_ic_calendar_black_24dp = 0x7f080102;
    public static int material_ic_clear_black_24dp = 0x7f080103;
    public static int material_ic_edit_black_24dp = 0x7f080104;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080105;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080106;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080107;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080108;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f080109;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f08010a;
    public static int mtrl_bottomsheet_drag_handle = 0x7f08010b;
    /**
     * From here to mtrl_checkbox_button_unchecked_checked, ten values run 0x7f08010c through
     * 0x7f080115 with no hole, one per line.
     */
    public static int mtrl_checkbox_button = 0x7f08010c;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f08010d;
    public static int mtrl_checkbox_button_icon = 0x7f08010e;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08010f;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080110;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080111;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080112;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080113;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080114;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f080115;
    public static int mtrl_dialog_background = 0x7f080116;
    public static int mtrl_dropdown_arrow = 0x7f080117;
    public static int mtrl_ic_arrow_drop_down = 0x7f080118;
    public static int mtrl_ic_arrow_drop_up = 0x7f080119;
    public static int mtrl_ic_cancel = 0x7f08011a;
    public static int mtrl_ic_check_mark = 0x7f08011b;
    public static int mtrl_ic_checkbox_checked = 0x7f08011c;
    public static int mtrl_ic_checkbox_unchecked = 0x7f08011d;
    public static int mtrl_ic_error = 0x7f08011e;
    public static int mtrl_ic_indeterminate = 0x7f08011f;
    public static int mtrl_navigation_bar_item_background = 0x7f080120;
    public static int mtrl_popupmenu_background = 0x7f080121;
    public static int mtrl_popupmenu_background_overlay = 0x7f080122;
    /**
     * The ten mtrl_switch_thumb entries also run without a hole, 0x7f080123 through 0x7f08012c, in
     * the same alphabetical order as their names.
     */
    public static int mtrl_switch_thumb = 0x7f080123;
    public static int mtrl_switch_thumb_checked = 0x7f080124;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f080125;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f080126;
    public static int mtrl_switch_thumb_pressed = 0x7f080127;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f080128;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080129;
    public static int mtrl_switch_thumb_unchecked = 0x7f08012a;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f08012b;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f08012c;
    public static int mtrl_switch_track = 0x7f08012d;
    public static int mtrl_switch_track_decoration = 0x7f08012e;
    public static int mtrl_tabs_default_indicator = 0x7f08012f;
    public static int navigation_empty_icon = 0x7f080130;
    public static int notification_action_background = 0x7f080131;
    public static int notification_bg = 0x7f080132;
    public static int notification_bg_low = 0x7f080133;
    public static int notification_bg_low_normal = 0x7f080134;
    public static int notification_bg_low_pressed = 0x7f080135;
    public static int notification_bg_normal = 0x7f080136;
    public static int notification_bg_normal_pressed = 0x7f080137;
    public static int notification_icon_background = 0x7f080138;
    /**
     * Step of 2, from 0x7f080138 to 0x7f08013a, the only place in this table where the step is
     * exactly 2; no field here holds 0x7f080139.
     */
    public static int notification_template_icon_bg = 0x7f08013a;
    public static int notification_template_icon_low_bg = 0x7f08013b;
    public static int notification_tile_bg = 0x7f08013c;
    public static int notify_panel_notification_icon_bg = 0x7f08013d;
    /**
     * The largest step in this table, 35, from 0x7f08013d to 0x7f080160; the last three values are
     * then consecutive.
     */
    public static int test_level_drawable = 0x7f080160;
    public static int tooltip_frame_dark = 0x7f080161;
    /**
     * 0x7f080162 is the highest value in this table and the last in declaration order, as rising
     * order requires.
     */
    public static int tooltip_frame_light = 0x7f080162;
}
