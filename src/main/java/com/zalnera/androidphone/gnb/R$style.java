/*
 * Maps each style and theme resource name to its int id as a public static final field, for
 * handing to Android APIs that take a style id, such as a Dialog constructor's theme argument.
 * Nothing here holds state, and the constructor does nothing. Values run from 2131296256 to
 * 2131296425. Fields are ordered by character code, not by number, so capitalized names come first
 * and a digit suffix sorts ahead of an underscore suffix.
 */
package com.zalnera.androidphone.gnb;

/**
 * These fields are constant variables, so they can serve as switch case labels. javac also inlines
 * their numbers into each reader, so a renumbered field takes effect only in classes compiled
 * afterwards.
 */
public final class R$style {
    /**
     * Uppercase names lead because 'A' to 'Z' have lower codes than 'a' to 'z'. Thus
     * Widget_MyPrivilegeTabPageIndicator at 2131296272 is listed above animation_left_in_out at
     * 2131296385, with no link to their numbers.
     */
    public static final int Animation = 2131296305;
    /**
     * AppTheme and AppBaseTheme, at 2131296424 and 2131296423, are the second and third highest
     * ids; only gcDialog, at 2131296425, is above them.
     */
    public static final int AppBaseTheme = 2131296423;
    public static final int AppTheme = 2131296424;
    /**
     * CalendarCard holds the lowest id, 2131296256. CalendarCard_Root, listed last of the group,
     * is numbered next at 2131296257, ahead of Day, Days and Title at 2131296258 to 2131296260.
     */
    public static final int CalendarCard = 2131296256;
    public static final int CalendarCard_Day = 2131296258;
    public static final int CalendarCard_Days = 2131296259;
    public static final int CalendarCard_Root = 2131296257;
    public static final int CalendarCard_Title = 2131296260;
    /**
     * PICKER_DIALOG_ANIMATIONS is listed first, since 'A' precedes 'T', yet PICKER_DIALOG_THEME
     * has the smaller id: 2131296396 against 2131296397.
     */
    public static final int PICKER_DIALOG_ANIMATIONS = 2131296397;
    public static final int PICKER_DIALOG_THEME = 2131296396;
    public static final int TextAppearance_TabPageIndicator = 2131296274;
    /**
     * Theme is 2131296304, while Theme_MyPrivilegeIndicator is 2131296271 and
     * Theme_NoTitleBarDialog is 2131296307. Likewise Widget is 2131296275, with its suffixed names
     * at 2131296276 and 2131296272, so a shared prefix says nothing about numbering.
     */
    public static final int Theme = 2131296304;
    public static final int Theme_MyPrivilegeIndicator = 2131296271;
    public static final int Theme_NoTitleBarDialog = 2131296307;
    public static final int Widget = 2131296275;
    public static final int Widget_IconPageIndicator = 2131296276;
    public static final int Widget_MyPrivilegeTabPageIndicator = 2131296272;
    public static final int animation_left_in_out = 2131296385;
    public static final int app_detail_textview = 2131296345;
    public static final int app_main_info_lay = 2131296344;
    public static final int back_btn = 2131296351;
    public static final int back_button = 2131296308;
    public static final int blue_hollow_button = 2131296287;
    public static final int bottom_button = 2131296293;
    /**
     * button is 2131296286, button3 is 2131296291 and button_filter is 2131296402. button3 is
     * listed before button_filter because '3' (code 51) precedes '_' (code 95).
     */
    public static final int button = 2131296286;
    public static final int button3 = 2131296291;
    public static final int button_filter = 2131296402;
    public static final int category_filter_popupwindow = 2131296314;
    public static final int category_rank_popupwindow = 2131296313;
    public static final int category_type_selection = 2131296315;
    public static final int channel_main_info_LinearLayout = 2131296294;
    public static final int channel_main_info_TextView = 2131296295;
    public static final int channel_main_info_title_Marquee = 2131296296;
    public static final int check_seekbar = 2131296339;
    /**
     * checkbox_blue and checkbox_red sit at 2131296394 and 2131296395.
     */
    public static final int checkbox_blue = 2131296394;
    public static final int checkbox_red = 2131296395;
    public static final int cloud_edit_button = 2131296393;
    public static final int commetn_reply_dialog_style = 2131296410;
    /**
     * cover_style and cover_style2 take neighbouring ids, 2131296378 and 2131296379, as do
     * detail_other_img, img2 and img3 at 2131296370 to 2131296372.
     */
    public static final int cover_style = 2131296378;
    public static final int cover_style2 = 2131296379;
    public static final int credit_dialog = 2131296398;
    public static final int dates_radio_btn_style = 2131296329;
    public static final int detail_ico_img = 2131296377;
    public static final int detail_other_img = 2131296370;
    public static final int detail_other_img2 = 2131296371;
    public static final int detail_other_img3 = 2131296372;
    public static final int detail_other_text = 2131296373;
    public static final int detail_play_button = 2131296298;
    public static final int detail_play_download_store_button = 2131296297;
    /**
     * detail_popup_dialog_nodim_style is listed first, since 'n' precedes 's', but its id,
     * 2131296417, is one above detail_popup_dialog_style at 2131296416.
     */
    public static final int detail_popup_dialog_nodim_style = 2131296417;
    public static final int detail_popup_dialog_style = 2131296416;
    public static final int detail_popwindow_anim_style = 2131296409;
    public static final int detail_subtitle = 2131296374;
    public static final int detail_subtitle_other = 2131296375;
    public static final int detail_time_hsv = 2131296341;
    public static final int dim_back_dialog = 2131296384;
    public static final int division_line_horizontal = 2131296412;
    public static final int dlna_help_subtext = 2131296369;
    public static final int dlna_quality_popupwindow = 2131296347;
    public static final int download_checkbox = 2131296309;
    public static final int download_num_style = 2131296310;
    public static final int download_progressBarStyleHorizontal = 2131296306;
    public static final int edit_button = 2131296390;
    public static final int edit_text_style = 2131296320;
    public static final int empty_list_icon_style = 2131296413;
    public static final int first_button = 2131296292;
    public static final int full_screen_dialog = 2131296399;
    public static final int gameRatingBar = 2131296364;
    /**
     * gcDialog holds the highest id in the file, 2131296425, the upper bound of the range.
     */
    public static final int gcDialog = 2131296425;
    public static final int go_appstore_btn = 2131296346;
    public static final int history_radio_group_style = 2131296290;
    public static final int list_empty_view = 2131296380;
    public static final int list_item_delete_select_layout = 2131296381;
    public static final int live_dates_radio_btn_style = 2131296330;
    public static final int live_radio_group_style = 2131296389;
    public static final int login_status_style = 2131296316;
    public static final int markRatingBar = 2131296334;
    public static final int mark_dialog_style = 2131296415;
    public static final int mark_ratingbar_style = 2131296335;
    public static final int player_dialog = 2131296407;
    /**
     * The player_ progress bar styles are not consecutive: player_progressBarStyleHorizontal is
     * 2131296336, player_wide_progressBarStyleHorizontal is 2131296337 and
     * player_progressBarStyleVertical is 2131296340.
     */
    public static final int player_progressBarStyleHorizontal = 2131296336;
    public static final int player_progressBarStyleVertical = 2131296340;
    public static final int player_quality_new_style = 2131296312;
    public static final int player_quality_style = 2131296311;
    public static final int player_wide_progressBarStyleHorizontal = 2131296337;
    public static final int player_year_chooser_popupwindow = 2131296348;
    public static final int popupWindowAnimation = 2131296365;
    public static final int popupWindowAnimationUp = 2131296366;
    public static final int pptvvas_match = 2131296418;
    public static final int pptvvas_text_gray = 2131296420;
    public static final int pptvvas_text_gray_small = 2131296421;
    public static final int pptvvas_text_white = 2131296422;
    public static final int pptvvas_warp = 2131296419;
    public static final int profile_time = 2131296382;
    public static final int progress_text_style = 2131296414;
    public static final int recent_button = 2131296289;
    public static final int register_edit_text_style = 2131296321;
    public static final int register_leftpart_space_style = 2131296322;
    /**
     * The three search_radio_group_style names take 2131296331 to 2131296333 in suffix order.
     */
    public static final int search_radio_group_style = 2131296331;
    public static final int search_radio_group_style2 = 2131296332;
    public static final int search_radio_group_style3 = 2131296333;
    /**
     * The six settings_ ids fill 2131296323 to 2131296328, but in a different order from the
     * listing. settings_item_bg_style is first at 2131296323, and settings_item_desc_font_style is
     * last at 2131296328.
     */
    public static final int settings_item_bg_style = 2131296323;
    public static final int settings_item_desc_font_style = 2131296328;
    public static final int settings_item_text_font_style = 2131296326;
    public static final int settings_item_text_font_style_2 = 2131296327;
    public static final int settings_radiobtn_style = 2131296324;
    public static final int settings_title_style = 2131296325;
    public static final int share_dialog = 2131296392;
    public static final int style_app_store_update_stars = 2131296343;
    public static final int style_button_text = 2131296285;
    public static final int style_buy_detail = 2131296350;
    public static final int style_channel_image_name_textview2 = 2131296300;
    public static final int style_detail_radiobtn = 2131296353;
    public static final int style_download_folder = 2131296361;
    /**
     * The layout-shaped style_ names are scattered: style_wrap_wrap is 2131296261, style_fill_fill
     * is 2131296263, style_fill_fill_center is 2131296268 and style_fill_wrap is 2131296280.
     */
    public static final int style_fill_fill = 2131296263;
    public static final int style_fill_fill_center = 2131296268;
    public static final int style_fill_wrap = 2131296280;
    public static final int style_fill_wrap_center = 2131296270;
    public static final int style_font_list_item_title = 2131296283;
    public static final int style_font_list_subitem_title = 2131296284;
    public static final int style_font_sub_title = 2131296282;
    public static final int style_font_title = 2131296281;
    public static final int style_game_font_list_item_title = 2131296363;
    public static final int style_history_tab = 2131296342;
    public static final int style_image = 2131296354;
    public static final int style_image_gift_case = 2131296265;
    public static final int style_image_horizontal = 2131296357;
    public static final int style_image_horizontal2 = 2131296359;
    public static final int style_image_my_channel_detail = 2131296355;
    public static final int style_image_new = 2131296387;
    public static final int style_image_square = 2131296360;
    public static final int style_image_vertical = 2131296356;
    public static final int style_listview = 2131296376;
    public static final int style_mychannel_title = 2131296386;
    public static final int style_mychannel_title_text = 2131296388;
    public static final int style_or = 2131296368;
    public static final int style_player_center_lock_box = 2131296358;
    public static final int style_player_detail_list_item_text = 2131296406;
    public static final int style_score_list_item_text_1 = 2131296403;
    public static final int style_score_list_item_text_2 = 2131296404;
    public static final int style_score_list_item_text_3 = 2131296405;
    public static final int style_search_loading = 2131296301;
    public static final int style_search_loading_bottom = 2131296303;
    public static final int style_search_loading_center = 2131296302;
    public static final int style_title = 2131296352;
    public static final int style_topbar = 2131296362;
    public static final int style_url = 2131296367;
    public static final int style_ver3_blue_btn = 2131296267;
    public static final int style_ver3_focus_text_view = 2131296264;
    public static final int style_ver_3_adapter_root_style = 2131296266;
    public static final int style_vip_enjoy_title = 2131296349;
    public static final int style_wrap_fill = 2131296279;
    public static final int style_wrap_wrap = 2131296261;
    public static final int style_wrap_wrap_center = 2131296269;
    public static final int togglebutton = 2131296288;
    public static final int top_bar_dwnld_manage_btn = 2131296391;
    public static final int topbar_division = 2131296411;
    public static final int transparent_dialog = 2131296383;
    public static final int user_button_style = 2131296319;
    public static final int user_text_hint_style = 2131296318;
    public static final int user_text_style = 2131296317;
    public static final int v4_radio_tab_style = 2131296408;
    public static final int ver_3_buy_btn = 2131296273;
    public static final int vertical_divider = 2131296338;
    public static final int video_isPlayed_text = 2131296299;
    public static final int vote_checkstyle = 2131296401;
    public static final int vote_imageview = 2131296400;
    /**
     * wht_txt_color_14_size_center_ver_in_relative_layout is listed first because '1' precedes
     * '2'. Yet it is numbered 2131296278, one above the _22_ variant at 2131296277.
     */
    public static final int wht_txt_color_14_size_center_ver_in_relative_layout = 2131296278;
    public static final int wht_txt_color_22_size_center_ver_in_relative_layout = 2131296277;
    /**
     * wrap_center_style is listed last but numbered 2131296262, between style_wrap_wrap at
     * 2131296261 and style_fill_fill at 2131296263.
     */
    public static final int wrap_center_style = 2131296262;

    /**
     * The constructor sets nothing; every field is static, so reading a style id needs no instance
     * of this class.
     */
    public R$style() {
    }
}
