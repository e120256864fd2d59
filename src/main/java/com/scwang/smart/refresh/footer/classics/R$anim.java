/*
 * Maps animation resource names to int IDs for the platform's resource lookup, one public static
 * field per name, with no logic of its own. Every value shares the upper half 0x7f01, so
 * abc_fade_in (0x7f010000) is 127·16777216 + 65536 = 2130771968 in decimal, the form seen when an
 * ID is printed as a plain int.
 */
package com.scwang.smart.refresh.footer.classics;

public final class R$anim {
    /**
     * The private constructor means no instance can be made; only the static fields are used.
     */
    private R$anim() {
    }

    /**
     * These fields are not final, so they are not compile-time constants: callers read the value
     * at run time and cannot use a field here as a switch case label.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    /**
     * Values skip here, from 0x7f01000b to 0x7f01000f, so no ID may be found by adding an offset
     * to a neighbouring one.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static int design_bottom_sheet_slide_in = 0x7f01001b;
    public static int design_bottom_sheet_slide_out = 0x7f01001c;
    public static int design_snackbar_in = 0x7f01001d;
    public static int design_snackbar_out = 0x7f01001e;
    /**
     * A second skip, from 0x7f01001e to 0x7f010021, yet values still rise in declaration order.
     */
    public static int fragment_fast_out_extra_slow_in = 0x7f010021;
    public static int linear_indeterminate_line1_head_interpolator = 0x7f010022;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f010023;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f010024;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f010025;
    public static int m3_bottom_sheet_slide_in = 0x7f010026;
    public static int m3_bottom_sheet_slide_out = 0x7f010027;
    public static int m3_motion_fade_enter = 0x7f010028;
    public static int m3_motion_fade_exit = 0x7f010029;
    public static int m3_side_sheet_enter_from_left = 0x7f01002a;
    public static int m3_side_sheet_enter_from_right = 0x7f01002b;
    public static int m3_side_sheet_exit_to_left = 0x7f01002c;
    public static int m3_side_sheet_exit_to_right = 0x7f01002d;
    public static int mtrl_bottom_sheet_slide_in = 0x7f01002e;
    public static int mtrl_bottom_sheet_slide_out = 0x7f01002f;
    public static int mtrl_card_lowers_interpolator = 0x7f010030;
}
