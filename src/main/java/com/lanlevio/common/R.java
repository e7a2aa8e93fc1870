package com.lanlevio.common;

public final class R {

    public static final class anim {
        public static final int basepopup_fade_in = 2131034112;
        public static final int basepopup_fade_out = 2131034113;
        public static final int fade_in = 2131034114;
        public static final int fade_out = 2131034115;
        public static final int popup_in = 2131034116;
        public static final int popup_out = 2131034117;
    }

    public static final class attr {
        public static final int buttonSize = 2130772085;
        public static final int circleCrop = 2130772070;
        public static final int colorScheme = 2130772086;
        public static final int cpbStyle = 2130772051;
        public static final int cpb_color = 2130772052;
        public static final int cpb_colors = 2130772053;
        public static final int cpb_max_sweep_angle = 2130772056;
        public static final int cpb_min_sweep_angle = 2130772055;
        public static final int cpb_rotation_speed = 2130772058;
        public static final int cpb_stroke_width = 2130772054;
        public static final int cpb_sweep_speed = 2130772057;
        public static final int foreground = 2130772077;
        public static final int freezesAnimation = 2130772066;
        public static final int gifSource = 2130772064;
        public static final int imageAspectRatio = 2130772069;
        public static final int imageAspectRatioAdjust = 2130772068;
        public static final int isOpaque = 2130772065;
        public static final int layoutManager = 2130772078;
        public static final int loopCount = 2130772067;
        public static final int mv_backgroundColor = 2130772071;
        public static final int mv_cornerRadius = 2130772072;
        public static final int mv_isRadiusHalfHeight = 2130772075;
        public static final int mv_isWidthHeightEqual = 2130772076;
        public static final int mv_strokeColor = 2130772074;
        public static final int mv_strokeWidth = 2130772073;
        public static final int reverseLayout = 2130772080;
        public static final int scopeUris = 2130772087;
        public static final int spanCount = 2130772079;
        public static final int stackFromEnd = 2130772081;
        public static final int tl_bar_color = 2130772082;
        public static final int tl_bar_stroke_color = 2130772083;
        public static final int tl_bar_stroke_width = 2130772084;
        public static final int tl_divider_color = 2130772012;
        public static final int tl_divider_padding = 2130772013;
        public static final int tl_divider_width = 2130772014;
        public static final int tl_iconGravity = 2130772062;
        public static final int tl_iconHeight = 2130772060;
        public static final int tl_iconMargin = 2130772063;
        public static final int tl_iconVisible = 2130772061;
        public static final int tl_iconWidth = 2130772059;
        public static final int tl_indicator_anim_duration = 2130772015;
        public static final int tl_indicator_anim_enable = 2130772016;
        public static final int tl_indicator_bounce_enable = 2130772017;
        public static final int tl_indicator_color = 2130772018;
        public static final int tl_indicator_corner_radius = 2130772019;
        public static final int tl_indicator_gravity = 2130772020;
        public static final int tl_indicator_height = 2130772021;
        public static final int tl_indicator_margin_bottom = 2130772022;
        public static final int tl_indicator_margin_left = 2130772023;
        public static final int tl_indicator_margin_right = 2130772024;
        public static final int tl_indicator_margin_top = 2130772025;
        public static final int tl_indicator_style = 2130772026;
        public static final int tl_indicator_width = 2130772027;
        public static final int tl_indicator_width_equal_title = 2130772028;
        public static final int tl_tab_padding = 2130772029;
        public static final int tl_tab_space_equal = 2130772030;
        public static final int tl_tab_width = 2130772031;
        public static final int tl_textAllCaps = 2130772032;
        public static final int tl_textBold = 2130772033;
        public static final int tl_textSelectColor = 2130772034;
        public static final int tl_textUnselectColor = 2130772035;
        public static final int tl_textsize = 2130772036;
        public static final int tl_underline_color = 2130772037;
        public static final int tl_underline_gravity = 2130772038;
        public static final int tl_underline_height = 2130772039;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131296316;
        public static final int common_google_signin_btn_text_dark_default = 2131296285;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296286;
        public static final int common_google_signin_btn_text_dark_focused = 2131296287;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296288;
        public static final int common_google_signin_btn_text_light = 2131296317;
        public static final int common_google_signin_btn_text_light_default = 2131296289;
        public static final int common_google_signin_btn_text_light_disabled = 2131296290;
        public static final int common_google_signin_btn_text_light_focused = 2131296291;
        public static final int common_google_signin_btn_text_light_pressed = 2131296292;
        public static final int cpb_default_color = 2131296293;
        public static final int gray_dark = 2131296297;
        public static final int main = 2131296301;
        public static final int translucence = 2131296306;
        public static final int translucence_black = 2131296307;
        public static final int transparent = 2131296308;
        public static final int type_light = 2131296309;
        public static final int type_normal = 2131296310;
        public static final int white = 2131296311;
        public static final int white_dark = 2131296312;
        public static final int white_foreground = 2131296313;
    }

    public static final class dimen {
        public static final int cpb_default_stroke_width = 2131361819;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361822;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361823;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361824;
    }

    public static final class drawable {
        public static final int alert_bg = 2130837508;
        public static final int bg_comment_popup = 2130837509;
        public static final int common_full_open_on_phone = 2130837537;
        public static final int common_google_signin_btn_icon_dark = 2130837538;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837539;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837540;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837541;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837542;
        public static final int common_google_signin_btn_icon_light = 2130837543;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837544;
        public static final int common_google_signin_btn_icon_light_focused = 2130837545;
        public static final int common_google_signin_btn_icon_light_normal = 2130837546;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837547;
        public static final int common_google_signin_btn_text_dark = 2130837548;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837549;
        public static final int common_google_signin_btn_text_dark_focused = 2130837550;
        public static final int common_google_signin_btn_text_dark_normal = 2130837551;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837552;
        public static final int common_google_signin_btn_text_light = 2130837553;
        public static final int common_google_signin_btn_text_light_disabled = 2130837554;
        public static final int common_google_signin_btn_text_light_focused = 2130837555;
        public static final int common_google_signin_btn_text_light_normal = 2130837556;
        public static final int common_google_signin_btn_text_light_pressed = 2130837557;
        public static final int galleryshape = 2130837559;
        public static final int progressbar_circle = 2130837575;
        public static final int selector_back = 2130837576;
        public static final int selector_checkbox_blue = 2130837578;
        public static final int selector_cmt_like = 2130837579;
        public static final int selector_cmt_liked = 2130837580;
        public static final int selector_comment = 2130837581;
        public static final int selector_comment_bg = 2130837582;
        public static final int selector_comment_send = 2130837583;
        public static final int selector_dismiss = 2130837584;
        public static final int selector_done = 2130837585;
        public static final int selector_foreground = 2130837586;
        public static final int selector_radius_bg_blue = 2130837593;
        public static final int selector_share = 2130837596;
        public static final int selector_tab_background = 2130837600;
        public static final int selector_tab_text = 2130837601;
        public static final int shape_comment_bg = 2130837612;
        public static final int shape_radius_bg_blue = 2130837613;
        public static final int shape_radius_bg_blue_pressed = 2130837614;
        public static final int wemedia_bg = 2130837627;
    }

    public static final class id {
        public static final int BLOCK = 2131492876;
        public static final int BOTH = 2131492879;
        public static final int BOTTOM = 2131492874;
        public static final int LEFT = 2131492882;
        public static final int NONE = 2131492880;
        public static final int NORMAL = 2131492877;
        public static final int RIGHT = 2131492883;
        public static final int SELECT = 2131492881;
        public static final int TOP = 2131492875;
        public static final int TRIANGLE = 2131492878;
        public static final int adjust_height = 2131492884;
        public static final int adjust_width = 2131492885;
        public static final int auto = 2131492889;
        public static final int bottom = 2131492897;
        public static final int dark = 2131492890;
        public static final int et_comment = 2131493128;
        public static final int et_comment_input = 2131493125;
        public static final int icon_only = 2131492886;
        public static final int iv_avatar = 2131493061;
        public static final int iv_comment_like = 2131493141;
        public static final int iv_comment_share = 2131493130;
        public static final int iv_dismiss = 2131493136;
        public static final int iv_like = 2131492970;
        public static final int iv_send = 2131493126;
        public static final int iv_tab_icon = 2131493148;
        public static final int lay_comment_post = 2131493127;
        public static final int light = 2131492891;
        public static final int ll_comment_input = 2131493124;
        public static final int ll_comments = 2131493131;
        public static final int ll_comments_empty = 2131493135;
        public static final int ll_comments_no_more = 2131493076;
        public static final int ll_comments_title = 2131493132;
        public static final int ll_tap = 2131493147;
        public static final int none = 2131492873;
        public static final int normal = 2131492907;
        public static final int play = 2131492964;
        public static final int replies_view = 2131493074;
        public static final int rtv_msg_tip = 2131493146;
        public static final int scrollView = 2131492985;
        public static final int standard = 2131492887;
        public static final int top = 2131492899;
        public static final int tv_comment_category = 2131493075;
        public static final int tv_comment_count = 2131493129;
        public static final int tv_content = 2131493070;
        public static final int tv_delete = 2131493071;
        public static final int tv_like_count = 2131492971;
        public static final int tv_name = 2131493058;
        public static final int tv_reply = 2131493073;
        public static final int tv_reply_content = 2131493095;
        public static final int tv_tab_title = 2131493145;
        public static final int tv_time = 2131493072;
        public static final int tv_view_all = 2131493121;
        public static final int view_title_divide = 2131493133;
        public static final int wide = 2131492888;
        public static final int item_touch_helper_previous_elevation = 2131492864;
        public static final int web_privacy = 2131492953;
        public static final int iv_back = 2131492950;
        public static final int icon = 2131493027;
        public static final int comments_detail_view = 2131493137;
        public static final int comments_view = 2131493134;
        public static final int tv_txt = 2131493138;
        public static final int tv_progress = 2131493139;
        public static final int progress = 2131493140;
        public static final int image = 2131493025;
        public static final int alert = 2131493021;
        public static final int btn_confirm = 2131493024;
        public static final int btn_cancel = 2131493023;
        public static final int message = 2131493022;
        public static final int title = 2131492984;
        public static final int progressBar = 2131493161;
        public static final int text = 2131492920;
        public static final int tv_title = 2131492925;
        public static final int layout_title = 2131493149;
        public static final int img_tab = 2131493175;
        public static final int comment_popup_contianer = 2131493172;
    }

    public static final class integer {
        public static final int cpb_default_max_sweep_angle = 2131558400;
        public static final int cpb_default_min_sweep_angle = 2131558401;
        public static final int google_play_services_version = 2131558402;
    }

    public static final class layout {
        public static final int activity_privacy = 2130968586;
        public static final int custom_alert = 2130968602;
        public static final int custom_msg_alert = 2130968604;
        public static final int custom_pressed_alert = 2130968607;
        public static final int item_comment = 2130968625;
        public static final int item_comment_category = 2130968626;
        public static final int item_footer = 2130968627;
        public static final int item_reply = 2130968634;
        public static final int item_reply_list = 2130968635;
        public static final int item_view_all = 2130968649;
        public static final int layout_comment_input = 2130968652;
        public static final int layout_comment_post = 2130968653;
        public static final int layout_comment_post_share = 2130968654;
        public static final int layout_comments = 2130968655;
        public static final int layout_comments_detail = 2130968656;
        public static final int layout_notification_update = 2130968657;
        public static final int layout_post_comment = 2130968658;
        public static final int layout_replies = 2130968659;
        public static final int layout_reply_post = 2130968660;
        public static final int layout_tab = 2130968662;
        public static final int layout_tab_bottom = 2130968663;
        public static final int layout_tab_left = 2130968664;
        public static final int layout_tab_right = 2130968665;
        public static final int layout_tab_segment = 2130968666;
        public static final int layout_tab_top = 2130968667;
        public static final int layout_title = 2130968668;
        public static final int loading_dialog = 2130968672;
        public static final int popup_comment = 2130968682;
        public static final int view_tab = 2130968686;
    }

    public static final class mipmap {
        public static final int app_title = 2130903040;
        public static final int comment_empty = 2130903043;
        public static final int dislike = 2130903044;
        public static final int ic_back = 2130903047;
        public static final int ic_back_pressed = 2130903048;
        public static final int ic_checkbox = 2130903052;
        public static final int ic_checkbox_checked = 2130903053;
        public static final int ic_cmt_detail_like = 2130903054;
        public static final int ic_cmt_detail_like_pressed = 2130903055;
        public static final int ic_cmt_detail_liked = 2130903056;
        public static final int ic_cmt_detail_liked_pressed = 2130903057;
        public static final int ic_comment = 2130903058;
        public static final int ic_comment_like = 2130903059;
        public static final int ic_comment_liked = 2130903060;
        public static final int ic_comment_pressed = 2130903061;
        public static final int ic_def_avatar = 2130903062;
        public static final int ic_dismiss = 2130903063;
        public static final int ic_dismiss_pressed = 2130903064;
        public static final int ic_loading = 2130903067;
        public static final int ic_login_facebook = 2130903068;
        public static final int ic_push = 2130903072;
        public static final int ic_push_new = 2130903073;
        public static final int ic_send = 2130903077;
        public static final int ic_send_grey = 2130903078;
        public static final int ic_send_pressed = 2130903079;
        public static final int ic_share = 2130903080;
        public static final int ic_share_pressed = 2130903081;
        public static final int icon = 2130903090;
        public static final int rbp = 2130903099;
        public static final int splash = 2130903102;
    }

    public static final class string {
        public static final int Skip = 2131230757;

        public static final int advertisement = 2131230758;
        public static final int all_replies = 2131230759;
        public static final int allowgallery = 2131230760;
        public static final int app_name = 2131230892;
        public static final int cancel = 2131230762;
        public static final int comment_hint = 2131230893;
        public static final int comment_sent = 2131230770;
        public static final int comments = 2131230771;
        public static final int common_google_play_services_enable_button = 2131230737;
        public static final int common_google_play_services_enable_text = 2131230738;
        public static final int common_google_play_services_enable_title = 2131230739;
        public static final int common_google_play_services_install_button = 2131230740;
        public static final int common_google_play_services_install_text = 2131230741;
        public static final int common_google_play_services_install_title = 2131230742;
        public static final int common_google_play_services_notification_ticker = 2131230743;
        public static final int common_google_play_services_unknown_issue = 2131230744;
        public static final int common_google_play_services_unsupported_text = 2131230745;
        public static final int common_google_play_services_update_button = 2131230746;
        public static final int common_google_play_services_update_text = 2131230747;
        public static final int common_google_play_services_update_title = 2131230748;
        public static final int common_google_play_services_updating_text = 2131230749;
        public static final int common_google_play_services_wear_update_text = 2131230750;
        public static final int common_open_on_phone = 2131230751;
        public static final int common_signin_button_text = 2131230752;
        public static final int common_signin_button_text_long = 2131230753;
        public static final int cpb_default_rotation_speed = 2131230894;
        public static final int cpb_default_sweep_speed = 2131230895;
        public static final int delete = 2131230776;
        public static final int delete_comment = 2131230777;
        public static final int detail = 2131230778;
        public static final int dialogtitle = 2131230779;
        public static final int dot = 2131230897;
        public static final int download = 2131230781;
        public static final int downloading = 2131230782;
        public static final int empty_comment = 2131230784;
        public static final int hot_replies = 2131230796;
        public static final int log_in = 2131230808;
        public static final int login_failed = 2131230809;
        public static final int login_in_to_post = 2131230810;
        public static final int login_privacy_notification = 2131230904;
        public static final int login_success = 2131230811;
        public static final int login_with_fb = 2131230812;
        public static final int logout = 2131230813;
        public static final int logout_success = 2131230814;
        public static final int malicious = 2131230815;
        public static final int new_version = 2131230819;
        public static final int no_more_comments = 2131230820;
        public static final int not_update_now = 2131230825;
        public static final int obscenity = 2131230827;
        public static final int operation = 2131230905;
        public static final int permission_denied_storage = 2131230829;
        public static final int post_failed = 2131230831;
        public static final int post_successful = 2131230832;
        public static final int posting = 2131230833;
        public static final int privacy_policy = 2131230834;
        public static final int profile = 2131230835;
        public static final int profile_pic = 2131230836;
        public static final int profile_username = 2131230837;
        public static final int read_more = 2131230839;
        public static final int reducerelated = 2131230841;
        public static final int replies = 2131230843;
        public static final int reply = 2131230844;
        public static final int reply_hint = 2131230845;
        public static final int retry = 2131230848;
        public static final int save = 2131230849;
        public static final int saved_in_gallery = 2131230850;
        public static final int saveto = 2131230851;
        public static final int setting = 2131230853;
        public static final int slash = 2131230907;
        public static final int the_latest_version = 2131230867;
        public static final int time_half_hour_ago = 2131230868;
        public static final int time_hour_ago = 2131230869;
        public static final int time_justnow = 2131230870;
        public static final int time_minutes_ago = 2131230871;
        public static final int time_one_hour_ago = 2131230872;
        public static final int time_one_minute_ago = 2131230873;
        public static final int ugc_facebook_button = 2131230908;
        public static final int update = 2131230877;
        public static final int view_all = 2131230880;
        public static final int view_all_replies = 2131230881;
        public static final int views = 2131230883;
    }

    public static final class style {
        public static final int AppTheme = 2131427328;
        public static final int CPB = 2131427329;
        public static final int CircularProgressBar = 2131427335;
        public static final int PopupAnimaFade = 2131427352;
        public static final int Theme_SmoothProgressBarDefaults = 2131427354;
        public static final int TranslucentBackground = 2131427355;
        public static final int anim_edit_text_popup = 2131427356;
        public static final int mProgress_circle = 2131427370;
    }

    public static final class styleable {
        public static final int[] CircularProgressBar = new int[]{
                2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058
        };
        public static final int CircularProgressBar_cpbStyle = 0;
        public static final int CircularProgressBar_cpb_color = 1;
        public static final int CircularProgressBar_cpb_colors = 2;
        public static final int CircularProgressBar_cpb_max_sweep_angle = 5;
        public static final int CircularProgressBar_cpb_min_sweep_angle = 4;
        public static final int CircularProgressBar_cpb_rotation_speed = 7;
        public static final int CircularProgressBar_cpb_stroke_width = 3;
        public static final int CircularProgressBar_cpb_sweep_speed = 6;
        public static final int[] CommonTabLayout = new int[]{
                2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063
        };
        public static final int CommonTabLayout_tl_divider_color = 0;
        public static final int CommonTabLayout_tl_divider_padding = 1;
        public static final int CommonTabLayout_tl_divider_width = 2;
        public static final int CommonTabLayout_tl_iconGravity = 30;
        public static final int CommonTabLayout_tl_iconHeight = 28;
        public static final int CommonTabLayout_tl_iconMargin = 31;
        public static final int CommonTabLayout_tl_iconVisible = 29;
        public static final int CommonTabLayout_tl_iconWidth = 27;
        public static final int CommonTabLayout_tl_indicator_anim_duration = 3;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 4;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 5;
        public static final int CommonTabLayout_tl_indicator_color = 6;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 7;
        public static final int CommonTabLayout_tl_indicator_gravity = 8;
        public static final int CommonTabLayout_tl_indicator_height = 9;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 10;
        public static final int CommonTabLayout_tl_indicator_margin_left = 11;
        public static final int CommonTabLayout_tl_indicator_margin_right = 12;
        public static final int CommonTabLayout_tl_indicator_margin_top = 13;
        public static final int CommonTabLayout_tl_indicator_style = 14;
        public static final int CommonTabLayout_tl_indicator_width = 15;
        public static final int CommonTabLayout_tl_tab_padding = 16;
        public static final int CommonTabLayout_tl_tab_space_equal = 17;
        public static final int CommonTabLayout_tl_tab_width = 18;
        public static final int CommonTabLayout_tl_textAllCaps = 19;
        public static final int CommonTabLayout_tl_textBold = 20;
        public static final int CommonTabLayout_tl_textSelectColor = 21;
        public static final int CommonTabLayout_tl_textUnselectColor = 22;
        public static final int CommonTabLayout_tl_textsize = 23;
        public static final int CommonTabLayout_tl_underline_color = 24;
        public static final int CommonTabLayout_tl_underline_gravity = 25;
        public static final int CommonTabLayout_tl_underline_height = 26;
        public static final int[] GifTextureView = new int[]{
                2130772064, 2130772065
        };
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{
                2130772066, 2130772067
        };
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] LoadingImageView = new int[]{
                2130772068, 2130772069, 2130772070
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MsgView = new int[]{
                2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076
        };
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 4;
        public static final int MsgView_mv_isWidthHeightEqual = 5;
        public static final int MsgView_mv_strokeColor = 3;
        public static final int MsgView_mv_strokeWidth = 2;
        public static final int[] MultiSwipeRefreshLayout = new int[]{
                2130772077
        };
        public static final int MultiSwipeRefreshLayout_foreground = 0;
        public static final int[] RecyclerView = new int[]{
                16842948, 16842993, 2130772078, 2130772079, 2130772080, 2130772081
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SegmentTabLayout = new int[]{
                2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772082, 2130772083, 2130772084
        };
        public static final int SegmentTabLayout_tl_bar_color = 21;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 22;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 23;
        public static final int SegmentTabLayout_tl_divider_color = 0;

        public static final int SegmentTabLayout_tl_divider_padding = 1;

        public static final int SegmentTabLayout_tl_divider_width = 2;

        public static final int SegmentTabLayout_tl_indicator_anim_duration = 3;

        public static final int SegmentTabLayout_tl_indicator_anim_enable = 4;

        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 5;

        public static final int SegmentTabLayout_tl_indicator_color = 6;

        public static final int SegmentTabLayout_tl_indicator_corner_radius = 7;

        public static final int SegmentTabLayout_tl_indicator_height = 8;

        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 9;

        public static final int SegmentTabLayout_tl_indicator_margin_left = 10;

        public static final int SegmentTabLayout_tl_indicator_margin_right = 11;

        public static final int SegmentTabLayout_tl_indicator_margin_top = 12;

        public static final int SegmentTabLayout_tl_tab_padding = 13;

        public static final int SegmentTabLayout_tl_tab_space_equal = 14;

        public static final int SegmentTabLayout_tl_tab_width = 15;

        public static final int SegmentTabLayout_tl_textAllCaps = 16;

        public static final int SegmentTabLayout_tl_textBold = 17;

        public static final int SegmentTabLayout_tl_textSelectColor = 18;

        public static final int SegmentTabLayout_tl_textUnselectColor = 19;

        public static final int SegmentTabLayout_tl_textsize = 20;

        public static final int[] SignInButton = new int[]{
                2130772085, 2130772086, 2130772087
        };

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;

        public static final int[] SlidingTabLayout = new int[]{
                2130772012, 2130772013, 2130772014, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039
        };

        public static final int SlidingTabLayout_tl_divider_color = 0;

        public static final int SlidingTabLayout_tl_divider_padding = 1;

        public static final int SlidingTabLayout_tl_divider_width = 2;

        public static final int SlidingTabLayout_tl_indicator_color = 3;

        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;

        public static final int SlidingTabLayout_tl_indicator_gravity = 5;

        public static final int SlidingTabLayout_tl_indicator_height = 6;

        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;

        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;

        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;

        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;

        public static final int SlidingTabLayout_tl_indicator_style = 11;

        public static final int SlidingTabLayout_tl_indicator_width = 12;

        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;

        public static final int SlidingTabLayout_tl_tab_padding = 14;

        public static final int SlidingTabLayout_tl_tab_space_equal = 15;

        public static final int SlidingTabLayout_tl_tab_width = 16;

        public static final int SlidingTabLayout_tl_textAllCaps = 17;

        public static final int SlidingTabLayout_tl_textBold = 18;

        public static final int SlidingTabLayout_tl_textSelectColor = 19;

        public static final int SlidingTabLayout_tl_textUnselectColor = 20;

        public static final int SlidingTabLayout_tl_textsize = 21;

        public static final int SlidingTabLayout_tl_underline_color = 22;

        public static final int SlidingTabLayout_tl_underline_gravity = 23;

        public static final int SlidingTabLayout_tl_underline_height = 24;

        public styleable() {
        }
    }
}
