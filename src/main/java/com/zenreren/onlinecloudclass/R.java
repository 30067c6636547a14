package com.zenreren.onlinecloudclass;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int baseappframework_schedule_weekinfoarray = 2132213760;
        public static int baseframework_bind_third_img = 2132213761;
        public static int baseframework_bind_third_txt = 2132213762;
        public static int baseframework_module_entry_icon_list = 2132213763;
        public static int baseframework_module_entry_id_list = 2132213764;
        public static int baseframework_slide_menu_imglist = 2132213765;
        public static int baseframework_slide_menu_settingimg = 2132213766;
        public static int baseframework_slide_menu_settingtxt = 2132213767;
        public static int baseframework_slide_menu_txtlist = 2132213768;
    }

    public static final class attr {
        private attr() {
        }

        public static int cornerRadius = 2130969086;
        public static int edt_hint = 2130969194;
        public static int edt_hint_color = 2130969195;
        public static int edt_size = 2130969196;
        public static int followTextColor = 2130969289;
        public static int icon_selected = 2130969360;
        public static int icon_unselected = 2130969361;
        public static int img_size = 2130969376;
        public static int img_src = 2130969377;
        public static int img_visibility = 2130969378;
        public static int search_backgroup = 2130970289;
        public static int search_padding = 2130970290;
        public static int show_location = 2130970367;
        public static int strokeColor = 2130970473;
        public static int strokeWidth = 2130970474;
        public static int tab_title = 2130970564;
        public static int textDrawable = 2130970624;
        public static int textIsSelected = 2130970629;
        public static int textLeft = 2130970630;
        public static int textLeftBottomRadius = 2130970631;
        public static int textLeftTopRadius = 2130970632;
        public static int textNoBottomStroke = 2130970634;
        public static int textNoLeftStroke = 2130970635;
        public static int textNoRightStroke = 2130970636;
        public static int textNoTopStroke = 2130970637;
        public static int textNormalSolidColor = 2130970638;
        public static int textNormalTextColor = 2130970639;
        public static int textPressedSolidColor = 2130970644;
        public static int textRadius = 2130970645;
        public static int textRight = 2130970646;
        public static int textRightBottomRadius = 2130970647;
        public static int textRightTopRadius = 2130970648;
        public static int textSelectedTextColor = 2130970650;
        public static int textStrokeColor = 2130970652;
        public static int textStrokeWidth = 2130970653;
        public static int title = 2130970681;
        public static int title_color = 2130970694;
        public static int top_text = 2130970739;
        public static int top_title = 2130970740;
    }

    public static final class color {
        private color() {
        }
        public static int black = 2131099770;
        public static int red = 2131100439;

        public static int alphe_half = 2131099686;
        public static int baseframework_color_006dab = 2131099741;
        public static int baseframework_color_0bcof5 = 2131099742;
        public static int baseframework_color_111111 = 2131099743;
        public static int baseframework_color_1379ec = 2131099744;
        public static int baseframework_color_22a7dd = 2131099745;
        public static int baseframework_color_282828 = 2131099746;
        public static int baseframework_color_2884ec = 2131099747;
        public static int baseframework_color_515151 = 2131099748;
        public static int baseframework_color_6f6f6f = 2131099749;
        public static int baseframework_color_737373 = 2131099750;
        public static int baseframework_color_808080 = 2131099751;
        public static int baseframework_color_alpha = 2131099752;
        public static int baseframework_color_black = 2131099753;
        public static int baseframework_color_c1c1c1 = 2131099754;
        public static int baseframework_color_ecc28f = 2131099755;
        public static int baseframework_color_ededed = 2131099756;
        public static int baseframework_color_f0f9ff = 2131099757;
        public static int baseframework_color_f2f2f2 = 2131099758;
        public static int baseframework_color_ff6600 = 2131099759;
        public static int baseframework_color_today_week = 2131099760;
        public static int baseframework_color_white = 2131099761;
        public static int baseframework_linescolor_dcdcdc = 2131099762;
        public static int black_333333 = 2131099771;
        public static int black_999999 = 2131099772;
        public static int bod_subject_selected = 2131099841;
        public static int colorAccent = 2131099885;
        public static int colorPrimary = 2131099886;
        public static int colorPrimaryDark = 2131099887;
        public static int gray_888888 = 2131100083;
        public static int gray_999999 = 2131100084;
        public static int text_color = 2131100509;
        public static int text_tip_color = 2131100512;
        public static int view_line = 2131100527;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int baseframework_150dp = 2131165274;
        public static int baseframework_5dp = 2131165275;
        public static int baseframework_68dp = 2131165276;
        public static int baseframework_divider_lines_height = 2131165277;
        public static int baseframework_mainactivity_textsize_liveing = 2131165278;
    }

    public static final class drawable {
        private drawable() {
        }
        public static int baselive_icon_recording_v523 = 2131231196;
        public static int full_return_v522 = 2131231578;
        public static int full_v522 = 2131231579;

        public static int arrow_right_black = 2131230831;
        public static int back = 2131230929;
        public static int back_black = 2131230930;
        public static int baseapp_round_side_dialog_common_brown = 2131230931;
        public static int baseframework_about_us_down = 2131230933;
        public static int baseframework_about_us_icon = 2131230934;
        public static int baseframework_about_us_point = 2131230935;
        public static int baseframework_about_us_up = 2131230936;
        public static int baseframework_actionbarbase_back = 2131230937;
        public static int baseframework_arrow_down_v523 = 2131230938;
        public static int baseframework_arrow_up_v523 = 2131230939;
        public static int baseframework_attend_yes_icon_v522 = 2131230940;
        public static int baseframework_attention_default_v522 = 2131230941;
        public static int baseframework_attention_icon_v522 = 2131230942;
        public static int baseframework_attention_select_v522 = 2131230943;
        public static int baseframework_banner_bg_v522 = 2131230944;
        public static int baseframework_bg_btn_head_mater_shadow_v523 = 2131230945;
        public static int baseframework_bg_btn_head_mater_v523 = 2131230946;
        public static int baseframework_bg_btn_parent_shadow_v523 = 2131230947;
        public static int baseframework_bg_btn_parent_v523 = 2131230948;
        public static int baseframework_bg_btn_record_v523 = 2131230949;
        public static int baseframework_bg_btn_school_leader_shadow_v523 = 2131230950;
        public static int baseframework_bg_btn_school_leader_v523 = 2131230951;
        public static int baseframework_bg_btn_teacher_shadow_v523 = 2131230952;
        public static int baseframework_bg_btn_teacher_v523 = 2131230953;
        public static int baseframework_bg_button_blue = 2131230954;
        public static int baseframework_bg_top_person_center_v523 = 2131230955;
        public static int baseframework_bindthird_closed = 2131230956;
        public static int baseframework_bindthird_delete = 2131230957;
        public static int baseframework_bindthird_open = 2131230958;
        public static int baseframework_bindthird_qq = 2131230959;
        public static int baseframework_bindthird_wechat = 2131230960;
        public static int baseframework_bindthird_weibo = 2131230961;
        public static int baseframework_bod_attention_more = 2131230962;
        public static int baseframework_bod_bg = 2131230963;
        public static int baseframework_bod_bg_v523 = 2131230964;
        public static int baseframework_bod_selected = 2131230965;
        public static int baseframework_bod_selected_v522 = 2131230966;
        public static int baseframework_bod_unselected = 2131230967;
        public static int baseframework_bod_unselected_v522 = 2131230968;
        public static int baseframework_bootpage_one = 2131230969;
        public static int baseframework_bootpage_one_v522 = 2131230970;
        public static int baseframework_bootpage_three = 2131230971;
        public static int baseframework_bootpage_three_v522 = 2131230972;
        public static int baseframework_bootpage_two = 2131230973;
        public static int baseframework_bootpage_two_v522 = 2131230974;
        public static int baseframework_bottom_line_bg = 2131230975;
        public static int baseframework_bottom_line_bg_v522 = 2131230976;
        public static int baseframework_checkbox_normal_v522 = 2131230977;
        public static int baseframework_checkbox_off_v522 = 2131230978;
        public static int baseframework_checkbox_on_v522 = 2131230979;
        public static int baseframework_checkbox_pressed_v522 = 2131230980;
        public static int baseframework_checkbox_v522 = 2131230981;
        public static int baseframework_collect_icon_v522 = 2131230982;
        public static int baseframework_collect_unselect = 2131230983;
        public static int baseframework_color_alpha = 2131230984;
        public static int baseframework_course_num_icon_v522 = 2131230985;
        public static int baseframework_default_head = 2131230986;
        public static int baseframework_dialog_bg_shape = 2131230987;
        public static int baseframework_dotted_line = 2131230988;
        public static int baseframework_download_icon_v522 = 2131230989;
        public static int baseframework_famous_teacher_icon_v522 = 2131230990;
        public static int baseframework_go_icon_v522 = 2131230991;
        public static int baseframework_history_clear_v522 = 2131230992;
        public static int baseframework_history_clear_v523 = 2131230993;
        public static int baseframework_home_add_custom_plan = 2131230994;
        public static int baseframework_home_add_custom_schedule_top_exten = 2131230995;
        public static int baseframework_home_address_v522 = 2131230996;
        public static int baseframework_home_address_white_v522 = 2131230997;
        public static int baseframework_home_bg = 2131230998;
        public static int baseframework_home_calendar_v522 = 2131230999;
        public static int baseframework_home_circle_end = 2131231000;
        public static int baseframework_home_circle_live_start = 2131231001;
        public static int baseframework_home_circle_not_start = 2131231002;
        public static int baseframework_home_circle_start = 2131231003;
        public static int baseframework_home_custom_icon_v522 = 2131231004;
        public static int baseframework_home_day_selected_v522 = 2131231006;
        public static int baseframework_home_selected = 2131231007;
        public static int baseframework_home_selected_v522 = 2131231008;
        public static int baseframework_home_teacher_head_v522 = 2131231009;
        public static int baseframework_home_teacher_head_white_v522 = 2131231010;
        public static int baseframework_home_unselected = 2131231011;
        public static int baseframework_home_unselected_v522 = 2131231012;
        public static int baseframework_homework_selected_v522 = 2131231013;
        public static int baseframework_homework_unselected_v522 = 2131231014;
        public static int baseframework_icon_capture_v523 = 2131231015;
        public static int baseframework_icon_delete_blue_v523 = 2131231016;
        public static int baseframework_icon_full_screen_v523 = 2131231017;
        public static int baseframework_icon_message_v523 = 2131231018;
        public static int baseframework_icon_mute_v523 = 2131231019;
        public static int baseframework_icon_record_ing_v523 = 2131231020;
        public static int baseframework_icon_record_v523 = 2131231021;
        public static int baseframework_icon_record_white_v523 = 2131231022;
        public static int baseframework_icon_scanner = 2131231023;
        public static int baseframework_icon_scanner_v522 = 2131231024;
        public static int baseframework_icon_share_blue_v523 = 2131231025;
        public static int baseframework_icon_voice_v523 = 2131231026;
        public static int baseframework_last_month_v522 = 2131231027;
        public static int baseframework_last_week_icon_v522 = 2131231028;
        public static int baseframework_last_year_v522 = 2131231029;
        public static int baseframework_lecture_icon_v522 = 2131231030;
        public static int baseframework_loading4 = 2131231031;
        public static int baseframework_local_module_message_2001 = 2131231032;
        public static int baseframework_local_module_realtime_4002 = 2131231033;
        public static int baseframework_local_module_schedule_1003 = 2131231034;
        public static int baseframework_local_module_schedule_5001 = 2131231035;
        public static int baseframework_local_module_schedule_6001 = 2131231036;
        public static int baseframework_local_module_schedule_7411 = 2131231037;
        public static int baseframework_local_module_schedule_7412 = 2131231038;
        public static int baseframework_local_module_schedule_7413 = 2131231039;
        public static int baseframework_local_module_schedule_p201 = 2131231040;
        public static int baseframework_local_module_schedule_s101 = 2131231041;
        public static int baseframework_local_module_viptag = 2131231042;
        public static int baseframework_logactivity_log_up = 2131231043;
        public static int baseframework_main_me_set_blackpicture = 2131231044;
        public static int baseframework_main_time_line = 2131231045;
        public static int baseframework_main_topview_background = 2131231046;
        public static int baseframework_main_voice_selected = 2131231047;
        public static int baseframework_mainactiivty_tv_roundbg = 2131231048;
        public static int baseframework_mainactivity_background = 2131231049;
        public static int baseframework_mainactivity_day_background_schedule = 2131231050;
        public static int baseframework_mainactivity_foward_background_schedule = 2131231051;
        public static int baseframework_mainactivity_history_background_schedule = 2131231052;
        public static int baseframework_mainactivity_immeditly_background_schedule = 2131231053;
        public static int baseframework_mainactivity_member_classmate = 2131231054;
        public static int baseframework_mainactivity_member_garde = 2131231055;
        public static int baseframework_mainactivity_member_selfname = 2131231056;
        public static int baseframework_mainactivity_openvoice = 2131231057;
        public static int baseframework_mainactivity_schedule_no_start = 2131231058;
        public static int baseframework_mainactivity_selectedday_background_schedule = 2131231059;
        public static int baseframework_mainactivity_selfstudy_background_schedule = 2131231060;
        public static int baseframework_mainactivity_slid_huangguan = 2131231061;
        public static int baseframework_mainactivity_stopvoice = 2131231062;
        public static int baseframework_mainactivity_top_txt = 2131231063;
        public static int baseframework_mainactivity_zhiboing_background_schedule = 2131231064;
        public static int baseframework_membership_bottom = 2131231065;
        public static int baseframework_membership_center = 2131231066;
        public static int baseframework_membership_top = 2131231067;
        public static int baseframework_membership_topgrey = 2131231068;
        public static int baseframework_micro_courses_icon_v522 = 2131231069;
        public static int baseframework_mine_about = 2131231070;
        public static int baseframework_mine_about_v522 = 2131231071;
        public static int baseframework_mine_attention = 2131231072;
        public static int baseframework_mine_collect = 2131231073;
        public static int baseframework_mine_conference = 2131231074;
        public static int baseframework_mine_divider_v522 = 2131231075;
        public static int baseframework_mine_download = 2131231076;
        public static int baseframework_mine_help = 2131231077;
        public static int baseframework_mine_help_v522 = 2131231078;
        public static int baseframework_mine_history = 2131231079;
        public static int baseframework_mine_history_v522 = 2131231080;
        public static int baseframework_mine_notes = 2131231081;
        public static int baseframework_mine_right_arrow_v522 = 2131231082;
        public static int baseframework_mine_selected = 2131231083;
        public static int baseframework_mine_selected_v522 = 2131231084;
        public static int baseframework_mine_unselected = 2131231085;
        public static int baseframework_mine_unselected_v522 = 2131231086;
        public static int baseframework_neterror_img = 2131231087;
        public static int baseframework_next_month_v522 = 2131231088;
        public static int baseframework_next_week_icon_v522 = 2131231089;
        public static int baseframework_next_year_v522 = 2131231090;
        public static int baseframework_nodata_img = 2131231091;
        public static int baseframework_note_icon_v522 = 2131231092;
        public static int baseframework_notification_icon_v522 = 2131231093;
        public static int baseframework_notification_system_icon_v522 = 2131231094;
        public static int baseframework_open_courses_icon_v522 = 2131231097;
        public static int baseframework_pop_mainactivity_no_vip_bg = 2131231098;
        public static int baseframework_pop_mainactivity_no_vip_closed = 2131231099;
        public static int baseframework_pop_mainactivity_no_vip_opend = 2131231100;
        public static int baseframework_popup_close_icon_v522 = 2131231101;
        public static int baseframework_progressbar = 2131231102;
        public static int baseframework_quality_courses_icon_v522 = 2131231103;
        public static int baseframework_right_arrow = 2131231104;
        public static int baseframework_round_side_dialog_common_white = 2131231105;
        public static int baseframework_round_side_dialog_common_white_v522 = 2131231106;
        public static int baseframework_scale_side_dialog_common_white = 2131231107;
        public static int baseframework_schedule_choose_week_bottom_tag = 2131231108;
        public static int baseframework_schedule_choose_week_num = 2131231109;
        public static int baseframework_schedule_current_week_choose_bg = 2131231110;
        public static int baseframework_school_activity_icon_v522 = 2131231111;
        public static int baseframework_search_clear_icon = 2131231112;
        public static int baseframework_search_icon = 2131231113;
        public static int baseframework_search_white_v522 = 2131231114;
        public static int baseframework_select_down_blue_v522 = 2131231115;
        public static int baseframework_select_down_gray_v522 = 2131231116;
        public static int baseframework_select_grade_down_v522 = 2131231117;
        public static int baseframework_select_grade_up_v522 = 2131231118;
        public static int baseframework_select_repeat_cancel_v522 = 2131231119;
        public static int baseframework_select_repeat_close_v522 = 2131231120;
        public static int baseframework_select_repeat_confirm_v522 = 2131231121;
        public static int baseframework_server_set_bg = 2131231122;
        public static int baseframework_server_set_btn_bg = 2131231123;
        public static int baseframework_server_set_close = 2131231124;
        public static int baseframework_server_set_et_bg = 2131231125;
        public static int baseframework_slide_icon_help_v523 = 2131231126;
        public static int baseframework_slide_icon_setting_v523 = 2131231127;
        public static int baseframework_slide_icon_switch_identity_v523 = 2131231128;
        public static int baseframework_slide_icon_watch_image_v523 = 2131231129;
        public static int baseframework_slide_icon_watch_playback_v523 = 2131231130;
        public static int baseframework_slide_icon_watch_record_v523 = 2131231131;
        public static int baseframework_slidmeun_aboutus = 2131231132;
        public static int baseframework_slidmeun_bindthirdaccount = 2131231133;
        public static int baseframework_slidmeun_cleanmenory = 2131231134;
        public static int baseframework_slidmeun_logout_background = 2131231135;
        public static int baseframework_slidmeun_myvip = 2131231136;
        public static int baseframework_slidmeun_remindattention = 2131231137;
        public static int baseframework_slidmeun_safeaccount = 2131231138;
        public static int baseframework_slidmeun_setting = 2131231139;
        public static int baseframework_slidmeun_setting_v522 = 2131231140;
        public static int baseframework_study_delete_v522 = 2131231141;
        public static int baseframework_study_filter_v522 = 2131231142;
        public static int baseframework_subject_selected = 2131231143;
        public static int baseframework_subject_unselected = 2131231144;
        public static int baseframework_teacher_attention_bg_v522 = 2131231145;
        public static int baseframework_time_end_v522 = 2131231146;
        public static int baseframework_timeline_conference_left = 2131231147;
        public static int baseframework_timeline_conference_right = 2131231148;
        public static int baseframework_timeline_course_left = 2131231149;
        public static int baseframework_timeline_course_right = 2131231150;
        public static int baseframework_timeline_icon_course_type = 2131231151;
        public static int baseframework_timeline_icon_place = 2131231152;
        public static int baseframework_timeline_icon_time = 2131231153;
        public static int baseframework_timeline_icon_user = 2131231154;
        public static int baseframework_timeline_start_bg = 2131231155;
        public static int baseframework_timeline_teach_class = 2131231156;
        public static int baseframework_timeline_teach_live = 2131231157;
        public static int baseframework_tips_address_v522 = 2131231158;
        public static int baseframework_tips_classroom_v522 = 2131231159;
        public static int baseframework_tips_know_v522 = 2131231160;
        public static int baseframework_tips_time_v522 = 2131231161;
        public static int baseframework_top_img_01_v523 = 2131231162;
        public static int baseframework_top_img_02_v523 = 2131231163;
        public static int baseframework_top_img_03_v523 = 2131231164;
        public static int baseframework_top_img_04_v523 = 2131231165;
        public static int baseframework_top_img_05_v523 = 2131231166;
        public static int baseframework_vip_begin_open_round_bg = 2131231168;
        public static int baseframework_vip_can_readmodel_bg = 2131231169;
        public static int baseframework_vip_can_use_model_tag = 2131231170;
        public static int baseframework_vip_card_haveselected = 2131231171;
        public static int baseframework_vip_card_noselected = 2131231172;
        public static int baseframework_vip_openvip_background = 2131231173;
        public static int baseframework_vip_pay_type_selected = 2131231174;
        public static int baseframework_vip_pay_type_wx = 2131231175;
        public static int baseframework_vip_pay_type_wx_history_small = 2131231176;
        public static int baseframework_vip_pay_type_yl = 2131231177;
        public static int baseframework_vip_pay_type_yl_history_small = 2131231178;
        public static int baseframework_vip_pay_type_zfb = 2131231179;
        public static int baseframework_vip_pay_type_zfb_history_small = 2131231180;
        public static int baseframework_vip_recharge_card_selected = 2131231181;
        public static int baseframework_vip_recharge_card_unselected = 2131231182;
        public static int baseframework_vip_recharge_selected = 2131231183;
        public static int baseframework_vip_recharge_unselected = 2131231184;
        public static int baseframework_vip_reorderbegin_open_round_bg = 2131231185;
        public static int baseframework_vote_icon_v522 = 2131231186;
        public static int baseframework_vote_list_icon_v522 = 2131231187;
        public static int baseframework_wekk_table_next_week = 2131231188;
        public static int baseframework_wekk_table_up_week = 2131231189;
        public static int baseframework_welcome_bg = 2131231190;
        public static int baseframework_welcome_empty_bg = 2131231191;
        public static int baseframework_welcome_icon = 2131231192;
        public static int baseframework_welcome_text = 2131231193;
        public static int beseframework_home_bg_v522 = 2131231199;
        public static int beseframework_main_top_bg_v523_bg = 2131231200;
        public static int beseframework_main_top_message_v523 = 2131231201;
        public static int beseframework_main_top_search_v523 = 2131231202;
        public static int beseframework_main_top_tip1_v523 = 2131231203;
        public static int beseframework_main_top_tip2_v523 = 2131231204;
        public static int beseframework_main_top_tip3_v523 = 2131231205;
        public static int beseframework_mine_bg_v522 = 2131231206;
        public static int bg_color_blue_v5 = 2131231209;
        public static int bg_et_f5f5f5_corner_5dp = 2131231215;
        public static int bg_search_10dp = 2131231223;
        public static int bg_search_20dp = 2131231224;
        public static int bg_search_default = 2131231225;
        public static int bg_white_corner = 2131231227;
        public static int btn_check_box_off = 2131231240;
        public static int btn_check_box_on = 2131231241;
        public static int download_pause = 2131231323;
        public static int download_start = 2131231324;
        public static int ic_arrow_drop_down_white_24dp = 2131231632;
        public static int ic_arrow_drop_down_white_24dp_v522 = 2131231633;
        public static int ic_arrow_drop_up_white_24dp = 2131231634;
        public static int ic_arrow_drop_up_white_24dp_v522 = 2131231635;
        public static int ic_arrow_right_v4 = 2131231636;
        public static int ic_browse_v523 = 2131231656;
        public static int ic_calendar_v523 = 2131231659;
        public static int ic_collect_v523 = 2131231676;
        public static int ic_launcher_background = 2131231728;
        public static int ic_living_v523 = 2131231730;
        public static int ic_page_indicator = 2131231756;
        public static int ic_page_indicator_focused = 2131231757;
        public static int ic_res_excel = 2131231791;
        public static int ic_res_html = 2131231793;
        public static int ic_res_music = 2131231795;
        public static int ic_res_other = 2131231797;
        public static int ic_res_pdf = 2131231799;
        public static int ic_res_photo = 2131231801;
        public static int ic_res_ppt = 2131231803;
        public static int ic_res_txt = 2131231805;
        public static int ic_res_video = 2131231807;
        public static int ic_res_word = 2131231809;
        public static int ic_screen_shot_v523 = 2131231817;
        public static int ic_see_record_bod_v523 = 2131231818;
        public static int ic_slide_top_bg_v523 = 2131231819;
        public static int ic_sreening_v523 = 2131231823;
        public static int ic_switch_status_v523 = 2131231827;
        public static int ic_thumb_up_v523 = 2131231829;
        public static int ic_videotape_v523 = 2131231832;
        public static int icon_back_white_v5 = 2131231847;
        public static int icon_collect_white = 2131231866;
        public static int icon_person_white = 2131231907;
        public static int icon_qrcode = 2131231911;
        public static int icon_time_white = 2131231928;
        public static int inset_recyclerview_divider = 2131231995;
        public static int shadow_bottom_table = 2131232266;
        public static int shadow_bottom_table_v522 = 2131232267;
        public static int shape_downloading_pause = 2131232293;
        public static int shape_secret_bg = 2131232316;
        public static int shape_white_unselected = 2131232332;
        public static int tyjx_neterror_img = 2131232433;
    }

    public static final class id {
        private id() {
        }

        public static int action_settings = 2131296349;

        public static int albumImage = 2131296358;

        public static int album_layout = 2131296360;
        public static int app_video_box = 2131296379;
        public static int base_video_view = 2131296440;

        public static int bev_baseframework_item_main_expander_childitem_four = 2131296446;

        public static int bev_baseframework_item_main_expander_childitem_one = 2131296447;

        public static int bev_baseframework_item_main_expander_childitem_three = 2131296448;

        public static int bev_baseframework_item_main_expander_childitem_two = 2131296449;

        public static int bev_mainactivity_topgrideview_item = 2131296450;

        public static int bottomViewLayout = 2131296461;
        public static int bt_baseframework_dialog_common_view_delete = 2131296480;

        public static int bt_baseframework_dialog_common_view_makesure = 2131296481;

        public static int bt_homework = 2131296486;
        public static int btn_baseframework_serverset_confirm = 2131296495;
        public static int calendarLayout = 2131296530;
        public static int calendarView = 2131296531;
        public static int card = 2131296543;
        public static int cardview = 2131296544;
        public static int cb_baseframework_activity_mainactivity_voiceplay = 2131296547;
        public static int cb_downloaded = 2131296548;
        public static int centre = 2131296554;
        public static int cf_smartrefresh_listview_footerview = 2131296555;
        public static int ch_smartrefresh_listview_headview = 2131296560;
        public static int civ_baseframework_bindthird_childitem_headview = 2131296583;

        public static int civ_baseframework_mainactivity_headpicture = 2131296584;

        public static int civ_baseframework_slidmenu_headpicture = 2131296585;

        public static int civ_head = 2131296587;
        public static int civ_head_right = 2131296589;
        public static int cl_bodplay_root = 2131296593;
        public static int cl_download_title = 2131296603;
        public static int cl_downloaded = 2131296604;
        public static int cl_downloading_top = 2131296605;
        public static int cl_intro = 2131296611;
        public static int cl_live_play = 2131296613;
        public static int cl_option = 2131296621;
        public static int cl_root = 2131296631;
        public static int cl_slide_tab = 2131296632;
        public static int cl_title = 2131296636;
        public static int convenient_banner = 2131296671;

        public static int ctv_baseframework_activity_bootpage_activity_pager_viewone = 2131296710;

        public static int ctv_baseframework_activity_bootpage_activity_pager_viewthree = 2131296711;

        public static int ctv_baseframework_activity_bootpage_activity_pager_viewtwo = 2131296712;

        public static int ctv_baseframework_activity_bootpage_three_enter = 2131296713;

        public static int ctv_baseframework_activity_more_schedule = 2131296714;

        public static int ctv_baseframework_item_vip_membercharge_card_type_item_parentbg = 2131296715;

        public static int cv_bottom = 2131296722;
        public static int cv_cover = 2131296723;
        public static int cv_head = 2131296724;
        public static int cv_middle = 2131296725;
        public static int cv_top = 2131296726;
        public static int daniu_video_view = 2131296727;
        public static int day = 2131296730;
        public static int divider = 2131296761;

        public static int dl_baseframework_mainactivity_drawer_layout = 2131296762;
        public static int dl_local_side__school_activity = 2131296763;
        public static int edt_search = 2131296795;

        public static int el_baseframework_activity_mainactivity_emptyview = 2131296797;

        public static int el_baseframework_actvivity_week_table_rootview = 2131296798;

        public static int el_baseframework_vip_memberrecharge_error_view = 2131296799;

        public static int el_baseframework_vip_membership_error_view = 2131296800;

        public static int el_smartrefresh_listview_errorview = 2131296801;
        public static int empty_view = 2131296810;
        public static int empty_view_list = 2131296813;
        public static int et_add_custom_name = 2131296830;
        public static int et_address = 2131296831;

        public static int et_baseframework_serverset_ip = 2131296835;

        public static int et_baseframework_serverset_port = 2131296836;

        public static int et_baseframework_serverset_virtualdir = 2131296837;
        public static int et_ip = 2131296844;
        public static int et_title = 2131296856;

        public static int ff_baseframework_actionbarbase_rightview = 2131296871;

        public static int ff_baseframework_item_schedule_content_parentview = 2131296872;

        public static int fl_baseapp_pop_schedule_choose_week = 2131296889;

        public static int fl_baseframework_dialog_common_view_contentlayout = 2131296890;

        public static int fl_baseframework_item_schedule_content_rootview = 2131296891;

        public static int fl_baseframework_item_schedule_one_course_topwhite = 2131296892;

        public static int fl_baseframework_item_schedule_seven = 2131296893;

        public static int fl_baseframework_item_schedule_six = 2131296894;

        public static int fl_baseframework_item_schedule_weektable_topwhite = 2131296895;

        public static int fl_baseframework_mainactivity = 2131296896;

        public static int fl_baseframework_pop_parper_tips_parentview = 2131296897;

        public static int fl_baseframework_slidmenu_headparent = 2131296898;
        public static int fl_bg = 2131296899;
        public static int fl_container = 2131296901;

        public static int fl_slide_local_mainactivity = 2131296905;
        public static int fl_top_bar = 2131296907;
        public static int guideline2 = 2131296972;

        public static int gv_baseapp_pop_schedule_choose_week = 2131296976;

        public static int gv_baseframework_activity_week_table_schedule_title = 2131296977;

        public static int gv_baseframework_vip_membercharge_card_type = 2131296978;

        public static int gv_baseframework_week_timetable_schedule = 2131296979;

        public static int gv_baseframework_week_timetable_title = 2131296980;
        public static int hiv_about = 2131296994;
        public static int hiv_conference = 2131296995;
        public static int hiv_download = 2131296996;
        public static int hiv_note = 2131296997;
        public static int hiv_system = 2131296998;
        public static int hiv_track = 2131296999;
        public static int hiv_vote = 2131297000;
        public static int horizontalScrollView_subject = 2131297007;
        public static int hour = 2131297009;
        public static int hvd_video = 2131297014;
        public static int id_downloading_check_box = 2131297023;
        public static int id_downloading_download_progress_bar = 2131297024;
        public static int id_downloading_operate_btn = 2131297025;
        public static int id_downloading_received_progress_num = 2131297026;
        public static int id_downloading_res_name = 2131297027;
        public static int id_downloading_res_type_img = 2131297028;
        public static int id_home_item_forward_icon = 2131297029;
        public static int id_home_item_text = 2131297030;
        public static int imageView2 = 2131297040;
        public static int imageView3 = 2131297041;
        public static int imageView4 = 2131297042;
        public static int imageView5 = 2131297043;

        public static int include_baseframework_item_schdule_content_five = 2131297067;

        public static int include_baseframework_item_schdule_content_four = 2131297068;

        public static int include_baseframework_item_schdule_content_one = 2131297069;

        public static int include_baseframework_item_schdule_content_seven = 2131297070;

        public static int include_baseframework_item_schdule_content_six = 2131297071;

        public static int include_baseframework_item_schdule_content_three = 2131297072;

        public static int include_baseframework_item_schdule_content_two = 2131297073;
        public static int iv_add_custom_plan = 2131297106;
        public static int iv_address = 2131297109;

        public static int iv_app = 2131297111;

        public static int iv_attention = 2131297113;

        public static int iv_back = 2131297119;

        public static int iv_baseappframework_fragment_basic_slidemeun_huangguan = 2131297120;

        public static int iv_baseframewor_activity_bootpage_one = 2131297121;

        public static int iv_baseframewor_activity_bootpage_three = 2131297122;

        public static int iv_baseframewor_activity_bootpage_two = 2131297123;

        public static final int iv_baseframework_actionbarbase_leftbackimg = 2131297124;

        public static int iv_baseframework_actionbarbase_rightimg = 2131297125;

        public static int iv_baseframework_activity_mainactivity_schoolname = 2131297126;

        public static int iv_baseframework_activity_mainactivity_topbg = 2131297127;

        public static final int iv_baseframework_activity_week_table_next_week = 2131297128;

        public static final int iv_baseframework_activity_week_table_up_week = 2131297129;

        public static int iv_baseframework_bindthird_childitem_delete = 2131297130;

        public static int iv_baseframework_bindthird_groupitem_bindtype = 2131297131;

        public static int iv_baseframework_bindthird_groupitem_openstate = 2131297132;

        public static int iv_baseframework_desktop_bottom_content_lefttoptag = 2131297133;

        public static int iv_baseframework_error_view_errorimg = 2131297134;

        public static int iv_baseframework_item_main_bottom_content_lefttopfour = 2131297135;

        public static int iv_baseframework_item_main_bottom_content_lefttopone = 2131297136;

        public static int iv_baseframework_item_main_bottom_content_lefttopthree = 2131297137;

        public static int iv_baseframework_item_main_bottom_content_lefttoptwo = 2131297138;

        public static int iv_baseframework_item_slid_setting_rightimg = 2131297139;

        public static int iv_baseframework_pop_no_open_vip_closed = 2131297140;

        public static int iv_baseframework_pop_no_open_vip_opened = 2131297141;

        public static int iv_baseframework_serverset_right_back = 2131297142;

        public static int iv_baseframework_view_desktop_bottom_icon = 2131297143;

        public static int iv_baseframework_vip_model_model_img = 2131297144;
        public static int iv_bg = 2131297145;
        public static int iv_bg_left = 2131297146;
        public static int iv_bg_right = 2131297147;
        public static int iv_calendar = 2131297153;
        public static int iv_close = 2131297160;
        public static int iv_collect = 2131297167;
        public static int iv_cover = 2131297177;

        public static int iv_cover_shadow = 2131297178;
        public static int iv_custom = 2131297179;

        public static int iv_day_selected = 2131297180;

        public static int iv_delete = 2131297183;

        public static int iv_divider_note = 2131297187;

        public static int iv_downloaded_file_type = 2131297189;

        public static int iv_famous_teacher_icon = 2131297195;

        public static int iv_fav = 2131297196;

        public static int iv_filter = 2131297200;

        public static int iv_full = 2131297206;
        public static final int iv_full_screen = 2131297208;

        public static int iv_go = 2131297210;
        public static int iv_head = 2131297212;

        public static int iv_home_scanner = 2131297216;

        public static int iv_icon = 2131297221;
        public static int iv_img = 2131297228;

        public static int iv_last_month = 2131297233;
        public static int iv_last_year = 2131297234;
        public static int iv_lecture_icon = 2131297236;

        public static int iv_left = 2131297237;

        public static int iv_left_back = 2131297238;
        public static int iv_live_flag = 2131297241;

        public static int iv_message = 2131297254;

        public static int iv_micro_course_icon = 2131297255;

        public static int iv_more = 2131297258;

        public static int iv_next_month = 2131297259;

        public static int iv_next_year = 2131297260;

        public static int iv_notification = 2131297263;

        public static int iv_open_course_icon = 2131297266;

        public static int iv_person = 2131297270;

        public static int iv_record = 2131297287;
        public static int iv_reset = 2131297289;

        public static int iv_right_arrow = 2131297294;
        public static int iv_scanner = 2131297296;
        public static int iv_school_activity_icon = 2131297297;
        public static int iv_search = 2131297299;
        public static int iv_search_clear = 2131297300;
        public static int iv_see_num = 2131297304;
        public static int iv_select = 2131297305;
        public static int iv_share = 2131297310;
        public static int iv_state = 2131297314;
        public static int iv_subject = 2131297316;
        public static int iv_time = 2131297331;
        public static int iv_time_end = 2131297332;
        public static int iv_time_line = 2131297333;
        public static int iv_tip_1 = 2131297334;
        public static int iv_tip_3 = 2131297335;
        public static int iv_top_extend = 2131297339;
        public static int iv_welcome_text = 2131297349;
        public static int layBox = 2131297368;

        public static int layoutContainer = 2131297370;
        public static int layout_search_history = 2131297373;
        public static int left = 2131297375;
        public static int line = 2131297383;
        public static int linearLayout = 2131297387;
        public static int listPlayContainer = 2131297392;
        public static int listView = 2131297393;
        public static int ll_about = 2131297410;
        public static int ll_adjust_password = 2131297414;

        public static int ll_baseframework_activity_week_table_schedule = 2131297418;

        public static final int ll_baseframework_activity_week_table_week_number_titleparent = 2131297419;

        public static int ll_baseframework_bindthird_childitem_normalview = 2131297420;

        public static int ll_baseframework_bindthird_groupitem_openview = 2131297421;

        public static int ll_baseframework_dialog_common_view_rootview = 2131297422;

        public static int ll_baseframework_item_schdule_weektable_jieci_parentview = 2131297423;

        public static int ll_baseframework_item_schedule_content_playing_toptag = 2131297424;

        public static int ll_baseframework_item_vip_membercharge_card_type_item_cardmoneybg = 2131297425;

        public static int ll_baseframework_pop_no_open_vip_parentview = 2131297426;

        public static int ll_baseframework_view_desktop_bottom_content = 2131297427;

        public static int ll_baseframework_vip_historical_order_descview = 2131297428;

        public static int ll_baseframework_vip_historical_order_repay = 2131297429;

        public static int ll_baseframework_vip_membership_topview = 2131297430;
        public static int ll_bottom = 2131297431;
        public static int ll_clear_storage = 2131297435;
        public static int ll_container1 = 2131297438;
        public static int ll_content = 2131297439;
        public static int ll_mainactivity_immeditly_viewlayout = 2131297459;
        public static int ll_quality = 2131297469;
        public static int ll_screen = 2131297474;
        public static int ll_search = 2131297476;

        public static int ll_smartrefresh_listview_parentview = 2131297479;
        public static int ll_time = 2131297483;
        public static int ll_time_picker = 2131297484;
        public static int ll_top = 2131297487;
        public static int ll_week = 2131297494;

        public static int lv_baseframework_basic_slidemenu = 2131297501;

        public static int lv_baseframework_error_view_error = 2131297502;

        public static int lv_baseframework_vip_membership_content_model_list = 2131297503;

        public static int lv_smartrefresh_listview_listview = 2131297506;
        public static int mConsRoot = 2131297508;

        public static int main_scrollview = 2131297510;
        public static int material_tablayout = 2131297528;
        public static int min = 2131297543;
        public static int month = 2131297561;

        public static int mswgv_baseframework_activity_week_table_schedule = 2131297573;

        public static int mswlv_baseframework_activity_schedule_jieci = 2131297574;

        public static int mswlv_baseframework_activity_week_table_jieci = 2131297575;

        public static int mtv_content = 2131297599;

        public static int mtv_title = 2131297601;
        public static int nine_grid_view = 2131297618;
        public static int ns_grade = 2131297631;
        public static int ns_subject = 2131297632;
        public static int playIcon = 2131297689;

        public static int progress_bar_search = 2131297701;
        public static int rb = 2131297780;

        public static int rb_baseframework_vip_membercharge_paytype_wx = 2131297782;

        public static int rb_baseframework_vip_membercharge_paytype_yl = 2131297783;

        public static int rb_baseframework_vip_membercharge_paytype_zfb = 2131297784;
        public static int recommand_mic = 2131297799;
        public static int recommand_open = 2131297800;
        public static int recommand_school_activity = 2131297801;
        public static int recommand_teacher_class = 2131297802;

        public static int rg_baseframework_vip_membercharge_paytype = 2131297831;
        public static int right = 2131297836;

        public static int rl_baseframework_cleanactivity_clean_cache = 2131297854;

        public static int rl_baseframework_cleanactivity_clean_download = 2131297855;

        public static int rl_baseframework_mainactivity_topview = 2131297856;

        public static int rl_downloading_root = 2131297862;
        public static int rl_head = 2131297865;
        public static int rl_search = 2131297870;
        public static int root_layout = 2131297879;
        public static int rv_course = 2131297893;
        public static int rv_course_list = 2131297894;
        public static int rv_day_list = 2131297895;
        public static int rv_downloaded = 2131297896;
        public static int rv_downloading = 2131297897;
        public static int rv_filter_list = 2131297898;

        public static int rv_heads = 2131297900;

        public static int rv_list = 2131297902;

        public static int rv_subject_type = 2131297908;

        public static int rv_teacher_head_list = 2131297910;

        public static int scrollview = 2131297933;

        public static int search_recyclerview = 2131297942;

        public static int search_refreshLayout = 2131297943;
        public static int search_view = 2131297946;
        public static int second = 2131297948;

        public static int self_study_class = 2131297957;

        public static int srl_course = 2131298005;

        public static int srl_list = 2131298007;

        public static int srl_smartrefresh_listview_smartview = 2131298009;
        public static int srl_time_line = 2131298010;
        public static int stv_attention = 2131298025;
        public static int stv_bg = 2131298026;
        public static int stv_bg_bottom = 2131298027;
        public static int stv_bg_top = 2131298028;
        public static int stv_bottom = 2131298029;
        public static int stv_bottom_line = 2131298030;
        public static int stv_class_no = 2131298032;
        public static int stv_confirm = 2131298033;

        public static int stv_delete = 2131298036;
        public static int stv_enter = 2131298037;

        public static int stv_grade_name = 2131298039;
        public static int stv_zenreren_web = 2131298040;

        public static int stv_live = 2131298042;

        public static int stv_name = 2131298043;
        public static int stv_ok = 2131298044;

        public static int stv_privacy_policy = 2131298045;
        public static int stv_quality = 2131298046;
        public static int stv_red_dot = 2131298047;
        public static int stv_reset = 2131298048;
        public static int stv_screen = 2131298049;
        public static int stv_select = 2131298050;
        public static int stv_state = 2131298052;
        public static int stv_status = 2131298053;
        public static int stv_subject = 2131298054;
        public static int stv_title = 2131298056;
        public static int stv_top = 2131298057;
        public static int stv_top_bg = 2131298058;
        public static int stv_update = 2131298059;

        public static int stv_user_protocol = 2131298060;
        public static int stv_which_course = 2131298061;
        public static int superTextView = 2131298066;
        public static int sv = 2131298071;

        public static int swipe_menu_layout = 2131298078;

        public static int switch_eye = 2131298081;
        public static int tab_layout = 2131298089;

        public static int textView3 = 2131298126;

        public static int time_wheel_layout = 2131298150;
        public static int title = 2131298152;
        public static int titleLayout = 2131298154;
        public static int tl_2 = 2131298158;
        public static int tlv = 2131298160;

        public static int top_view = 2131298169;

        public static int tv_0 = 2131298212;

        public static int tv_1 = 2131298213;

        public static int tv_2 = 2131298214;

        public static int tv_3 = 2131298215;

        public static int tv_4 = 2131298217;

        public static int tv_5 = 2131298218;

        public static int tv_6 = 2131298219;
        public static int tv_about = 2131298220;
        public static int tv_address = 2131298228;
        public static int tv_adjust_password = 2131298229;
        public static int tv_agree = 2131298230;
        public static int tv_app_name = 2131298236;
        public static int tv_app_version = 2131298237;
        public static int tv_attention = 2131298240;

        public static int tv_attention_num = 2131298241;

        public static int tv_attention_num_str = 2131298242;

        public static int tv_authentication_activity_txt_activty = 2131298252;

        public static int tv_baseapp_item_scbedule_content_coursename = 2131298258;

        public static int tv_baseapp_item_scbedule_content_isplaying = 2131298259;

        public static int tv_baseapp_item_scbedule_selected_day = 2131298260;

        public static int tv_baseapp_item_schedule_choose_week_bottomtag = 2131298261;

        public static int tv_baseapp_item_schedule_choose_week_num = 2131298262;

        public static int tv_baseframework_about_us_app_edition = 2131298263;

        public static int tv_baseframework_about_us_privacy_policy = 2131298264;

        public static int tv_baseframework_about_us_terems_of_us = 2131298265;

        public static int tv_baseframework_actionbarbase_centerbartxt = 2131298266;

        public static int tv_baseframework_actionbarbase_righttxt = 2131298267;

        public static int tv_baseframework_activity_mainactivity_classname = 2131298268;

        public static int tv_baseframework_activity_mainactivity_membername = 2131298269;

        public static int tv_baseframework_activity_week_table_monthtxt = 2131298270;

        public static int tv_baseframework_activity_week_table_week_intro = 2131298271;

        public static int tv_baseframework_activity_week_table_week_number = 2131298272;

        public static int tv_baseframework_bindthird_childitem_addaccount = 2131298273;

        public static int tv_baseframework_bindthird_childitem_nickname = 2131298274;

        public static int tv_baseframework_bindthird_groupitem_bindstate = 2131298275;

        public static int tv_baseframework_bindthird_groupitem_bindtypename = 2131298276;

        public static int tv_baseframework_cleanactivity_clean_cache = 2131298277;

        public static int tv_baseframework_cleanactivity_clean_download = 2131298278;

        public static int tv_baseframework_dialog_common_view_titleview = 2131298279;

        public static int tv_baseframework_dialog_common_with_textview_contenttxt = 2131298280;

        public static int tv_baseframework_error_view_errorflag = 2131298281;

        public static int tv_baseframework_error_view_errorrefresh = 2131298282;

        public static int tv_baseframework_item_main_expander_groupitem_title = 2131298283;

        public static int tv_baseframework_item_schdule_content_order = 2131298284;

        public static int tv_baseframework_item_schdule_weektable_jieci = 2131298285;

        public static int tv_baseframework_item_schdule_weektable_jiecimortype = 2131298286;

        public static int tv_baseframework_item_slid_setting_cachesize = 2131298287;

        public static int tv_baseframework_item_slid_setting_content = 2131298288;

        public static int tv_baseframework_item_slide_meun = 2131298289;

        public static int tv_baseframework_item_vip_membercharge_card_type_item_cardmoney = 2131298290;

        public static int tv_baseframework_item_vip_membercharge_card_type_item_cardtype = 2131298291;

        public static int tv_baseframework_item_vip_membercharge_card_type_item_moneytype = 2131298292;

        public static int tv_baseframework_item_vip_membercharge_card_type_item_youxiaoqi = 2131298293;

        public static int tv_baseframework_item_vip_membercharge_card_type_item_yuanjia = 2131298294;

        public static int tv_baseframework_mainmodule_content_attention_count = 2131298295;

        public static int tv_baseframework_pop_parper_tips_classroom = 2131298296;

        public static int tv_baseframework_pop_parper_tips_cousername = 2131298297;

        public static int tv_baseframework_pop_parper_tips_cousertime = 2131298298;

        public static int tv_baseframework_pop_parper_tips_teachername = 2131298299;

        public static int tv_baseframework_slidemenu_logout = 2131298300;

        public static int tv_baseframework_slidmenu_classname = 2131298301;

        public static int tv_baseframework_slidmenu_nickname = 2131298302;

        public static int tv_baseframework_view_desktop_bottom_module_name = 2131298303;

        public static int tv_baseframework_vip_historical_order_countdown = 2131298304;

        public static int tv_baseframework_vip_historical_order_order_state = 2131298305;

        public static int tv_baseframework_vip_historical_order_ordernumber = 2131298306;

        public static int tv_baseframework_vip_historical_order_pay_state = 2131298307;

        public static int tv_baseframework_vip_historical_order_recharge = 2131298308;

        public static int tv_baseframework_vip_historical_order_recharge_cardtype = 2131298309;

        public static int tv_baseframework_vip_historical_order_reorderbegin = 2131298310;

        public static int tv_baseframework_vip_historical_order_time_for_order = 2131298311;

        public static int tv_baseframework_vip_membercharge_look_serviceagreement = 2131298312;

        public static int tv_baseframework_vip_membercharge_openvip = 2131298313;

        public static int tv_baseframework_vip_membership_content_can_use = 2131298314;

        public static int tv_baseframework_vip_membership_openvip = 2131298315;

        public static int tv_baseframework_vip_membership_openvipstate = 2131298316;

        public static int tv_baseframework_vip_membership_time = 2131298317;

        public static int tv_baseframework_vip_model_model_desc = 2131298318;

        public static int tv_baseframework_vip_model_model_name = 2131298319;

        public static int tv_baseframework_week_timetable_month = 2131298320;
        public static int tv_browse_num = 2131298327;
        public static int tv_btn_see_record = 2131298329;

        public static int tv_cancel = 2131298331;

        public static int tv_capture = 2131298333;
        public static int tv_class = 2131298340;
        public static int tv_class_text = 2131298356;

        public static int tv_classroom_addr = 2131298358;

        public static int tv_classroom_time = 2131298359;

        public static int tv_clear = 2131298360;

        public static int tv_clear_storage = 2131298361;

        public static int tv_clear_storage_right = 2131298362;
        public static int tv_collect = 2131298367;

        public static int tv_collect_num = 2131298368;

        public static int tv_collegeName = 2131298370;
        public static int tv_compre = 2131298383;
        public static int tv_conference_name = 2131298384;
        public static int tv_confirm = 2131298385;
        public static int tv_content = 2131298386;

        public static int tv_copyright = 2131298387;

        public static int tv_course = 2131298388;

        public static int tv_course_college = 2131298389;
        public static int tv_course_name = 2131298391;

        public static int tv_course_num = 2131298392;

        public static int tv_course_num_str = 2131298393;

        public static int tv_course_tag = 2131298394;

        public static int tv_course_time = 2131298395;
        public static int tv_course_type = 2131298397;

        public static int tv_current_year_month = 2131298402;

        public static int tv_day = 2131298403;

        public static int tv_disagree = 2131298411;

        public static int tv_download_edit = 2131298420;

        public static int tv_download_return = 2131298422;

        public static int tv_downloaded_label = 2131298423;

        public static int tv_downloaded_res_name = 2131298424;

        public static int tv_downloaded_res_size = 2131298425;

        public static int tv_downloaded_select_all = 2131298426;

        public static int tv_downloaded_select_delete = 2131298427;

        public static int tv_downloading_count = 2131298428;

        public static int tv_downloading_label = 2131298429;

        public static int tv_downloading_pause = 2131298430;
        public static int tv_empty = 2131298432;

        public static int tv_end = 2131298433;

        public static int tv_error = 2131298434;
        public static int tv_exit = 2131298436;
        public static int tv_eye = 2131298437;

        public static int tv_fav_num = 2131298439;

        public static int tv_fav_num_str = 2131298440;
        public static int tv_filter_title = 2131298448;
        public static int tv_full_screen = 2131298451;
        public static int tv_info = 2131298463;
        public static int tv_intro = 2131298464;
        public static int tv_introduction = 2131298465;
        public static int tv_know = 2131298466;

        public static int tv_lecture_recommend_title = 2131298470;
        public static int tv_left = 2131298472;

        public static int tv_mainactivity_classname = 2131298487;

        public static int tv_mainactivity_immedity_type = 2131298488;

        public static int tv_mainactivity_teachername = 2131298489;
        public static int tv_message = 2131298500;
        public static int tv_more = 2131298506;
        public static int tv_name = 2131298510;
        public static int tv_network_test = 2131298512;
        public static int tv_num = 2131298525;
        public static int tv_order_num = 2131298531;
        public static int tv_playback = 2131298544;
        public static int tv_quality = 2131298555;
        public static int tv_repeat = 2131298563;
        public static int tv_protocol_content = 2131298552;
        public static int tv_return = 2131298574;
        public static int tv_right = 2131298576;
        public static int tv_room = 2131298580;
        public static int tv_room_name = 2131298581;
        public static int tv_scheme = 2131298587;
        public static int tv_screen = 2131298593;
        public static int tv_screening = 2131298597;
        public static int tv_search_history = 2131298599;
        public static int tv_searchcancel = 2131298600;
        public static int tv_secret_potorol = 2131298602;
        public static int tv_see_num = 2131298603;
        public static int tv_select_grade = 2131298606;
        public static int tv_select_identity = 2131298607;
        public static int tv_select_repeat = 2131298609;
        public static int tv_start = 2131298621;
        public static int tv_start_time = 2131298622;
        public static int tv_subject = 2131298630;
        public static int tv_switch_identity = 2131298638;
        public static int tv_teacher = 2131298649;
        public static int tv_teacher_name = 2131298651;
        public static int tv_test = 2131298655;
        public static int tv_thumb_up_num = 2131298661;
        public static int tv_time = 2131298662;
        public static int tv_time_end = 2131298663;
        public static int tv_tip = 2131298664;
        public static int tv_titile = 2131298666;
        public static int tv_title = 2131298667;
        public static int tv_title_app_name = 2131298668;
        public static int tv_top_title = 2131298671;
        public static int tv_user_name = 2131298684;
        public static int tv_version = 2131298687;
        public static int tv_video = 2131298688;
        public static int tv_volume = 2131298690;
        public static int tv_week = 2131298702;

        public static int tx_action_left = 2131298709;
        public static int tx_action_right = 2131298710;

        public static int tx_action_time_left = 2131298711;
        public static int tx_action_time_right = 2131298712;

        public static int v_baseframework_activity_week_table_topview_divider = 2131298725;

        public static int v_baseframework_dialog_common_view_seperator = 2131298726;

        public static int v_baseframework_item_main_expander_groupitem_topview = 2131298727;

        public static int v_baseframework_item_schedule_seven_lines = 2131298728;

        public static int v_baseframework_item_schedule_six_lines = 2131298729;

        public static int v_baseframework_item_slid_setting_bottomview = 2131298730;

        public static int v_baseframework_item_slid_setting_topview = 2131298731;

        public static int v_baseframework_vip_historical_order_bottomview = 2131298732;

        public static int v_baseframework_vip_model_bottomview = 2131298733;
        public static int v_bg = 2131298734;
        public static int v_bottom_line = 2131298735;
        public static int video_wait_view = 2131298748;
        public static int view2 = 2131298750;
        public static int view_conference = 2131298761;
        public static int view_divider = 2131298765;
        public static int view_line = 2131298773;
        public static int view_notebook = 2131298777;
        public static int view_pager = 2131298779;
        public static int view_pager2 = 2131298780;
        public static int view_shadow_bottom = 2131298783;
        public static int view_vote = 2131298796;
        public static int view_week_today_bottom_line = 2131298797;
        public static int vp = 2131298804;

        public static int vp_baseframework_activity_bootpage_activity_pager = 2131298805;
        public static int web_view = 2131298817;
        public static int year = 2131298836;
    }

    public static final class layout {
        private layout() {
        }
        public static int activity_playback = 0x7f0c2700;

        public static int activity_about_v5 = 2131492894;

        public static int activity_attention = 2131492898;
        public static int activity_attention_teacher = 2131492899;
        public static int activity_attention_teacher_v522 = 2131492900;

        public static int activity_attention_v522 = 2131492901;

        public static int activity_authentication_base = 2131492902;

        public static int activity_bod_info_v523 = 2131492903;

        public static int activity_capture = 2131492905;

        public static int activity_capture_v523 = 2131492906;

        public static int activity_collect = 2131492910;
        public static int activity_collect_v5 = 2131492911;

        public static int activity_collect_v522 = 2131492912;

        public static int activity_conference = 2131492917;

        public static int activity_course_collection_v522 = 2131492918;

        public static int activity_famous_teacher_v522 = 2131492923;
        public static int activity_file_download = 2131492924;

        public static int activity_lecture_v522 = 2131492934;
        public static int activity_main = 2131492941;
        public static int activity_main2 = 2131492942;

        public static int activity_main_head_master_v523 = 2131492943;

        public static int activity_main_v522 = 2131492944;

        public static int activity_main_v523 = 2131492945;

        public static int activity_network_test = 2131492952;

        public static int activity_notification_v522 = 2131492954;

        public static int activity_playback_v523 = 2131492957;

        public static int activity_search_bod = 2131492969;
        public static int activity_search_bod_v5 = 2131492970;

        public static int activity_search_bod_v522 = 2131492971;

        public static int activity_search_bod_v523 = 2131492972;

        public static int activity_select_identity_v523 = 2131492974;

        public static int activity_system_set = 2131492980;

        public static int activity_system_set_v523 = 2131492981;

        public static int activity_track = 2131492984;

        public static int activity_track_v522 = 2131492985;

        public static int activity_user_secret_protocol = 2131492987;
        public static int activity_version_analysis_v5 = 2131492988;

        public static int activity_video_v523 = 2131492989;

        public static int activity_vote_v522 = 2131492991;

        public static int activity_watch_bod_list_v523 = 2131492992;

        public static int alert_privacy_agreement = 2131493002;
        public static int authentication_activity_txt_activity = 2131493017;

        public static int baseframework_actionbar_base = 2131493041;
        public static int baseframework_activity_about_us = 2131493042;

        public static int baseframework_activity_bootpage_activity = 2131493043;

        public static int baseframework_activity_bootpage_activity_v522 = 2131493044;

        public static int baseframework_activity_bootpage_one = 2131493045;

        public static int baseframework_activity_bootpage_one_v522 = 2131493046;
        public static int baseframework_activity_bootpage_three = 2131493047;

        public static int baseframework_activity_bootpage_three_v522 = 2131493048;

        public static int baseframework_activity_bootpage_two = 2131493049;

        public static int baseframework_activity_bootpage_two_v522 = 2131493050;

        public static int baseframework_activity_cleancache = 2131493051;

        public static int baseframework_activity_mainactivity = 2131493052;

        public static int baseframework_activity_serverset = 2131493053;

        public static int baseframework_activity_smartrefresh_baselistactivity = 2131493054;

        public static int baseframework_activity_vip_membership_content = 2131493055;
        public static int baseframework_activity_vip_membrecharge = 2131493056;

        public static int baseframework_activity_week_table = 2131493057;

        public static int baseframework_activity_welcome = 2131493058;

        public static int baseframework_customview_error_view = 2131493059;

        public static int baseframework_dialog_common_view = 2131493060;

        public static int baseframework_dialog_common_with_textview = 2131493061;

        public static int baseframework_fragment_basic_slidemenu = 2131493062;
        public static int baseframework_item_bind_third_account_child = 2131493063;

        public static int baseframework_item_bind_third_account_group = 2131493064;

        public static int baseframework_item_main_topgrideview_item = 2131493065;

        public static int baseframework_item_mainactivity_expander_childitem = 2131493066;

        public static int baseframework_item_mainactivity_expander_groupitem = 2131493067;

        public static int baseframework_item_schedule_choose_week = 2131493068;

        public static int baseframework_item_schedule_content = 2131493069;

        public static int baseframework_item_schedule_one_course_content = 2131493070;

        public static int baseframework_item_schedule_selected_day = 2131493071;

        public static int baseframework_item_schedule_week_table_jieci = 2131493072;

        public static int baseframework_item_schedule_week_table_jieci_multi = 2131493073;

        public static int baseframework_item_slide_meun = 2131493074;

        public static int baseframework_item_slidsetting = 2131493075;
        public static int baseframework_item_vip_historical_order_item = 2131493076;

        public static int baseframework_item_vip_membercharge_card_type_item = 2131493077;

        public static int baseframework_item_vip_model_item = 2131493078;

        public static int baseframework_pop_no_open_vip = 2131493079;

        public static int baseframework_pop_parper_tips = 2131493080;

        public static int baseframework_pop_parper_tips_v522 = 2131493081;

        public static int baseframework_pop_schedule_choose_day_v522 = 2131493082;

        public static int baseframework_pop_schedule_choose_week = 2131493083;

        public static int baseframework_view_main_module_content = 2131493084;

        public static int baseframework_view_search = 2131493085;

        public static int baseframework_view_time_line_end = 2131493086;

        public static int baseframework_view_time_line_not_start = 2131493087;

        public static int baseframework_view_time_line_start_left = 2131493088;

        public static int baseframework_view_time_line_start_right = 2131493089;

        public static int fragment_attention = 2131493146;
        public static int fragment_bod = 2131493148;
        public static int fragment_capture_v523 = 2131493151;
        public static int fragment_conference_bod = 2131493161;

        public static int fragment_conference_live = 2131493162;

        public static int fragment_downloaded = 2131493165;

        public static int fragment_downloading = 2131493166;

        public static int fragment_home = 2131493168;

        public static int fragment_home_v5 = 2131493169;

        public static int fragment_home_v522 = 2131493170;

        public static int fragment_homework_v522 = 2131493171;

        public static int fragment_mine = 2131493180;

        public static int fragment_mine_v5 = 2131493181;
        public static int fragment_mine_v522 = 2131493182;

        public static int fragment_my_subject = 2131493183;
        public static int fragment_open_class = 2131493184;

        public static int fragment_recommand = 2131493190;

        public static int fragment_recommand_v522 = 2131493191;

        public static int fragment_school_out = 2131493195;

        public static int fragment_school_subject = 2131493196;

        public static int fragment_slidemenu_v523 = 2131493197;

        public static int fragment_study_v522 = 2131493199;

        public static int fragment_subject = 2131493200;

        public static int fragment_subject_multi = 2131493201;

        public static int fragment_subject_table_v522 = 2131493202;

        public static int fragment_subject_v522 = 2131493203;

        public static int item_attention_bod_item = 2131493231;

        public static int item_attention_head_item = 2131493232;

        public static int item_attention_user_item = 2131493233;

        public static int item_attention_user_item_v522 = 2131493234;

        public static int item_bod_list_v523 = 2131493235;

        public static int item_collect_bod_item = 2131493239;
        public static int item_collect_bod_item_v5 = 2131493240;

        public static int item_conference_bod_item = 2131493244;

        public static int item_conference_live_item = 2131493245;

        public static int item_course_base_bean_type_teacherseries_v522 = 2131493246;

        public static int item_course_bean_item = 2131493247;

        public static int item_course_bean_item_collect_v522 = 2131493248;

        public static int item_course_bean_item_open_class_v5 = 2131493249;

        public static int item_course_bean_item_v5 = 2131493250;

        public static int item_course_bean_item_v522 = 2131493251;

        public static int item_course_bean_item_v522_type2 = 2131493252;

        public static int item_course_bean_item_v523 = 2131493253;

        public static int item_course_info_bean_video_item_v523 = 2131493255;

        public static int item_downloaded = 2131493258;

        public static int item_downloading = 2131493259;

        public static int item_drop_string = 2131493262;

        public static int item_drop_string_full = 2131493263;
        public static int item_famous_head_item_v522 = 2131493264;

        public static int item_file_video_item_v523 = 2131493267;

        public static int item_filter_item_viewbinder_v522 = 2131493268;

        public static int item_filter_viewbinder_v522 = 2131493269;

        public static int item_home = 2131493271;
        public static int item_home_day_v522 = 2131493272;
        public static int item_home_live_bod_v523 = 2131493273;

        public static int item_identity_v523 = 2131493275;

        public static int item_image_video_item_v523 = 2131493279;

        public static int item_img = 2131493281;

        public static int item_img_single = 2131493282;

        public static int item_list_bean_v522 = 2131493285;

        public static int item_localimage = 2131493286;
        public static int item_notification_item_v522 = 2131493302;

        public static int item_open_course_bean_item = 2131493303;

        public static int item_play_back_v523 = 2131493306;

        public static int item_recommand_course_item = 2131493314;

        public static int item_recommand_course_item_v5 = 2131493315;

        public static int item_recommend_banner_v522 = 2131493316;

        public static int item_search_history = 2131493319;

        public static int item_subject_bean_item = 2131493322;

        public static int item_time_course_v522 = 2131493325;

        public static int item_time_item = 2131493326;

        public static int item_time_item_v523 = 2131493327;

        public static int item_track_bod_item = 2131493330;

        public static int item_track_bod_item_v5 = 2131493331;

        public static int item_video_v3 = 2131493332;

        public static int item_vote_item_v522 = 2131493334;

        public static int item_watch_record_bean_item_v523 = 2131493335;

        public static int layout_info_cover_v523 = 2131493354;

        public static int layout_search_history = 2131493358;
        public static int layout_search_history_v522 = 2131493359;

        public static int layout_search_history_v523 = 2131493360;

        public static int pop_time_range_picker_new_v523 = 2131493448;

        public static int pop_time_range_picker_v523 = 2131493449;

        public static int popu_filter_items_v522 = 2131493457;

        public static int popu_filter_items_v523 = 2131493458;

        public static int popup_add_custom_schedule_v522 = 2131493475;

        public static int popup_attention_teacher_v522 = 2131493476;

        public static int popup_class_up_v522 = 2131493477;

        public static int popup_repeat_select = 2131493481;

        public static int popup_select_grade_full_v522 = 2131493484;

        public static int view_bottom_item = 2131493600;

        public static int view_check_item_v522 = 2131493602;

        public static int view_drop_select = 2131493604;

        public static int view_head_master_video = 2131493608;

        public static int view_ijk_video_v523 = 2131493610;

        public static int view_my_tab_view = 2131493614;

        public static int view_my_tab_view_v522 = 2131493615;

        public static int view_recommand_v522 = 2131493620;

        public static int view_search = 2131493622;

        public static int view_top_back_v5 = 2131493630;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_main = 2131558403;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int baseframework_app_icon = 2131623944;

        public static int ic_launcher = 2131623974;
        public static int ic_launcher_round = 2131623975;
    }

    public static final class raw {
        private raw() {
        }

        public static int baseframework_mainactivity_play_music_bg = 2131755008;
    }

    public static final class string {
        private string() {
        }
        public static int msg_operation_canceled = 2131828992;

        public static int ai_agree = 2131820595;
        public static int ai_disagree = 2131820596;
        public static int ai_user_privacy_protect_alert_content = 2131820597;
        public static int ai_user_privacy_protect_alert_content1 = 2131820598;
        public static int ai_user_privacy_protect_alert_title = 2131820599;

        public static int baseframework_Adaptive_learning_and_training_in_English_listening_and_speaking = 2131820715;
        public static int baseframework_about_us = 2131820716;
        public static int baseframework_app_name = 2131820717;
        public static int baseframework_bind_third_account = 2131820718;
        public static int baseframework_cancle = 2131820719;
        public static int baseframework_clean_cachefile = 2131820720;
        public static int baseframework_clean_caches = 2131820721;
        public static int baseframework_clean_downloadfile = 2131820722;
        public static int baseframework_clean_downloads = 2131820723;
        public static int baseframework_clean_title = 2131820724;
        public static int baseframework_clear_this_class_cache = 2131820725;
        public static int baseframework_click_refresh = 2131820726;
        public static int baseframework_main_exit_again = 2131820727;
        public static int baseframework_main_slid_appsetting = 2131820728;
        public static int baseframework_makesure = 2131820729;
        public static int baseframework_net_connect_error = 2131820730;
        public static int baseframework_no_data = 2131820731;
        public static int baseframework_open_membership_means_consent_service = 2131820732;
        public static int baseframework_privacy_policy = 2131820733;
        public static int baseframework_pull_refresh = 2131820734;
        public static int baseframework_terems_of_us = 2131820735;

        public static int channel_description = 2131820780;

        public static int channel_name = 2131820781;

        public static int serverset_IPIsNull = 2131821172;

        public static int serverset_IPType_error = 2131821173;

        public static int serverset_fail = 2131821174;

        public static int serverset_portIsNull = 2131821175;

        public static int serverset_portType_error = 2131821176;

        public static int serverset_right = 2131821177;

        public static int serverset_serverNotChange = 2131821178;

        public static int serverset_write_fail = 2131821179;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131886098;

        public static int AppTheme_AppBarOverlay = 2131886099;

        public static int AppTheme_NoActionBar = 2131886103;

        public static int AppTheme_PopupOverlay = 2131886104;

        public static int BaseFramework_Horizontal_Lines = 2131886331;
        public static int BaseFramework_Iv_Style = 2131886332;

        public static int BaseFramework_Tv_FifteenSize = 2131886333;

        public static int BaseFramework_Tv_FourteenSize = 2131886334;

        public static int BaseFramework_Tv_TenSize = 2131886335;

        public static int BaseFramework_Tv_TwelveSize = 2131886336;

        public static int BaseFramework_Vertical_Lines = 2131886337;

        public static int ButtonTheme = 2131886345;

        public static int CustomCheckboxTheme = 2131886358;

        public static int MyDialogStyle = 2131886406;

        public static int Theme_BackgroundTranslucent = 2131886638;

        public static int Theme_CommonDialog = 2131886639;
        public static int ThirPay_Horizontal_Lines = 2131886746;
        public static int dialog = 2131886977;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] BorderTextView = {R.attr.cornerRadius, R.attr.followTextColor, R.attr.strokeColor, R.attr.strokeWidth};
        public static int BorderTextView_cornerRadius = 0;
        public static int BorderTextView_followTextColor = 1;
        public static int BorderTextView_strokeColor = 2;
        public static int BorderTextView_strokeWidth = 3;

        public static int[] BottomItem = {R.attr.icon_selected, R.attr.icon_unselected, R.attr.title};

        public static int BottomItem_icon_selected = 0;

        public static int BottomItem_icon_unselected = 1;

        public static int BottomItem_title = 2;
        public static int[] CheckItemV522 = {R.attr.title};

        public static int CheckItemV522_title = 0;

        public static int[] DropSelectView = {R.attr.title_color, R.attr.top_title};

        public static int DropSelectView_title_color = 0;

        public static int DropSelectView_top_title = 1;

        public static int[] MyTabViewCus = {R.attr.tab_title};

        public static int MyTabViewCus_tab_title = 0;

        public static int[] RecommandViewV522 = {R.attr.top_text};

        public static int RecommandViewV522_top_text = 0;

        public static int[] TopViewV5 = {R.attr.textLeft, R.attr.textRight};

        public static int TopViewV5_textLeft = 0;

        public static int TopViewV5_textRight = 1;

        public static int[] customTextView = {R.attr.textDrawable, R.attr.textIsSelected, R.attr.textLeftBottomRadius, R.attr.textLeftTopRadius, R.attr.textNoBottomStroke, R.attr.textNoLeftStroke, R.attr.textNoRightStroke, R.attr.textNoTopStroke, R.attr.textNormalSolidColor, R.attr.textNormalTextColor, R.attr.textPressedSolidColor, R.attr.textRadius, R.attr.textRightBottomRadius, R.attr.textRightTopRadius, R.attr.textSelectedTextColor, R.attr.textStrokeColor, R.attr.textStrokeWidth};

        public static int customTextView_textDrawable = 0;

        public static int customTextView_textIsSelected = 1;

        public static int customTextView_textLeftBottomRadius = 2;

        public static int customTextView_textLeftTopRadius = 3;

        public static int customTextView_textNoBottomStroke = 4;

        public static int customTextView_textNoLeftStroke = 5;

        public static int customTextView_textNoRightStroke = 6;

        public static int customTextView_textNoTopStroke = 7;

        public static int customTextView_textNormalSolidColor = 8;

        public static int customTextView_textNormalTextColor = 9;

        public static int customTextView_textPressedSolidColor = 10;

        public static int customTextView_textRadius = 11;

        public static int customTextView_textRightBottomRadius = 12;

        public static int customTextView_textRightTopRadius = 13;

        public static int customTextView_textSelectedTextColor = 14;

        public static int customTextView_textStrokeColor = 15;

        public static int customTextView_textStrokeWidth = 16;

        public static int[] kylin_search_style = {R.attr.edt_hint, R.attr.edt_hint_color, R.attr.edt_size, R.attr.img_size, R.attr.img_src, R.attr.img_visibility, R.attr.search_backgroup, R.attr.search_padding, R.attr.show_location};

        public static int kylin_search_style_edt_hint = 0;

        public static int kylin_search_style_edt_hint_color = 1;

        public static int kylin_search_style_edt_size = 2;

        public static int kylin_search_style_img_size = 3;

        public static int kylin_search_style_img_src = 4;

        public static int kylin_search_style_img_visibility = 5;

        public static int kylin_search_style_search_backgroup = 6;

        public static int kylin_search_style_search_padding = 7;

        public static int kylin_search_style_show_location = 8;
    }

    public static final class xml {
        private xml() {
        }

        public static int provider_file_paths = 2132017155;
    }
}
