/*
 * Holds fixed int identifiers for drawable resources as public static final fields, with no
 * methods and no mutable state. Two kinds of field sit side by side. Those given a literal where
 * they are declared are constant expressions, so code compiled against them keeps the number
 * itself. The blank finals get their values from the static block below when the class is first
 * initialized, and readers fetch them at run time. Every value here is distinct, and the values
 * rise in the order the names are listed, running without a break from 2131099649 to 2131099742
 * and then resuming at 2131099769.
 */
package app.res;

/**
 * Drawable resource IDs.
 */
public final class DrawableIds {
    /**
     * Declared blank: its value 2131099649 comes from the static block, and the language requires
     * that block to assign it exactly once, so deleting the assignment stops the build. Because it
     * is not a constant variable, it cannot be used as a switch case label or an annotation value,
     * unlike literal-initialized fields such as the next one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * The literal initializer makes this a constant expression, so classes that read it hold
     * 2131099650 directly, and a change to the number here reaches them only after they are
     * recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131099650;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The _000 and _015 pair take the adjacent values 2131099654 and 2131099655, directly after
     * the 2131099653 that the static block gives abc_btn_check_material_anim, so the ordering
     * holds across both styles of field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;
    /**
     * These three blank finals receive 2131099664 to 2131099666, filling the space between
     * 2131099663 above and 2131099667 below. Any new value must avoid all of them to keep every id
     * distinct.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131099667;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131099670;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;
    public static final int abc_ic_clear_material = 2131099672;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131099674;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131099677;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131099681;
    public static final int abc_ic_star_black_16dp = 2131099682;
    public static final int abc_ic_star_black_36dp = 2131099683;
    public static final int abc_ic_star_black_48dp = 2131099684;
    public static final int abc_ic_star_half_black_16dp = 2131099685;
    public static final int abc_ic_star_half_black_36dp = 2131099686;
    public static final int abc_ic_star_half_black_48dp = 2131099687;
    public static final int abc_ic_voice_search_api_material = 2131099688;
    public static final int abc_item_background_holo_dark = 2131099689;
    public static final int abc_item_background_holo_light = 2131099690;
    public static final int abc_list_divider_material = 2131099691;
    /**
     * It sits between 2131099691 and 2131099693 but takes its value, 2131099692, from the static
     * block. The field list alone does not show every number in use, so check both places before
     * reusing one.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131099693;
    public static final int abc_list_longpressed_holo = 2131099694;
    public static final int abc_list_pressed_holo_dark = 2131099695;
    public static final int abc_list_pressed_holo_light = 2131099696;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099697;
    public static final int abc_list_selector_background_transition_holo_light = 2131099698;
    public static final int abc_list_selector_disabled_holo_dark = 2131099699;
    public static final int abc_list_selector_disabled_holo_light = 2131099700;
    public static final int abc_list_selector_holo_dark = 2131099701;
    public static final int abc_list_selector_holo_light = 2131099702;
    /**
     * These five consecutive blank finals are set to 2131099703 through 2131099707 in the static
     * block.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099712;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099721;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131099734;
    public static final int btn_checkbox_checked_mtrl = 2131099735;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099736;
    public static final int btn_checkbox_unchecked_mtrl = 2131099737;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099738;
    public static final int btn_radio_off_mtrl = 2131099739;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131099740;
    public static final int btn_radio_on_mtrl = 2131099741;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131099742;
    /**
     * Numbering jumps here from 2131099742 to 2131099769, and no field in this class holds a value
     * in between, so the run is not contiguous across the whole class.
     */
    public static final int notification_action_background = 2131099769;
    public static final int notification_bg = 2131099770;
    public static final int notification_bg_low = 2131099771;
    public static final int notification_bg_low_normal = 2131099772;
    public static final int notification_bg_low_pressed = 2131099773;
    public static final int notification_bg_normal = 2131099774;
    public static final int notification_bg_normal_pressed = 2131099775;
    public static final int notification_icon_background = 2131099776;
    public static final int notification_template_icon_bg = 2131099777;
    public static final int notification_template_icon_low_bg = 2131099778;
    public static final int notification_tile_bg = 2131099779;
    public static final int notify_panel_notification_icon_bg = 2131099780;
    /**
     * This one skips 2131099781: notify_panel_notification_icon_bg is 2131099780 and this field is
     * 2131099782.
     */
    public static final int tooltip_frame_dark = 2131099782;
    public static final int tooltip_frame_light = 2131099783;

    static {
        // Runs once, when the class is initialized, before any of these blank finals can be read
        // from other classes. Each assignment pairs with exactly one field declared without a
        // value above, and the order follows the declarations. Assigning a field twice, or
        // assigning one that already has an initializer, is a compile error.
        abc_ab_share_pack_mtrl_alpha = 2131099649;
        abc_btn_borderless_material = 2131099651;
        abc_btn_check_material = 2131099652;
        abc_btn_check_material_anim = 2131099653;
        abc_btn_colored_material = 2131099656;
        abc_btn_default_mtrl_shape = 2131099657;
        abc_btn_radio_material = 2131099658;
        abc_btn_radio_material_anim = 2131099659;
        abc_cab_background_internal_bg = 2131099664;
        abc_cab_background_top_material = 2131099665;
        abc_cab_background_top_mtrl_alpha = 2131099666;
        abc_dialog_material_background = 2131099668;
        abc_edit_text_material = 2131099669;
        abc_ic_commit_search_api_mtrl_alpha = 2131099673;
        abc_ic_menu_copy_mtrl_am_alpha = 2131099675;
        abc_ic_menu_cut_mtrl_alpha = 2131099676;
        abc_ic_menu_paste_mtrl_am_alpha = 2131099678;
        abc_ic_menu_selectall_mtrl_alpha = 2131099679;
        abc_ic_menu_share_mtrl_alpha = 2131099680;
        abc_list_divider_mtrl_alpha = 2131099692;
        abc_menu_hardkey_panel_mtrl_mult = 2131099703;
        abc_popup_background_mtrl_mult = 2131099704;
        abc_ratingbar_indicator_material = 2131099705;
        abc_ratingbar_material = 2131099706;
        abc_ratingbar_small_material = 2131099707;
        // These eight consecutive ids, 2131099713 to 2131099720, cover the seekbar, spinner,
        // switch and tab indicator fields, while abc_tab_indicator_mtrl_alpha takes the next
        // value, 2131099721, inline.
        abc_seekbar_thumb_material = 2131099713;
        abc_seekbar_tick_mark_material = 2131099714;
        abc_seekbar_track_material = 2131099715;
        abc_spinner_mtrl_am_alpha = 2131099716;
        abc_spinner_textfield_background_material = 2131099717;
        abc_switch_thumb_material = 2131099718;
        abc_switch_track_mtrl_alpha = 2131099719;
        abc_tab_indicator_material = 2131099720;
        // The last twelve assignments run from 2131099722 to 2131099733 and end just below the
        // inline 2131099734 of abc_vector_test.
        abc_text_cursor_material = 2131099722;
        abc_text_select_handle_left_mtrl_dark = 2131099723;
        abc_text_select_handle_left_mtrl_light = 2131099724;
        abc_text_select_handle_middle_mtrl_dark = 2131099725;
        abc_text_select_handle_middle_mtrl_light = 2131099726;
        abc_text_select_handle_right_mtrl_dark = 2131099727;
        abc_text_select_handle_right_mtrl_light = 2131099728;
        abc_textfield_activated_mtrl_alpha = 2131099729;
        abc_textfield_default_mtrl_alpha = 2131099730;
        abc_textfield_search_activated_mtrl_alpha = 2131099731;
        abc_textfield_search_default_mtrl_alpha = 2131099732;
        abc_textfield_search_material = 2131099733;
    }
}
