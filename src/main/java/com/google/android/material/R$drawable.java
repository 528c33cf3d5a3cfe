package com.google.android.material;

/**
 * Holds one int constant per drawable resource, addressed by the resource name in each field. The
 * values are in ascending order by field, and each value is unique within this class. The names
 * and the numbers are paired one to one. Changing a number without changing the resource table it
 * refers to would make the name resolve to a different drawable, or to none. Code that passes
 * these constants to resource lookups depends on that pairing staying exact.
 */
public final class R$drawable {
    /**
     * The values are not all consecutive, so no field may be assumed to equal its neighbour plus
     * one. For example, this value and the next one differ by exactly one, but further down the
     * list several gaps appear. Code must never compute one drawable's ID from another's by
     * arithmetic.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The numeric suffixes 000 and 015 are part of the resource names and are kept as they are.
     * They do not index into the ID values: these two fields differ by one even though their
     * suffixes differ by fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Here the suffixes 00001 and 00012 likewise stand only as names, and the two IDs are adjacent
     * values.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    /**
     * The value jumps from 2131230789 to 2131230792, so two IDs in between have no field in this
     * class. Any lookup that expects every number in the range to map to a field here will miss
     * those two.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Another gap: the values skip from 2131230796 to 2131230800, leaving three unnamed IDs in
     * between. Entries keep their ascending order across the gap.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The values skip from 2131230805 to 2131230807. From this point on, gaps between fields
     * become more frequent, such as the jump to 2131230812 below.
     */
    public static final int avd_hide_password = 2131230807;
    public static final int avd_show_password = 2131230808;
    public static final int btn_checkbox_checked_mtrl = 2131230812;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230813;
    public static final int btn_checkbox_unchecked_mtrl = 2131230814;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230815;
    public static final int btn_radio_off_mtrl = 2131230816;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230817;
    public static final int btn_radio_on_mtrl = 2131230818;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230819;
    /**
     * Jumps from 2131230819 to 2131230824; the constants are still strictly increasing.
     */
    public static final int design_fab_background = 2131230824;
    public static final int design_ic_visibility = 2131230825;
    public static final int design_ic_visibility_off = 2131230826;
    public static final int design_password_eye = 2131230827;
    public static final int design_snackbar_background = 2131230828;
    public static final int ic_clock_black_24dp = 2131230831;
    public static final int ic_keyboard_black_24dp = 2131230834;
    public static final int ic_mtrl_checked_circle = 2131230838;
    public static final int ic_mtrl_chip_checked_black = 2131230839;
    public static final int ic_mtrl_chip_checked_circle = 2131230840;
    public static final int ic_mtrl_chip_close_circle = 2131230841;
    /**
     * The gap here is larger, from 2131230841 to 2131230849, and the one before
     * mtrl_dialog_background is larger still. Ordering by name and ordering by value agree
     * throughout this class, so sorting either way gives the same sequence.
     */
    public static final int material_cursor_drawable = 2131230849;
    public static final int material_ic_calendar_black_24dp = 2131230850;
    public static final int material_ic_clear_black_24dp = 2131230851;
    public static final int material_ic_edit_black_24dp = 2131230852;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230853;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230854;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230855;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230856;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230857;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230858;
    public static final int mtrl_dialog_background = 2131230879;
    public static final int mtrl_dropdown_arrow = 2131230880;
    public static final int mtrl_ic_arrow_drop_down = 2131230881;
    public static final int mtrl_ic_arrow_drop_up = 2131230882;
    public static final int mtrl_ic_cancel = 2131230883;
    public static final int mtrl_ic_error = 2131230884;
    public static final int mtrl_navigation_bar_item_background = 2131230885;
    public static final int mtrl_popupmenu_background = 2131230886;
    public static final int mtrl_popupmenu_background_dark = 2131230887;
    public static final int mtrl_tabs_default_indicator = 2131230888;
    public static final int navigation_empty_icon = 2131230890;
    public static final int notification_action_background = 2131230893;
    public static final int notification_bg = 2131230894;
    public static final int notification_bg_low = 2131230895;
    public static final int notification_bg_low_normal = 2131230896;
    public static final int notification_bg_low_pressed = 2131230897;
    public static final int notification_bg_normal = 2131230898;
    public static final int notification_bg_normal_pressed = 2131230899;
    public static final int notification_icon_background = 2131230900;
    public static final int notification_template_icon_bg = 2131230901;
    public static final int notification_template_icon_low_bg = 2131230902;
    public static final int notification_tile_bg = 2131230903;
    public static final int notify_panel_notification_icon_bg = 2131230904;
    /**
     * The last three fields follow a wide gap from 2131230904. The largest value in this class is
     * 2131230939.
     */
    public static final int test_custom_background = 2131230937;
    public static final int tooltip_frame_dark = 2131230938;
    public static final int tooltip_frame_light = 2131230939;

    /**
     * The private constructor prevents instances from being created. This class serves only as a
     * holder for its static constants.
     */
    private R$drawable() {
    }
}
