package com.zenreren.tyjx.liveplay;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bottom_dialog_slide_hide = 2132082711;
        public static int bottom_dialog_slide_show = 2132082712;
        public static int material_hide = 2132082755;
        public static int material_show = 2132082756;
        public static int rotate_animation = 2132082769;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_pop_top_enter = 2132148235;
        public static int fragment_pop_top_exit = 2132148236;
        public static int fragment_top_enter = 2132148237;
        public static int fragment_top_exit = 2132148238;

        private animator() {
        }
    }

    public static final class array {
        public static int definitionSpingarr = 2132213771;
        public static int spingarr = 2132213780;

        private array() {
        }
    }

    public static final class attr {
        public static int bg_color = 2130968726;
        public static int bg_color_pressed = 2130968727;
        public static int exampleColor = 2130969219;
        public static int exampleDimension = 2130969220;
        public static int exampleDrawable = 2130969221;
        public static int forward_icon = 2130969305;
        public static int home_icon = 2130969346;
        public static int text = 2130970592;
        public static int textColor = 2130970621;
        public static int textSelectColor = 2130970649;
        public static int title = 2130970681;

        private attr() {
        }
    }

    public static final class color {
        public static int Grey_100 = 2131099648;
        public static int Grey_200 = 2131099649;
        public static int Grey_300 = 2131099650;
        public static int Grey_400 = 2131099651;
        public static int Grey_50 = 2131099652;
        public static int Grey_500 = 2131099653;
        public static int Grey_600 = 2131099654;
        public static int Grey_700 = 2131099655;
        public static int Grey_800 = 2131099656;
        public static int Grey_900 = 2131099657;
        public static int add_pic_text = 2131099685;
        public static int base_color = 2131099740;
        public static int black = 2131099770;
        public static int bod_searchbg_color = 2131099840;
        public static int classroom_bg_color = 2131099879;
        public static int cloud_bg_color = 2131099884;
        public static int colorAccent = 2131099885;
        public static int colorPrimary = 2131099886;
        public static int colorPrimaryDark = 2131099887;
        public static int comment_input_gray = 2131099898;
        public static int controller_bg = 2131099904;
        public static int divid_line_bg = 2131100045;
        public static int downlaod_size = 2131100046;
        public static int filter_bg = 2131100076;
        public static int filter_text_color = 2131100077;
        public static int gray = 2131100082;
        public static int gray_dark = 2131100085;
        public static int gray_light = 2131100086;
        public static int gray_white = 2131100087;
        public static int gray_white_light = 2131100088;
        public static int item_live_state = 2131100148;
        public static int item_live_text = 2131100149;
        public static int item_live_title = 2131100150;
        public static int light_blue = 2131100153;
        public static int list_bg_green = 2131100200;
        public static int list_bg_yellow = 2131100201;
        public static int list_divider = 2131100202;
        public static int main_class_num_bg_color = 2131100203;
        public static int main_class_password_color = 2131100204;
        public static int mediacontroller_bg = 2131100244;
        public static int mediacontroller_bg_pressed = 2131100245;
        public static int new_live_choicetop = 2131100310;
        public static int oranage = 2131100319;
        public static int person_clear_cache = 2131100338;
        public static int person_item_text = 2131100339;
        public static int red = 2131100439;
        public static int red_light = 2131100455;
        public static int remind = 2131100457;
        public static int search_hint_color = 2131100465;
        public static int search_match_text = 2131100466;
        public static int search_text_green = 2131100467;
        public static int tab_unselected_color = 2131100489;
        public static int title_show_bg_color = 2131100515;
        public static int track_list_header_bg = 2131100518;
        public static int transparent = 2131100521;
        public static int tv_bg_color = 2131100523;
        public static int tv_livebg_color = 2131100524;
        public static int view_item_selected = 2131100526;
        public static int white = 2131100528;

        private color() {
        }
    }

    public static final class dimen {
        public static int app_top_title_size = 2131165268;
        public static int base_dpi = 2131165273;
        public static int toolbar_padding_top = 2131166998;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_video_center_bg = 2131230829;
        public static int bg_splash = 2131231226;
        public static int bod_top_bg = 2131231231;
        public static int btn_check_box_off = 2131231240;
        public static int btn_check_box_on = 2131231241;
        public static int check_box = 2131231257;
        public static int chp_bottom_shadow = 2131231259;
        public static int chp_top_shadow = 2131231261;
        public static int cloudbod_back = 2131231265;
        public static int cloudbod_discuss = 2131231266;
        public static int cloudbod_download = 2131231267;
        public static int cloudbod_pause = 2131231268;
        public static int cloudbod_play = 2131231269;
        public static int cloudbod_speed = 2131231270;
        public static int collect_personcenter = 2131231271;
        public static int details1 = 2131231301;
        public static int details2 = 2131231302;
        public static int details3 = 2131231303;
        public static int dot_live = 2131231315;
        public static int dot_red = 2131231317;
        public static int dotselector = 2131231318;
        public static int download_file_open_to = 2131231320;
        public static int download_item = 2131231322;
        public static int download_pause = 2131231323;
        public static int download_start = 2131231324;
        public static int download_waiting = 2131231325;
        public static int edittext_shape_main = 2131231328;
        public static int electric_call = 2131231389;
        public static int exit_login_shape = 2131231393;
        public static int file_downloaded_icon = 2131231566;
        public static int focus_nomal = 2131231567;
        public static int focus_on = 2131231568;
        public static int full = 2131231576;
        public static int full_return = 2131231577;
        public static int ic_launcher = 2131231727;
        public static int ic_launcher_background = 2131231728;
        public static int ic_launcher_foreground = 2131231729;
        public static int icon_chat_image = 2131231850;
        public static int icon_chat_smile = 2131231851;
        public static int icon_chat_voice = 2131231852;
        public static int icon_class_task = 2131231859;
        public static int icon_classroom = 2131231861;
        public static int icon_close = 2131231862;
        public static int icon_default_head = 2131231869;
        public static int icon_forward = 2131231878;
        public static int icon_full_screen = 2131231879;
        public static int icon_home_about = 2131231881;
        public static int icon_home_clear = 2131231882;
        public static int icon_home_download = 2131231883;
        public static int icon_home_security = 2131231884;
        public static int icon_music_background = 2131231896;
        public static int icon_return = 2131231915;
        public static int icon_select_photo = 2131231916;
        public static int icon_take_photo = 2131231919;
        public static int icon_wlzd_loading = 2131231960;
        public static int item_home_bg = 2131231996;
        public static int live_download = 2131232017;
        public static int live_material_selector = 2131232018;
        public static int live_switch = 2131232019;
        public static int live_top_bg = 2131232020;
        public static int living_icon = 2131232021;
        public static int main_more_bg = 2131232025;
        public static int main_top_bg = 2131232027;
        public static int meet_blue = 2131232039;
        public static int meet_green = 2131232040;
        public static int meet_oranage = 2131232041;
        public static int person_bg = 2131232109;
        public static int person_center_bg = 2131232110;
        public static int place_icon = 2131232111;
        public static int red_hot = 2131232185;
        public static int red_round_bg = 2131232186;
        public static int res_type_01 = 2131232187;
        public static int res_type_02 = 2131232188;
        public static int res_type_03 = 2131232189;
        public static int res_type_04 = 2131232190;
        public static int res_type_05 = 2131232191;
        public static int res_type_06 = 2131232192;
        public static int res_type_07 = 2131232193;
        public static int res_type_08 = 2131232194;
        public static int res_type_09 = 2131232195;
        public static int retakephote = 2131232206;
        public static int search_bg = 2131232217;
        public static int search_divide_line = 2131232218;
        public static int search_icon = 2131232219;
        public static int send_btn_bg = 2131232264;
        public static int shadow_chat = 2131232268;
        public static int shape_all_topic_btn = 2131232271;
        public static int shape_bg_reply_edittext = 2131232275;
        public static int shape_bg_send = 2131232276;
        public static int shape_comment_btn_layout = 2131232284;
        public static int shape_downlaoded_f = 2131232288;
        public static int shape_downlaoded_n = 2131232289;
        public static int shape_downlaoding_f = 2131232290;
        public static int shape_downlaoding_n = 2131232291;
        public static int shape_download_progress = 2131232292;
        public static int shape_gradient = 2131232295;
        public static int shape_material_f = 2131232299;
        public static int shape_material_normal = 2131232300;
        public static int shape_my_comment_btn = 2131232304;
        public static int shape_personcenter_dialog_bg = 2131232306;
        public static int switch_bottom = 2131232348;
        public static int switch_camera = 2131232349;
        public static int switch_middle = 2131232350;
        public static int switch_top = 2131232351;
        public static int take_photo = 2131232352;
        public static int take_sure = 2131232353;
        public static int teacher_icon = 2131232360;
        public static int time_icon = 2131232367;
        public static int tv_gray_bg = 2131232374;
        public static int upvote_common = 2131232469;
        public static int upvote_focus = 2131232470;
        public static int videoviews_seekbar_thumb = 2131232525;
        public static int videoviewx_seekbar = 2131232526;
        public static int wlzd_bod_blackboard = 2131232539;
        public static int wlzd_bod_student_tips = 2131232540;
        public static int wlzd_bod_teacher_tips = 2131232541;
        public static int wlzd_play_wait_bg = 2131232546;

        private drawable() {
        }
    }

    public static final class id {
        public static int cl_top = 2131296638;
        public static int list_view = 2131297395;
        public static int smart_refresh_layout = 2131297979;
        public static int tv_resource_num = 2131298570;
        public static int app_video_bottom_box = 2131296378;
        public static int app_video_box = 2131296379;
        public static int app_video_brightness = 2131296380;
        public static int app_video_brightness_box = 2131296381;
        public static int app_video_brightness_icon = 2131296382;
        public static int app_video_center_box = 2131296383;
        public static int app_video_currentTime = 2131296384;
        public static int app_video_endTime = 2131296385;
        public static int app_video_fastForward = 2131296386;
        public static int app_video_fastForward_all = 2131296387;
        public static int app_video_fastForward_box = 2131296388;
        public static int app_video_fastForward_target = 2131296389;
        public static int app_video_finish = 2131296391;
        public static int app_video_fullscreen = 2131296392;
        public static int app_video_loading = 2131296393;
        public static int app_video_play = 2131296394;
        public static int app_video_replay = 2131296396;
        public static int app_video_replay_icon = 2131296397;
        public static int app_video_seekBar = 2131296398;
        public static int app_video_status = 2131296400;
        public static int app_video_status_text = 2131296401;
        public static int app_video_title = 2131296403;
        public static int app_video_top_box = 2131296404;
        public static int app_video_volume = 2131296406;
        public static int app_video_volume_box = 2131296407;
        public static int app_video_volume_icon = 2131296408;
        public static int circle_progress = 2131296581;
        public static int cl_lecture_info = 2131296612;
        public static int cl_live_title = 2131296614;
        public static int cl_title_bottom = 2131296637;
        public static int cl_wlzd_bod_wait = 2131296641;
        public static int cons_root = 2131296660;
        public static int constraintLayout = 2131296662;
        public static int divider = 2131296761;
        public static int edicting_layout = 2131296789;
        public static int empty_view = 2131296810;
        public static int expBtn = 2131296859;
        public static int expView = 2131296860;
        public static int frameLayout = 2131296924;
        public static int iv_ask_question = 2131297112;
        public static int iv_attention = 2131297113;
        public static int iv_bod_play_wait_board = 2131297149;
        public static int iv_bod_play_wait_student = 2131297150;
        public static int iv_bod_play_wait_teacher = 2131297151;
        public static int iv_book = 2131297152;
        public static int iv_full_bottom = 2131297207;
        public static int iv_fullscreen = 2131297209;
        public static int iv_header = 2131297213;
        public static int iv_image = 2131297222;
        public static int iv_like = 2131297239;
        public static int iv_live_return = 2131297243;
        public static int iv_live_thumbup = 2131297244;
        public static int iv_lock_icon = 2131297246;
        public static int iv_play_wait_loading = 2131297277;
        public static int iv_question = 2131297281;
        public static int iv_select_resource = 2131297308;
        public static int iv_switch_camera = 2131297320;
        public static int iv_takepic = 2131297327;
        public static int iv_time = 2131297331;
        public static int iv_upvoteoption = 2131297343;
        public static int layout_bottom = 2131297371;
        public static int leftBtn = 2131297377;
        public static int listView = 2131297393;
        public static int ll_chat_bottom = 2131297433;
        public static int msgText = 2131297571;
        public static int mtv_info = 2131297600;
        public static int mtv_title = 2131297601;
        public static int operation_bg = 2131297642;
        public static int recordBtn = 2131297803;
        public static int relativeLayout = 2131297828;
        public static int rightBtn = 2131297838;
        public static int rl_tab = 2131297872;
        public static int rl_video_reply = 2131297874;
        public static int rv_question = 2131297906;
        public static int sendBtn = 2131297958;
        public static int srl_question = 2131298008;
        public static int stv_lecture_order = 2131298041;
        public static int superTextView = 2131298066;
        public static int tab_chat = 2131298085;
        public static int tab_class = 2131298086;
        public static int tab_evaluate = 2131298087;
        public static int tab_intro = 2131298088;
        public static int tab_resource = 2131298091;
        public static int titleView = 2131298155;
        public static int titlebar = 2131298157;
        public static int tv_clarity_high = 2131298337;
        public static int tv_clarity_middle = 2131298339;
        public static int tv_class_label = 2131298341;
        public static int tv_cmb = 2131298366;
        public static int tv_course_name = 2131298391;
        public static int tv_course_title = 2131298396;
        public static int tv_lecture_person = 2131298468;
        public static int tv_lecture_position = 2131298469;
        public static int tv_lecture_time = 2131298471;
        public static int tv_live_switch = 2131298476;
        public static int tv_live_time = 2131298477;
        public static int tv_live_title = 2131298479;
        public static int tv_no_resource = 2131298516;
        public static int tv_order_num = 2131298531;
        public static int tv_play_wait_course_name = 2131298540;
        public static int tv_play_wait_course_num = 2131298541;
        public static int tv_play_wait_course_teacher = 2131298542;
        public static int tv_play_wait_load_tips = 2131298543;
        public static int tv_progress = 2131298550;
        public static int tv_room = 2131298580;
        public static int tv_scr = 2131298592;
        public static int tv_see_num = 2131298603;
        public static int tv_select_chat = 2131298605;
        public static int tv_select_resource = 2131298610;
        public static int tv_send = 2131298613;
        public static int tv_stu = 2131298623;
        public static int tv_subject = 2131298630;
        public static int tv_switch_definition = 2131298637;
        public static int tv_switch_live_route = 2131298639;
        public static int tv_tch = 2131298648;
        public static int tv_teacher = 2131298649;
        public static int tv_time = 2131298662;
        public static int video_view = 2131298746;
        public static int video_wait_view = 2131298748;
        public static int view = 2131298749;
        public static int view_divider = 2131298765;
        public static int view_dot = 2131298766;
        public static int view_gradient = 2131298768;
        public static int view_middle_divide = 2131298775;
        public static int view_pager = 2131298779;
        public static int view_right_temp = 2131298782;
        public static int view_tab_add_one = 2131298787;
        public static int view_tab_add_two = 2131298788;
        public static int webview = 2131298818;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_live = 2131492936;
        public static int activity_live2 = 2131492937;
        public static int activity_live_v5 = 2131492938;
        public static int activity_live_v522 = 2131492939;
        public static int activity_live_v523 = 2131492940;
        public static int daniu_player = 2131493106;
        public static int fragment_chat = 2131493152;
        public static int fragment_liveroom_question = 2131493174;
        public static int giraffe_player = 2131493206;
        public static int layout_course_info = 2131493349;
        public static int layout_course_info2 = 2131493350;
        public static int layout_course_info_v523 = 2131493351;
        public static int pop_live_route_switch = 2131493447;
        public static int tyjx_bod_play_bg = 2131493567;
        public static int view_chat_bottom = 2131493601;
        public static int view_switch = 2131493627;
        public static int view_tab_view = 2131493628;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int about_icon = 2131623936;
        public static int app_icon = 2131623937;
        public static int full = 2131623966;
        public static int full_not = 2131623967;
        public static int ic_brightness_6_white_36dp = 2131623969;
        public static int ic_chevron_left_white_36dp = 2131623970;
        public static int ic_fullscreen_exit_white_24dp = 2131623971;
        public static int ic_fullscreen_exit_white_36dp = 2131623972;
        public static int ic_fullscreen_white_24dp = 2131623973;
        public static int ic_launcher = 2131623974;
        public static int ic_launcher_round = 2131623975;
        public static int ic_play_arrow_white_24dp = 2131623977;
        public static int ic_play_circle_outline_white_36dp = 2131623978;
        public static int ic_stop_white_24dp = 2131623979;
        public static int ic_volume_off_white_36dp = 2131623980;
        public static int ic_volume_up_white_36dp = 2131623981;
        public static int icon_about = 2131623982;
        public static int icon_add_image = 2131623983;
        public static int icon_bottom_book = 2131623984;
        public static int icon_bottom_like = 2131623985;
        public static int icon_bottom_question = 2131623986;
        public static int icon_chemistry_square = 2131623987;
        public static int icon_chinese_square = 2131623988;
        public static int icon_class_label = 2131623989;
        public static int icon_clear = 2131623990;
        public static int icon_document_round = 2131623991;
        public static int icon_download = 2131623992;
        public static int icon_eng_square = 2131623993;
        public static int icon_excel_round = 2131623994;
        public static int icon_exit = 2131623995;
        public static int icon_font_left_head = 2131623996;
        public static int icon_font_menu = 2131623997;
        public static int icon_font_music = 2131623998;
        public static int icon_font_right_arrow = 2131623999;
        public static int icon_font_switch_camera = 2131624000;
        public static int icon_image_round = 2131624002;
        public static int icon_img_delete = 2131624003;
        public static int icon_liveing = 2131624004;
        public static int icon_math = 2131624005;
        public static int icon_math_square = 2131624006;
        public static int icon_music_round = 2131624007;
        public static int icon_oval = 2131624008;
        public static int icon_ppt_round = 2131624009;
        public static int icon_security = 2131624010;
        public static int icon_video_pause = 2131624011;
        public static int icon_video_preview = 2131624012;
        public static int icon_video_round = 2131624013;
        public static int zenreren_welcome_icon = 2131624032;
        public static int lanoo_white_bg = 2131624033;
        public static int main_top_paint = 2131624050;
        public static int main_top_student = 2131624051;
        public static int person_bg = 2131624125;
        public static int tab_selected = 2131624146;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_system = 2131820571;
        public static int about_top = 2131820572;
        public static int bod_intro = 2131820746;
        public static int bod_v1 = 2131820747;
        public static int check_network = 2131820785;
        public static int clear_cache = 2131820787;
        public static int copyright = 2131820791;
        public static int delete = 2131820807;
        public static int download_edit = 2131820810;
        public static int download_over = 2131820811;
        public static int downloading = 2131820812;
        public static int exit_security = 2131820815;
        public static int had_paused = 2131820839;
        public static int have_downloaded = 2131820840;
        public static int main_title = 2131820895;
        public static int my_download = 2131821096;
        public static int myappname = 2131821097;
        public static int mycollect = 2131821098;
        public static int myvideo = 2131821099;
        public static int okBtn = 2131821107;
        public static int pause_all = 2131821117;
        public static int personcenter_title = 2131821129;
        public static int security_setup = 2131821165;
        public static int select_all = 2131821167;
        public static int small_problem = 2131821182;
        public static int start_download = 2131821200;
        public static int wait_to_download = 2131821239;
        public static int waitdownload = 2131821240;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886098;
        public static int AppTheme_Main = 2131886102;
        public static int BottomDialog = 2131886339;
        public static int BottomDialogAnimation = 2131886340;
        public static int Widget = 2131886753;
        public static int progressbar_style = 2131886986;

        private style() {
        }
    }

    public static final class styleable {
        public static int FAB_bg_color = 0;
        public static int FAB_bg_color_pressed = 1;
        public static int[] FAB = {R.attr.bg_color, R.attr.bg_color_pressed};
        public static int[] HomeItem = {R.attr.forward_icon, R.attr.home_icon, R.attr.text};
        public static int HomeItem_forward_icon = 0;
        public static int HomeItem_home_icon = 1;
        public static int HomeItem_text = 2;
        public static int[] MyTabView = {R.attr.exampleColor, R.attr.exampleDimension, R.attr.exampleDrawable, R.attr.textColor, R.attr.textSelectColor, R.attr.title};
        public static int MyTabView_exampleColor = 0;
        public static int MyTabView_exampleDimension = 1;
        public static int MyTabView_exampleDrawable = 2;
        public static int MyTabView_textColor = 3;
        public static int MyTabView_textSelectColor = 4;
        public static int MyTabView_title = 5;

        private styleable() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132017156;

        private xml() {
        }
    }
}
