package com.zenreren.onlineclass.selfstudyclass;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int color = 2130969021;
        public static int direction = 2130969163;
        public static int left_bottom_radius = 2130969518;
        public static int left_top_radius = 2130969519;
        public static int radius = 2130970065;
        public static int right_bottom_radius = 2130970091;
        public static int right_top_radius = 2130970092;
        public static int textDrawable = 2130970624;
        public static int textIsSelected = 2130970629;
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
        public static int textRightBottomRadius = 2130970647;
        public static int textRightTopRadius = 2130970648;
        public static int textSelectedTextColor = 2130970650;
        public static int textStrokeColor = 2130970652;
        public static int textStrokeWidth = 2130970653;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_indicator_point_normal = 2131099768;
        public static int bg_indicator_point_selected = 2131099769;
        public static int red_400 = 2131100443;
        public static int white = 2131100528;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_keyboard_height = 2131165557;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int aio_record_play_nor = 2131230816;
        public static int aio_record_play_press = 2131230817;
        public static int aio_record_stop_nor = 2131230818;
        public static int aio_voice_button_icon = 2131230819;
        public static int aio_voice_button_nor = 2131230820;
        public static int aio_voice_button_press = 2131230821;
        public static int aio_voice_line = 2131230822;
        public static int aio_voice_operate_delete_nor = 2131230823;
        public static int aio_voice_operate_delete_press = 2131230824;
        public static int aio_voice_operate_listen_nor = 2131230825;
        public static int aio_voice_operate_listen_press = 2131230826;
        public static int aio_voice_operate_nor = 2131230827;
        public static int aio_voice_operate_press = 2131230828;
        public static int btn_back = 2131231235;
        public static int compose_emotion_delete = 2131231278;
        public static int delete_image = 2131231295;
        public static int ee_000 = 2131231329;
        public static int ee_001 = 2131231330;
        public static int ee_002 = 2131231331;
        public static int ee_003 = 2131231332;
        public static int ee_004 = 2131231333;
        public static int ee_005 = 2131231334;
        public static int ee_006 = 2131231335;
        public static int ee_007 = 2131231336;
        public static int ee_008 = 2131231337;
        public static int ee_009 = 2131231338;
        public static int ee_010 = 2131231339;
        public static int ee_011 = 2131231340;
        public static int ee_012 = 2131231341;
        public static int ee_013 = 2131231342;
        public static int ee_014 = 2131231343;
        public static int ee_015 = 2131231344;
        public static int ee_016 = 2131231345;
        public static int ee_017 = 2131231346;
        public static int ee_018 = 2131231347;
        public static int ee_019 = 2131231348;
        public static int ee_020 = 2131231349;
        public static int ee_021 = 2131231350;
        public static int ee_022 = 2131231351;
        public static int ee_023 = 2131231352;
        public static int ee_024 = 2131231353;
        public static int ee_025 = 2131231354;
        public static int ee_026 = 2131231355;
        public static int ee_027 = 2131231356;
        public static int ee_028 = 2131231357;
        public static int ee_029 = 2131231358;
        public static int ee_030 = 2131231359;
        public static int ee_031 = 2131231360;
        public static int ee_032 = 2131231361;
        public static int ee_033 = 2131231362;
        public static int ee_034 = 2131231363;
        public static int ee_035 = 2131231364;
        public static int ee_036 = 2131231365;
        public static int ee_037 = 2131231366;
        public static int ee_038 = 2131231367;
        public static int ee_039 = 2131231368;
        public static int ee_040 = 2131231369;
        public static int ee_041 = 2131231370;
        public static int ee_042 = 2131231371;
        public static int ee_043 = 2131231372;
        public static int ee_044 = 2131231373;
        public static int ee_045 = 2131231374;
        public static int ee_046 = 2131231375;
        public static int ee_047 = 2131231376;
        public static int ee_048 = 2131231377;
        public static int ee_049 = 2131231378;
        public static int ee_050 = 2131231379;
        public static int ee_051 = 2131231380;
        public static int ee_052 = 2131231381;
        public static int ee_053 = 2131231382;
        public static int ee_054 = 2131231383;
        public static int ee_055 = 2131231384;
        public static int ee_056 = 2131231385;
        public static int ee_057 = 2131231386;
        public static int ee_058 = 2131231387;
        public static int ee_059 = 2131231388;
        public static int expression_01 = 2131231394;
        public static int expression_02 = 2131231395;
        public static int expression_03 = 2131231396;
        public static int expression_04 = 2131231397;
        public static int expression_05 = 2131231398;
        public static int expression_06 = 2131231399;
        public static int expression_07 = 2131231400;
        public static int expression_08 = 2131231401;
        public static int expression_09 = 2131231402;
        public static int expression_10 = 2131231404;
        public static int expression_11 = 2131231405;
        public static int expression_12 = 2131231406;
        public static int expression_13 = 2131231407;
        public static int expression_14 = 2131231408;
        public static int expression_15 = 2131231409;
        public static int expression_16 = 2131231410;
        public static int expression_17 = 2131231411;
        public static int expression_18 = 2131231412;
        public static int expression_19 = 2131231413;
        public static int expression_20 = 2131231415;
        public static int expression_21 = 2131231416;
        public static int expression_22 = 2131231417;
        public static int expression_23 = 2131231418;
        public static int expression_24 = 2131231419;
        public static int expression_25 = 2131231420;
        public static int expression_26 = 2131231421;
        public static int expression_27 = 2131231422;
        public static int expression_28 = 2131231423;
        public static int expression_29 = 2131231424;
        public static int expression_30 = 2131231426;
        public static int expression_31 = 2131231427;
        public static int expression_32 = 2131231428;
        public static int expression_33 = 2131231429;
        public static int expression_34 = 2131231430;
        public static int expression_35 = 2131231431;
        public static int expression_36 = 2131231432;
        public static int expression_37 = 2131231433;
        public static int expression_38 = 2131231434;
        public static int expression_39 = 2131231435;
        public static int expression_40 = 2131231437;
        public static int expression_41 = 2131231438;
        public static int expression_42 = 2131231439;
        public static int expression_43 = 2131231440;
        public static int expression_44 = 2131231441;
        public static int expression_45 = 2131231442;
        public static int expression_46 = 2131231443;
        public static int expression_47 = 2131231444;
        public static int expression_48 = 2131231445;
        public static int expression_49 = 2131231446;
        public static int expression_50 = 2131231448;
        public static int expression_51 = 2131231449;
        public static int expression_52 = 2131231450;
        public static int expression_53 = 2131231451;
        public static int expression_54 = 2131231452;
        public static int expression_55 = 2131231453;
        public static int expression_56 = 2131231454;
        public static int expression_57 = 2131231455;
        public static int expression_58 = 2131231456;
        public static int expression_59 = 2131231457;
        public static int expression_60 = 2131231459;
        public static int expression_61 = 2131231460;
        public static int expression_62 = 2131231461;
        public static int expression_63 = 2131231462;
        public static int expression_64 = 2131231463;
        public static int expression_65 = 2131231464;
        public static int expression_66 = 2131231465;
        public static int expression_67 = 2131231466;
        public static int expression_68 = 2131231467;
        public static int expression_69 = 2131231468;
        public static int expression_70 = 2131231470;
        public static int expression_71 = 2131231471;
        public static int expression_72 = 2131231472;
        public static int expression_73 = 2131231473;
        public static int expression_74 = 2131231474;
        public static int expression_75 = 2131231475;
        public static int expression_76 = 2131231476;
        public static int expression_77 = 2131231477;
        public static int expression_78 = 2131231478;
        public static int expression_79 = 2131231479;
        public static int expression_80 = 2131231481;
        public static int expression_81 = 2131231482;
        public static int expression_82 = 2131231483;
        public static int expression_83 = 2131231484;
        public static int expression_84 = 2131231485;
        public static int expression_85 = 2131231486;
        public static int expression_86 = 2131231487;
        public static int expression_87 = 2131231488;
        public static int expression_88 = 2131231489;
        public static int expression_89 = 2131231490;
        public static int expression_90 = 2131231492;
        public static int ic_chat_arrow = 2131231662;
        public static int ic_chat_clear_history = 2131231663;
        public static int ic_group_discuss_more = 2131231723;
        public static int ic_res_excel_v522 = 2131231792;
        public static int ic_res_html_v522 = 2131231794;
        public static int ic_res_music_v522 = 2131231796;
        public static int ic_res_other_v522 = 2131231798;
        public static int ic_res_pdf_v522 = 2131231800;
        public static int ic_res_photo_v522 = 2131231802;
        public static int ic_res_ppt_v522 = 2131231804;
        public static int ic_res_txt_v522 = 2131231806;
        public static int ic_res_video_v522 = 2131231808;
        public static int ic_res_word_v522 = 2131231810;
        public static int mic_2 = 2131232044;
        public static int mic_3 = 2131232045;
        public static int mic_4 = 2131232046;
        public static int mic_5 = 2131232047;
        public static int mic_cancel = 2131232048;
        public static int record_microphone = 2131232182;
        public static int round_background = 2131232211;
        public static int self_study_add_icon = 2131232227;
        public static int self_study_album_icon = 2131232228;
        public static int self_study_android_head_icon = 2131232229;
        public static int self_study_audio_comment_left = 2131232230;
        public static int self_study_audio_comment_right = 2131232231;
        public static int self_study_bod_bg = 2131232232;
        public static int self_study_calander_bg = 2131232233;
        public static int self_study_camera_icon = 2131232234;
        public static int self_study_chat_bg_blue = 2131232235;
        public static int self_study_chat_bg_white = 2131232236;
        public static int self_study_chat_bg_yellow = 2131232237;
        public static int self_study_check_box = 2131232238;
        public static int self_study_checkbox_off = 2131232239;
        public static int self_study_checkbox_on = 2131232240;
        public static int self_study_chevron_down = 2131232241;
        public static int self_study_chevron_up = 2131232242;
        public static int self_study_close_white = 2131232243;
        public static int self_study_emotion_icon = 2131232244;
        public static int self_study_file_icon = 2131232245;
        public static int self_study_history_icon = 2131232246;
        public static int self_study_homework_icon = 2131232247;
        public static int self_study_homework_notice_icon = 2131232248;
        public static int self_study_icon_default_head = 2131232249;
        public static int self_study_image_error = 2131232250;
        public static int self_study_last_month_v522 = 2131232251;
        public static int self_study_more_icon = 2131232252;
        public static int self_study_next_month_v522 = 2131232253;
        public static int self_study_room_sign = 2131232254;
        public static int self_study_searchview_bg_gray_corner = 2131232255;
        public static int self_study_select_day_icon = 2131232256;
        public static int self_study_send_error = 2131232257;
        public static int self_study_shape_group_member_bg = 2131232258;
        public static int self_study_shape_talk_edit_input_bg = 2131232259;
        public static int self_study_signin_icon = 2131232260;
        public static int self_study_topic_t_normal = 2131232261;
        public static int self_study_voice_icon = 2131232262;
        public static int self_study_warning_icon = 2131232263;
        public static int shape_bg_indicator_point_nomal = 2131232273;
        public static int shape_bg_indicator_point_select = 2131232274;
        public static int shape_self_study_voice_bg = 2131232317;
        public static int talk_image_select = 2131232357;
        public static int topic_e_normal = 2131232372;

        private drawable() {
        }
    }

    public static final class id {
        public static int arrow_left = 2131296412;
        public static int arrow_right = 2131296413;
        public static int at_other_view = 2131296417;
        public static int calendarLayout = 2131296530;
        public static int calendarView = 2131296531;
        public static int check_box = 2131296566;
        public static int civ_head = 2131296587;
        public static int civ_head_left = 2131296588;
        public static int civ_head_right = 2131296589;
        public static int cl_about_title = 2131296591;
        public static int cl_container = 2131296600;
        public static int cl_edit_bg = 2131296606;
        public static int cl_file_container_left = 2131296607;
        public static int cl_file_container_right = 2131296608;
        public static int cl_input_root = 2131296610;
        public static int cl_root = 2131296631;
        public static int cl_title = 2131296636;
        public static int ctv_indiactor_home = 2131296716;
        public static int ctv_indiactor_notice = 2131296717;
        public static int emotion_view = 2131296805;
        public static int empty_view = 2131296810;
        public static int et_input = 2131296842;
        public static int et_title = 2131296856;
        public static int fl_bottom = 2131296900;
        public static int home_notice_view = 2131297004;
        public static int iv_add = 2131297105;
        public static int iv_audio_play_left = 2131297115;
        public static int iv_audio_play_right = 2131297116;
        public static int iv_delete = 2131297183;
        public static int iv_delete_history = 2131297184;
        public static int iv_error = 2131297194;
        public static int iv_file_icon_left = 2131297198;
        public static int iv_file_icon_right = 2131297199;
        public static int iv_group_info = 2131297211;
        public static int iv_history = 2131297215;
        public static int iv_last_month = 2131297233;
        public static int iv_last_year = 2131297234;
        public static int iv_left = 2131297237;
        public static int iv_left_back = 2131297238;
        public static int iv_line = 2131297240;
        public static int iv_next_month = 2131297259;
        public static int iv_next_year = 2131297260;
        public static int iv_play_audio = 2131297274;
        public static int iv_play_audio_icon = 2131297275;
        public static int iv_play_icon = 2131297276;
        public static int iv_remove_icon = 2131297288;
        public static int iv_restype = 2131297290;
        public static int iv_right = 2131297293;
        public static int iv_search = 2131297299;
        public static int iv_select_date = 2131297306;
        public static int iv_show_emotion = 2131297311;
        public static int iv_sin_in = 2131297312;
        public static int iv_switch_voice = 2131297323;
        public static int iv_title_icon = 2131297336;
        public static int iv_tyjx_error_view_errorimg = 2131297341;
        public static int iv_user_head = 2131297344;
        public static int left = 2131297375;
        public static int list_view = 2131297395;
        public static int ll_add = 2131297412;
        public static int ll_bottom = 2131297431;
        public static int ll_content_left = 2131297440;
        public static int ll_content_right = 2131297441;
        public static int ll_emotion_input_root = 2131297445;
        public static int ll_indiactor = 2131297453;
        public static int ll_keyboard_root = 2131297455;
        public static int ll_notice_container = 2131297464;
        public static int ll_point_group = 2131297467;
        public static int ll_root = 2131297471;
        public static int ll_title = 2131297485;
        public static int ll_top = 2131297487;
        public static int ll_tyjx_empty_view_empty = 2131297489;
        public static int ll_tyjx_error_view_error = 2131297490;
        public static int progress_bar = 2131297698;
        public static int record_view_layout = 2131297807;
        public static int record_voice_button = 2131297808;
        public static int recorder_dialog_icon = 2131297809;
        public static int recorder_dialog_label = 2131297810;
        public static int recorder_dialog_time_tv = 2131297811;
        public static int refreshLayout = 2131297826;
        public static int right = 2131297836;
        public static int rv_group_info = 2131297899;
        public static int rv_list = 2131297902;
        public static int rv_notice_list = 2131297904;
        public static int search_view = 2131297946;
        public static int smart_refresh_layout = 2131297979;
        public static int stv_bg = 2131298026;
        public static int stv_bottom = 2131298029;
        public static int stv_content_left = 2131298034;
        public static int stv_content_right = 2131298035;
        public static int stv_send = 2131298051;
        public static int talk_recyclerview = 2131298112;
        public static int top_layout = 2131298168;
        public static int tv_album = 2131298231;
        public static int tv_audio_duration_left = 2131298244;
        public static int tv_audio_duration_right = 2131298245;
        public static int tv_camera = 2131298330;
        public static int tv_cancel = 2131298331;
        public static int tv_confirm = 2131298385;
        public static int tv_download_process = 2131298421;
        public static int tv_file = 2131298441;
        public static int tv_file_name_left = 2131298443;
        public static int tv_file_name_right = 2131298444;
        public static int tv_file_size_left = 2131298445;
        public static int tv_file_size_right = 2131298446;
        public static int tv_group_info = 2131298455;
        public static int tv_homework_content = 2131298458;
        public static int tv_homework_notice = 2131298459;
        public static int tv_homework_title = 2131298460;
        public static int tv_left_audio_time = 2131298473;
        public static int tv_left_user_name = 2131298474;
        public static int tv_resourcename = 2131298571;
        public static int tv_revoke = 2131298575;
        public static int tv_right_audio_time = 2131298578;
        public static int tv_right_user_name = 2131298579;
        public static int tv_scan_join_group = 2131298584;
        public static int tv_send = 2131298613;
        public static int tv_send_time = 2131298614;
        public static int tv_sign_in = 2131298616;
        public static int tv_talk_empty = 2131298643;
        public static int tv_time = 2131298662;
        public static int tv_title = 2131298667;
        public static int tv_tyjx_empty_view_emptyflag = 2131298677;
        public static int tv_tyjx_error_view_errorflag = 2131298678;
        public static int tv_tyjx_error_view_errorrefresh = 2131298679;
        public static int tv_user_id = 2131298683;
        public static int tv_user_name = 2131298684;
        public static int tv_warning_content = 2131298699;
        public static int tv_warning_line = 2131298700;
        public static int tv_warning_title = 2131298701;
        public static int v_panel = 2131298736;
        public static int valv_left = 2131298737;
        public static int valv_right = 2131298738;
        public static int view_bottom = 2131298757;
        public static int view_bottom_divider = 2131298759;
        public static int view_divider = 2131298765;
        public static int view_homework_divider = 2131298769;
        public static int view_pager = 2131298779;
        public static int view_shadow_chat = 2131298784;
        public static int vp_test = 2131298809;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_group_discuss_chat = 2131492925;
        public static int activity_group_discuss_group_info = 2131492926;
        public static int activity_group_histrory_chat = 2131492927;
        public static int activity_self_study = 2131492975;
        public static int activity_self_study_file_list = 2131492976;
        public static int activity_self_study_histrory_chat = 2131492977;
        public static int group_discuss_pop_schedule_choose_day_v522 = 2131493211;
        public static int item_at_other_view = 2131493230;
        public static int item_file_list_day = 2131493265;
        public static int item_file_result = 2131493266;
        public static int item_group_member_view = 2131493270;
        public static int item_message_view = 2131493290;
        public static int record_view_layout = 2131493512;
        public static int self_study_empty_view = 2131493522;
        public static int self_study_popu_emotion = 2131493523;
        public static int self_study_view_bottom = 2131493524;
        public static int self_study_view_search = 2131493525;
        public static int view_at_other = 2131493597;
        public static int view_binder_home_work_notice_result = 2131493598;
        public static int view_homework_notice = 2131493609;
        public static int view_notice_homework_list = 2131493617;
        public static int view_voice_yop_layout = 2131493631;
        public static int voicenotes_recorder_dialog = 2131493632;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int self_study_audio_volum_1 = 2131624143;
        public static int self_study_audio_volum_2 = 2131624144;
        public static int self_study_audio_volum_3 = 2131624145;

        private mipmap() {
        }
    }

    public static final class string {
        public static int push_to_speak = 2131821147;
        public static int release_to_cancel_send = 2131821159;
        public static int release_to_send = 2131821160;
        public static int slide_up_cancel_send = 2131821181;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_AudioDialog = 2131886745;
        public static int talk_record_dialog_style = 2131886997;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ArrowView = {2130969021, 2130969163};
        public static int ArrowView_color = 0;
        public static int ArrowView_direction = 1;
        public static int[] Custom_Round_Image_View = {2130969518, 2130969519, 2130970065, 2130970091, 2130970092};
        public static int Custom_Round_Image_View_left_bottom_radius = 0;
        public static int Custom_Round_Image_View_left_top_radius = 1;
        public static int Custom_Round_Image_View_radius = 2;
        public static int Custom_Round_Image_View_right_bottom_radius = 3;
        public static int Custom_Round_Image_View_right_top_radius = 4;
        public static int[] customTextView = {2130970624, 2130970629, 2130970631, 2130970632, 2130970634, 2130970635, 2130970636, 2130970637, 2130970638, 2130970639, 2130970644, 2130970645, 2130970647, 2130970648, 2130970650, 2130970652, 2130970653};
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

        private styleable() {
        }
    }
}
