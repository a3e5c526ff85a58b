/*
 * Maps each dimension resource name to its int id as a public static final field. Callers name a
 * size by field and pass the id to Android's Resources lookups, such as getDimensionPixelSize, to
 * get the actual measure. The number itself is a lookup key, not a length: handing 2131427429
 * (cate_icon_w) straight to a layout parameter would ask for billions of pixels. Nothing here
 * holds state. Every value lies between 2131427328 and 2131427497, and fields are listed in name
 * order, which does not follow their numbering.
 */
package com.zalnera.androidphone.gnb;

/**
 * Each field is a static final int set to a literal, so javac copies the number into every class
 * that reads it. Changing a value here without recompiling those readers leaves them using the old
 * id, and their lookups then hit another resource or none.
 */
public final class R$dimen {
    /**
     * The cate_ ids do not rise with the names. cate_name_margin, listed near the end of its run,
     * has the smallest value at 2131427426, and cate_line_padding at 2131427427 sits below
     * cate_icon_margin at 2131427428, so no id may be inferred from another by position.
     */
    public static final int cate_icon_margin = 2131427428;
    public static final int cate_icon_w = 2131427429;
    public static final int cate_item_padding = 2131427430;
    public static final int cate_line_padding = 2131427427;
    /**
     * Apart from cate_list_padding, the cate_list_ entries take a separate run from 2131427449 to
     * 2131427455. That is well above the first cate_ run, which stops at 2131427432, so a shared
     * prefix does not mean one contiguous block.
     */
    public static final int cate_list_item_h = 2131427453;
    public static final int cate_list_item_lr_pad = 2131427455;
    public static final int cate_list_item_subtitle = 2131427450;
    public static final int cate_list_item_tb_pad = 2131427454;
    public static final int cate_list_item_title = 2131427449;
    public static final int cate_list_item_w = 2131427452;
    public static final int cate_list_padding = 2131427432;
    public static final int cate_list_title = 2131427451;
    public static final int cate_name_margin = 2131427426;
    public static final int cate_title_size = 2131427431;
    /**
     * Every category_ id falls between 2131427376 (category_list_x_padding) and 2131427401
     * (category_list_filter_t_padding). The slot and unslot spaces further down follow an image,
     * top, bottom numbering: 2131427393 to 2131427395 for slot and 2131427396 to 2131427398 for
     * unslot.
     */
    public static final int category_filter_btn_h = 2131427379;
    public static final int category_filter_btn_w = 2131427378;
    public static final int category_fs_drawable_padding = 2131427388;
    public static final int category_fs_h = 2131427380;
    public static final int category_fs_padding = 2131427382;
    public static final int category_fs_start_padding = 2131427389;
    public static final int category_linear_padding = 2131427392;
    public static final int category_list_filter_l_padding = 2131427400;
    public static final int category_list_filter_t_padding = 2131427401;
    public static final int category_list_filter_v_padding = 2131427399;
    public static final int category_list_x_padding = 2131427376;
    public static final int category_list_y_padding = 2131427377;
    public static final int category_mark_h = 2131427391;
    public static final int category_mark_w = 2131427390;
    public static final int category_selector_h = 2131427386;
    public static final int category_selector_padding = 2131427381;
    public static final int category_selector_w = 2131427387;
    public static final int category_slot_bottom_space = 2131427395;
    public static final int category_slot_image_space = 2131427393;
    public static final int category_slot_top_space = 2131427394;
    public static final int category_text_size_1 = 2131427383;
    public static final int category_text_size_2 = 2131427384;
    public static final int category_title_padding = 2131427385;
    public static final int category_unslot_bottom_space = 2131427398;
    public static final int category_unslot_image_space = 2131427396;
    public static final int category_unslot_top_space = 2131427397;
    /**
     * The four competition_ ids run in reverse of the listing: competition_item_button_height is
     * 2131427370, and competition_video_list_item_image_left, listed last, is 2131427367.
     */
    public static final int competition_item_button_height = 2131427370;
    public static final int competition_item_titile_height = 2131427369;
    public static final int competition_video_list_item_height = 2131427368;
    public static final int competition_video_list_item_image_left = 2131427367;
    /**
     * The default_ indicator ids hold the file's thirteen highest values, 2131427485 to
     * 2131427497. Inside the run, default_line_indicator_line_width at 2131427487 comes one below
     * default_line_indicator_gap_width at 2131427488, though it is listed after it.
     */
    public static final int default_circle_indicator_radius = 2131427485;
    public static final int default_circle_indicator_stroke_width = 2131427486;
    public static final int default_line_indicator_gap_width = 2131427488;
    public static final int default_line_indicator_line_width = 2131427487;
    public static final int default_line_indicator_stroke_width = 2131427489;
    public static final int default_title_indicator_clip_padding = 2131427490;
    public static final int default_title_indicator_footer_indicator_height = 2131427492;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131427493;
    public static final int default_title_indicator_footer_line_height = 2131427491;
    public static final int default_title_indicator_footer_padding = 2131427494;
    public static final int default_title_indicator_text_size = 2131427495;
    public static final int default_title_indicator_title_padding = 2131427496;
    public static final int default_title_indicator_top_padding = 2131427497;
    /**
     * The detail_ ids split into two runs. Padding and detail_competition_ entries lie between
     * 2131427354 and 2131427375, and text and popup sizes lie between 2131427458
     * (detail_text_size) and 2131427463 (detail_title_size_margin_left).
     */
    public static final int detail_big_size = 2131427462;
    public static final int detail_bottom_padding = 2131427357;
    public static final int detail_competition_button_image_width = 2131427371;
    public static final int detail_competition_list_item_content_margin = 2131427375;
    public static final int detail_competition_list_item_country_height = 2131427374;
    public static final int detail_competition_list_item_country_width = 2131427373;
    public static final int detail_competition_list_item_height = 2131427372;
    public static final int detail_introduction_bottom_padding = 2131427359;
    public static final int detail_left_padding = 2131427354;
    public static final int detail_popup_size = 2131427461;
    public static final int detail_right_padding = 2131427355;
    public static final int detail_state_size = 2131427460;
    public static final int detail_text_bg_padding = 2131427360;
    public static final int detail_text_size = 2131427458;
    public static final int detail_title_size = 2131427459;
    public static final int detail_title_size_margin_left = 2131427463;
    public static final int detail_top_padding = 2131427356;
    /**
     * All dt_ ids lie from 2131427466 (dt_player_album_out_size) to 2131427484
     * (dt_player_bottom_padding). dt_player_button_larger_btn_size at 2131427480 comes before
     * dt_player_button_common_btn_size at 2131427481 in numbering but not in the listing.
     */
    public static final int dt_player_album_inner_size = 2131427467;
    public static final int dt_player_album_out_size = 2131427466;
    public static final int dt_player_bottom_padding = 2131427484;
    public static final int dt_player_button_common_btn_size = 2131427481;
    public static final int dt_player_button_larger_btn_size = 2131427480;
    public static final int dt_player_center_btn_margin_left = 2131427482;
    public static final int dt_player_center_btn_margin_right = 2131427483;
    public static final int dt_player_seekbar_corners_size = 2131427474;
    public static final int dt_player_seekbar_hight = 2131427477;
    public static final int dt_player_seekbar_inset_bottom = 2131427476;
    public static final int dt_player_seekbar_inset_top = 2131427475;
    public static final int dt_player_seekbar_padding_left = 2131427478;
    public static final int dt_player_seekbar_padding_right = 2131427479;
    public static final int dt_player_seekbar_stroke_width = 2131427473;
    public static final int dt_player_seekbar_thumb_hight = 2131427472;
    public static final int dt_player_seekbar_thumb_width = 2131427471;
    public static final int dt_text_size_lager = 2131427468;
    public static final int dt_text_size_nomal = 2131427469;
    public static final int dt_text_size_small = 2131427470;
    /**
     * The game_center_ ids are numbered opposite to their listing, from
     * game_center_activity_issue_type_size at 2131427344 up to
     * game_center_activity_issue_big_text_size at 2131427347.
     */
    public static final int game_center_activity_issue_big_text_size = 2131427347;
    public static final int game_center_activity_issue_time_size = 2131427346;
    public static final int game_center_activity_issue_title_size = 2131427345;
    public static final int game_center_activity_issue_type_size = 2131427344;
    public static final int horizontal_item_height = 2131427334;
    public static final int introduction_ad_padding = 2131427361;
    public static final int introduction_head_image_height = 2131427366;
    public static final int introduction_line_padding_left = 2131427362;
    public static final int introduction_line_padding_top = 2131427363;
    public static final int introduction_video_list_image_height = 2131427365;
    public static final int introduction_video_list_image_width = 2131427364;
    /**
     * listitem_height at 2131427329 is numbered before the button and thumb sizes, which run
     * 2131427330 to 2131427333, with each width one below its height.
     */
    public static final int listitem_button_height = 2131427331;
    public static final int listitem_button_width = 2131427330;
    public static final int listitem_height = 2131427329;
    public static final int listitem_thumb_height = 2131427333;
    public static final int listitem_thumb_width = 2131427332;
    public static final int live_item_img_height = 2131427457;
    public static final int live_item_img_width = 2131427456;
    public static final int my_privilege_body_text_size = 2131427342;
    public static final int my_privilege_buy_vip_price = 2131427340;
    public static final int my_privilege_buy_vip_time = 2131427339;
    public static final int my_privilege_my_p_money_text_size = 2131427341;
    public static final int my_privilege_padding = 2131427336;
    /**
     * recommend_gridview_item_height carries the smallest id in the file, 2131427328, the lower
     * bound of the whole range.
     */
    public static final int recommend_gridview_item_height = 2131427328;
    public static final int score_list_item_height_line_one = 2131427348;
    public static final int score_list_item_height_line_other = 2131427349;
    public static final int score_list_item_image_height = 2131427351;
    public static final int score_list_item_image_width = 2131427350;
    public static final int score_list_item_line_one_left = 2131427352;
    public static final int score_list_item_line_other_left = 2131427353;
    public static final int team_list_padding = 2131427358;
    /**
     * The template_ ids span 2131427402 to 2131427448. The banner entries sit together, from
     * template_banner_text at 2131427417 to template_banner_bt_h at 2131427425.
     */
    public static final int template_banner_bt_h = 2131427425;
    public static final int template_banner_bt_w = 2131427424;
    public static final int template_banner_lr_padding = 2131427418;
    public static final int template_banner_state_lr_padding = 2131427421;
    public static final int template_banner_state_tb_padding = 2131427422;
    public static final int template_banner_tb_padding = 2131427419;
    public static final int template_banner_text = 2131427417;
    public static final int template_banner_text_padding = 2131427423;
    public static final int template_banner_text_vspace = 2131427420;
    public static final int template_cover_text = 2131427414;
    public static final int template_fast_filter_height = 2131427448;
    public static final int template_filter_fast_lr_padding = 2131427443;
    public static final int template_filter_fast_tb_item_margin = 2131427446;
    public static final int template_filter_fast_tb_item_padding = 2131427445;
    public static final int template_filter_fast_tb_padding = 2131427444;
    public static final int template_filter_lr_padding = 2131427436;
    public static final int template_filter_select_margin = 2131427442;
    public static final int template_filter_selected_lr_padding = 2131427438;
    public static final int template_filter_selected_margin = 2131427447;
    public static final int template_filter_selected_tb_padding = 2131427439;
    public static final int template_filter_sort = 2131427434;
    public static final int template_filter_sort_lr_padding = 2131427437;
    public static final int template_filter_title = 2131427433;
    public static final int template_item_title_text = 2131427415;
    public static final int template_line_padding = 2131427440;
    public static final int template_line_tb_padding = 2131427441;
    public static final int template_selected_text = 2131427435;
    /**
     * Slot and unslot spaces repeat the category_ pattern: template_slot_image_space, top and
     * bottom are 2131427402 to 2131427404, and the unslot trio follows at 2131427405 to
     * 2131427407.
     */
    public static final int template_slot_bottom_space = 2131427404;
    public static final int template_slot_image_space = 2131427402;
    public static final int template_slot_top_space = 2131427403;
    public static final int template_sub_title_text = 2131427416;
    public static final int template_title_bottom_padding = 2131427413;
    public static final int template_title_drawable_h = 2131427410;
    public static final int template_title_drawable_w = 2131427409;
    public static final int template_title_padding = 2131427408;
    public static final int template_title_text = 2131427411;
    public static final int template_title_top_padding = 2131427412;
    public static final int template_unslot_bottom_space = 2131427407;
    public static final int template_unslot_image_space = 2131427405;
    public static final int template_unslot_top_space = 2131427406;
    /**
     * title_size, at 2131427335, is far from the template_title_ entries at 2131427408 to
     * 2131427413, so similar names do not place ids near each other.
     */
    public static final int title_size = 2131427335;
    public static final int v4_item_height = 2131427464;
    public static final int v4_item_margin = 2131427465;
    /**
     * v4_progress_bar_text_size at 2131427343 lies far below v4_item_height and v4_item_margin, at
     * 2131427464 and 2131427465.
     */
    public static final int v4_progress_bar_text_size = 2131427343;
    public static final int vip_privilege_text_size = 2131427338;
    public static final int vip_privilege_title_text_size = 2131427337;

    /**
     * The public no-argument constructor does nothing. Every field is static, so an instance
     * carries no data and fields are read through the class name.
     */
    public R$dimen() {
    }
}
