package com.zenreren.themetalk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int bottom_simple = 2131296471;

        public static int cl_multimedia_comment = 2131296619;

        public static int include_emotion_view = 2131297074;

        public static int image_btn = 2131297044;

        public static int v_panel = 2131298736;

        public static int iv_upload = 2131297342;

        public static int imageView = 2131297039;

        public static int iv_comment_preview = 2131297173;

        public static int iv_comment_image_close = 2131297171;

        public static int bar_edit_text = 2131296435;

        public static int tv_text_count = 2131298656;

        public static int et_comment_image = 2131296838;

        public static int recorder_dialog_icon = 2131297809;

        public static int recorder_dialog_label = 2131297810;

        public static int viewcontent = 2131298798;

        public static int tv_pupu_delete = 2131298553;

        public static int popu_emotion = 2131297691;

        public static int ek_bar = 2131296796;

        public static int tv_preview_count = 2131298549;

        public static int emotion_button = 2131296804;

        public static int ll_keyboard_root = 2131297455;

        public static int ll_emotion_input_root = 2131297445;

        public static int vp_emotionview_layout = 2131298807;

        public static int sr_replay_detail = 2131298001;

        public static int et_input = 2131296842;

        public static int view_shadow_chat = 2131298784;

        public static int recyclerview_horizontal = 2131297823;

        public static int tv_replay_detail_send = 2131298566;

        public static int tv_detail_temp = 2131298406;

        public static int cl_popuwindow_input_root = 2131296625;

        public static int et_replay_detail = 2131296846;

        public static int ll_emotion_layout = 2131297446;

        public static int view_image_pager = 2131298771;

        public static int tv_audio_duration = 2131298243;

        public static int tv_comment_replay_count = 2131298377;

        public static int record_voice_button = 2131297808;

        public static int iv_audio_play = 2131297114;

        public static int vp_test = 2131298809;

        public static int view_detail_right = 2131298763;

        public static int vp_complate_emotion_layout = 2131298806;

        public static int iv_comment_delete = 2131297169;

        public static int ll_point_group = 2131297467;

        public static int bar_emotion_btn = 2131296436;

        public static int detail_top_info = 2131296744;

        public static int tv_comment_replayname = 2131298378;

        public static int lv_chat = 2131297504;

        public static int iv_comment_userhead = 2131297175;

        public static int btn_keyboard_send = 2131296501;

        public static int recyclerview_reply = 2131297824;

        public static int talkview = 2131298113;

        public static int tv_comment_content = 2131298375;

        public static int iv_add_image = 2131297107;

        public static int record_button = 2131297804;

        public static int cl_replayroot = 2131296630;

        public static int tv_comment_username = 2131298380;

        public static int view_detail_split = 2131298764;

        public static int bar_btn_send = 2131296434;

        public static int iv_question = 2131297281;

        public static int iv_switch_voice = 2131297323;

        public static int cl_comment_detail = 2131296597;

        public static int bar_image_add_btn = 2131296437;

        public static int tv_all_replay = 2131298232;

        public static int tv_reply_content = 2131298568;

        public static int tv_reply_username = 2131298569;

        public static int tv_popu_info = 2131298546;

        public static int tv_popu_cancel = 2131298545;

        public static int talk_detail_recyclerview = 2131298111;

        public static int cl_edit_bg = 2131296606;

        public static int scrollview = 2131297933;

        public static int rl_editbar_bg = 2131297863;

        public static int cl_input_root = 2131296610;

        public static int talk_recyclerview = 2131298112;

        public static int emotionview = 2131296806;

        public static int view_line = 2131298773;

        public static int tv_comment_recomment = 2131298376;

        public static int iv_selected_delete = 2131297309;

        public static int recorder_dialog_time_tv = 2131297811;

        public static int refreshLayout = 2131297826;

        public static int tv_talk_empty = 2131298643;

        public static int tv_replay_detail_total = 2131298567;

        public static int iv_show_emotion = 2131297311;

        public static int tv_replay_detail_empty = 2131298565;

        public static int iv_ask_question = 2131297112;

        public static int iv_delete = 2131297183;

        public static int iv_comment_other = 2131297172;

        public static int cl_commentroot = 2131296598;

        public static int iv_comment_detail_return = 2131297170;

        public static int tv_comment_time = 2131298379;

    }

    public static final class anim {
        private anim() {}

        public static int xlistview_anim_update_loading_progressbar = 2132082778;

        public static int deletepupu_in = 2132082730;

        public static int deletepupu_out = 2132082731;

    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131886098;

        public static int animTranslate = 2131886970;

        public static int dialog = 2131886977;

        public static int dialogWindowAnim = 2131886978;

        public static int talk_record_dialog_style = 2131886997;

        public static int Theme_AudioDialog = 2131886745;

    }

    public static final class drawable {
        private drawable() {}

        public static int empty_comment = 2131231390;

        public static int round_background = 2131232211;

        public static int comment_new = 2131231274;

        public static int talk_image_error = 2131232355;

        public static int expression_40 = 2131231437;

        public static int expression_59 = 2131231457;

        public static int expression_48 = 2131231445;

        public static int recycler_item_selector = 2131232184;

        public static int shadow_chat = 2131232268;

        public static int expression_49 = 2131231446;

        public static int expression_81 = 2131231482;

        public static int mic_5 = 2131232047;

        public static int expression_20 = 2131231415;

        public static int record_microphone_bj = 2131232183;

        public static int expression_03 = 2131231396;

        public static int expression_04 = 2131231397;

        public static int shape_fast_reply_text = 2131232294;

        public static int expression_05 = 2131231398;

        public static int expression_60 = 2131231459;

        public static int expression_14 = 2131231408;

        public static int expression_15 = 2131231409;

        public static int ic_plus = 2131231779;

        public static int delete_image = 2131231295;

        public static int expression_47 = 2131231444;

        public static int expression_12 = 2131231406;

        public static int audio_comment_v522 = 2131230833;

        public static int expression_13 = 2131231407;

        public static int ic_erase_focus = 2131231713;

        public static int expression_58 = 2131231456;

        public static int expression_83 = 2131231484;

        public static int expression_34 = 2131231430;

        public static int ic_launcher_background = 2131231728;

        public static int shape_replay_count_bg = 2131232311;

        public static int expression_02 = 2131231395;

        public static int commnent_input_pen = 2131231277;

        public static int expression_09 = 2131231402;

        public static int shape_talk_edit_input_bg_v522 = 2131232325;

        public static int expression_23 = 2131231418;

        public static int expression_22 = 2131231417;

        public static int shape_send_bg = 2131232318;

        public static int icon_i_want_ask = 2131231886;

        public static int expression_74 = 2131231474;

        public static int expression_17 = 2131231411;

        public static int shape_bg_button_reply = 2131232272;

        public static int mic_cancel = 2131232048;

        public static int expression_07 = 2131231400;

        public static int talk_image_load = 2131232356;

        public static int shape_talk_edit_input_bg = 2131232324;

        public static int expression_06 = 2131231399;

        public static int expression_45 = 2131231442;

        public static int expression_18 = 2131231412;

        public static int shape_question_bg = 2131232307;

        public static int expression_41 = 2131231438;

        public static int expression_70 = 2131231470;

        public static int mic_3 = 2131232045;

        public static int voice_icon = 2131232527;

        public static int xlistview_default_ptr_rotate = 2131232550;

        public static int talk_question_v523 = 2131232358;

        public static int xlistview_xsearch_loading = 2131232551;

        public static int expression_43 = 2131231440;

        public static int expression_88 = 2131231489;

        public static int expression_73 = 2131231473;

        public static int audio_comment = 2131230832;

        public static int expression_16 = 2131231410;

        public static int expression_50 = 2131231448;

        public static int expression_61 = 2131231460;

        public static int ic_emotion = 2131231708;

        public static int expression_46 = 2131231443;

        public static int expression_56 = 2131231454;

        public static int expression_08 = 2131231401;

        public static int record_microphone = 2131232182;

        public static int expression_21 = 2131231416;

        public static int expression_32 = 2131231428;

        public static int popu_delete_selecter = 2131232113;

        public static int expression_78 = 2131231478;

        public static int expression_36 = 2131231432;

        public static int expression_53 = 2131231451;

        public static int expression_90 = 2131231492;

        public static int expression_24 = 2131231419;

        public static int ic_launcher = 2131231727;

        public static int shape_bg_indicator_point_nomal = 2131232273;

        public static int expression_62 = 2131231461;

        public static int expression_84 = 2131231485;

        public static int expression_80 = 2131231481;

        public static int expression_27 = 2131231422;

        public static int expression_10 = 2131231404;

        public static int icon_nopic = 2131231901;

        public static int icon_talk_return = 2131231923;

        public static int comment_upvote_no = 2131231275;

        public static int expression_25 = 2131231420;

        public static int mic_4 = 2131232046;

        public static int icon_voice_record = 2131231952;

        public static int expression_75 = 2131231475;

        public static int expression_51 = 2131231449;

        public static int expression_85 = 2131231486;

        public static int expression_89 = 2131231490;

        public static int expression_19 = 2131231413;

        public static int compose_emotion_delete = 2131231278;

        public static int expression_72 = 2131231472;

        public static int expression_29 = 2131231424;

        public static int mic_2 = 2131232044;

        public static int expression_71 = 2131231471;

        public static int topic_e_normal = 2131232372;

        public static int expression_39 = 2131231435;

        public static int expression_77 = 2131231477;

        public static int expression_01 = 2131231394;

        public static int shape_send_bg_v522 = 2131232319;

        public static int add_icon = 2131230815;

        public static int xlistview_xsearch_msg_pull_arrow_down = 2131232552;

        public static int expression_68 = 2131231467;

        public static int expression_37 = 2131231433;

        public static int expression_54 = 2131231452;

        public static int shape_bg_indicator_point_select = 2131232274;

        public static int expression_79 = 2131231479;

        public static int topic_t_normal = 2131232373;

        public static int expression_33 = 2131231429;

        public static int expression_44 = 2131231441;

        public static int expression_26 = 2131231421;

        public static int comment_upvote_yes = 2131231276;

        public static int expression_66 = 2131231465;

        public static int expression_31 = 2131231427;

        public static int expression_69 = 2131231468;

        public static int expression_87 = 2131231488;

        public static int expression_52 = 2131231450;

        public static int expression_28 = 2131231423;

        public static int expression_67 = 2131231466;

        public static int expression_57 = 2131231455;

        public static int talk_image_select = 2131232357;

        public static int comment = 2131231272;

        public static int comment_delete = 2131231273;

        public static int custom_divider = 2131231287;

        public static int icon_talk_close = 2131231921;

        public static int icon_talk_empty = 2131231922;

        public static int expression_11 = 2131231405;

        public static int expression_30 = 2131231426;

        public static int expression_35 = 2131231431;

        public static int expression_38 = 2131231434;

        public static int expression_42 = 2131231439;

        public static int expression_55 = 2131231453;

        public static int expression_63 = 2131231462;

        public static int expression_64 = 2131231463;

        public static int expression_65 = 2131231464;

        public static int expression_76 = 2131231476;

        public static int expression_82 = 2131231483;

        public static int expression_86 = 2131231487;

    }

    public static final class dimen {
        private dimen() {}

        public static int emoji_rootLinearLayout_padding_dialog_listview_item = 2131165761;

        public static int default_keyboard_height = 2131165557;

        public static int emoji_lineView_height = 2131165759;

        public static int emoji_sendButton_radius = 2131165762;

        public static int talk_radioButton_drawablePadding_report_activity = 2131166967;

        public static int talk_radioTableRow_margin_t_report_activity = 2131166969;

        public static int talk_rootLinearLayout_padding_l_listview_item2 = 2131166971;

        public static int emoji_addLinearLayout_height = 2131165739;

        public static int emoji_contentText_padding = 2131165741;

        public static int emoji_font_operateText_dialog_listview_item = 2131165751;

        public static int emoji_smileViewPager_height = 2131165767;

        public static int emoji_font_contentText = 2131165749;

        public static int talk_font_replyText_listview_item2 = 2131166955;

        public static int emoji_font_sendButton = 2131165752;

        public static int emoji_sendbutton_height = 2131165765;

        public static int picture_pull_to_refresh_last_update_time_top_margin = 2131166120;

        public static int talk_font_deleteText_listview_item2 = 2131166950;

        public static int emoji_font_nameText_gridview_item_add = 2131165750;

        public static int talk_radioTableLayout_padding_tb_report_activity = 2131166968;

        public static int talk_rootLinearLayout_padding_r_listview_item2 = 2131166973;

        public static int talk_tDividerLinearLayout_margin_l_listview_item1 = 2131166976;

        public static int emoji_addImageView_margin_l = 2131165737;

        public static int emoji_titleLinearLayout_padding_lr_dialog = 2131165769;

        public static int emoji_iconLinearlayout_padding_gridview_item_add = 2131165756;

        public static int emoji_inputLinearLayout_padding = 2131165758;

        public static int talk_actionbar_rootLinearLayout_padding_lr = 2131166939;

        public static int emoji_dotView_wh = 2131165748;

        public static int talk_rootLinearLayout_padding_lr_listview_item3 = 2131166972;

        public static int emoji_dotView_radius = 2131165747;

        public static int emoji_sendButton_stroke = 2131165763;

        public static int emoji_font_titleText_dialog = 2131165753;

        public static int talk_dividerLinearLayout_height_listview_item1 = 2131166946;

        public static int picture_pull_to_refresh_last_update_time_text_size = 2131166119;

        public static int emoji_iconImageView_wh_gridview_item_add = 2131165754;

        public static int talk_font_contentText_report_activity = 2131166949;

        public static int talk_actionbar_font_titleText = 2131166938;

        public static int talk_lineView_height_report_activity = 2131166958;

        public static int emoji_titleLinearLayout_padding_tb_dialog = 2131165770;

        public static int emoji_addImageView_wh = 2131165738;

        public static int emoji_nameText_margin_t_gridview_item_add = 2131165760;

        public static int emoji_sendButton_width = 2131165764;

        public static int talk_font_timeText_listview_item1 = 2131166956;

        public static int talk_operateText_margin_lr_listview_item1 = 2131166962;

        public static int talk_parentLinearLayout_padding_listview_item1 = 2131166963;

        public static int emoji_contentText_margin_lr = 2131165740;

        public static int talk_parentLinearLayout_padding_lr_report_activity = 2131166964;

        public static int slide_content_width = 2131166900;

        public static int emoji_contentText_stroke = 2131165743;

        public static int talk_font_timeText_listview_item2 = 2131166957;

        public static int emoji_smileImageView_wh = 2131165766;

        public static int emoji_dotLinearLayout_margin_tb = 2131165745;

        public static int talk_addImageView_wh_gridview_item = 2131166940;

        public static int talk_deleteText_width_listview_item2 = 2131166945;

        public static int talk_actionbar_font_operateText = 2131166937;

        public static int emoji_iconImageView_wh_gridview_item_smile = 2131165755;

        public static int talk_rootLinearLayout_padding_tb_listview_item3 = 2131166975;

        public static int talk_font_moreText_listview_item3 = 2131166952;

        public static int talk_photoImageView_wh_listview_item1 = 2131166966;

        public static int talk_photoImageView_margin_r_listview_item1 = 2131166965;

        public static int talk_contentText_margin_tb_listview_item1 = 2131166943;

        public static int talk_font_operateText_listview_item1 = 2131166954;

        public static int talk_rootLinearLayout_padding_tb_listview_item2 = 2131166974;

        public static int bar_icon_height_userdef = 2131165272;

        public static int talk_actionbar_backImageView_wh = 2131166936;

        public static int talk_contentText_padding_report_activity = 2131166944;

        public static int talk_messageText_drawablePadding_report_activity = 2131166959;

        public static int talk_dividerLinearLayout_margin_r_listview_item1 = 2131166947;

        public static int default_action_bar_height = 2131165554;

        public static int talk_addLinearLayout_padding_tb_report_activity = 2131166941;

        public static int talk_font_contentText_listview_item1 = 2131166948;

        public static int bar_height_userdef = 2131165271;

        public static int emoji_smileViewPager_margin_t = 2131165768;

        public static int talk_messageText_padding_lr_report_activity = 2131166960;

        public static int emoji_dotView_margin_lr = 2131165746;

        public static int talk_messageText_padding_tb_report_activity = 2131166961;

        public static int talk_font_nameText_listview_item1 = 2131166953;

        public static int talk_bDividerLinearLayout_margin_l_listview_item1 = 2131166942;

        public static int talk_font_messageText_report_activity = 2131166951;

        public static int talk_replyText_margin_b_listview_item2 = 2131166970;

        public static int emoji_contentText_radius = 2131165742;

        public static int emoji_dotLinearLayout_height = 2131165744;

        public static int emoji_iconLinearlayout_padding_gridview_item_smile = 2131165757;

    }

    public static final class color {
        private color() {}

        public static int reply_button_disable = 2131100460;

        public static int slide_listview_item_bg_pressed = 2131100477;

        public static int colorPrimaryDark = 2131099887;

        public static int white = 2131100528;

        public static int bg_indicator_point_normal = 2131099768;

        public static int gray = 2131100082;

        public static int bg_edittext_color = 2131099763;

        public static int bg_indicator_point_selected = 2131099769;

        public static int base_color = 2131099740;

        public static int delete_bg_pressed = 2131100000;

        public static int reply_button_text_disable = 2131100462;

        public static int gray_white = 2131100087;

        public static int send_bg = 2131100474;

        public static int text_pressed = 2131100510;

        public static int colorPrimary = 2131099886;

        public static int bg_horizontal_btn_selected = 2131099766;

        public static int slide_listview_item_bg = 2131100476;

        public static int replay_name = 2131100459;

        public static int bg_horizontal_btn_normal = 2131099765;

        public static int slideview_bg = 2131100478;

        public static int comment_replay_count = 2131099900;

        public static int alphe_half = 2131099686;

        public static int comment_time = 2131099901;

        public static int colorAccent = 2131099885;

        public static int reply_button_text = 2131100461;

        public static int bg_horizontal_line_color = 2131099767;

        public static int replay_bg = 2131100458;

        public static int comment_content = 2131099897;

        public static int text_primary = 2131100511;

        public static int comment_name = 2131099899;

    }

    public static final class mipmap {
        private mipmap() {}

        public static int chatting_camera = 2131623946;

        public static int ldj = 2131624044;

        public static int qq_skin_aio_panel_ptt_press = 2131624137;

        public static int chatting_apps = 2131623945;

        public static int lcw = 2131624035;

        public static int ldf = 2131624041;

        public static int qq_skin_aio_panel_camera_nor = 2131624126;

        public static int qq_skin_aio_panel_emotion_press = 2131624129;

        public static int ldd = 2131624039;

        public static int lcu = 2131624034;

        public static int audio_volum_3_v522 = 2131623943;

        public static int audio_volum_1 = 2131623938;

        public static int audio_volum_2_v522 = 2131623941;

        public static int audio_volum_1_v522 = 2131623939;

        public static int qq_skin_aio_panel_ptt_nor = 2131624136;

        public static int chatting_vodie = 2131623950;

        public static int qq_skin_aio_panel_camera_press = 2131624127;

        public static int ldg = 2131624042;

        public static int ldk = 2131624045;

        public static int qq_skin_aio_panel_hongbao_press = 2131624131;

        public static int qq_skin_aio_panel_emotion_nor = 2131624128;

        public static int qq_skin_aio_panel_ptv_press = 2131624139;

        public static int ldc = 2131624038;

        public static int audio_volum_3 = 2131623942;

        public static int chatting_photo = 2131623948;

        public static int qvip_emoji_tab_more_new_pressed = 2131624142;

        public static int lcx = 2131624036;

        public static int lde = 2131624040;

        public static int qq_skin_aio_panel_plus_nor = 2131624134;

        public static int qq_skin_aio_panel_image_nor = 2131624132;

        public static int qq_skin_aio_panel_ptv_nor = 2131624138;

        public static int chatting_softkeyboard = 2131623949;

        public static int chatting_emoticons = 2131623947;

        public static int qq_skin_aio_panel_hongbao_nor = 2131624130;

        public static int qq_skin_aio_panel_plus_press = 2131624135;

        public static int qq_skin_aio_panel_image_press = 2131624133;

        public static int ldb = 2131624037;

        public static int ldh = 2131624043;

        public static int audio_volum_2 = 2131623940;

    }

    public static final class layout {
        private layout() {}

        public static int talk_replaydetail_item = 2131493543;

        public static int popu_input = 2131493460;

        public static int talk_reply_item = 2131493545;

        public static int talk_replay_comment_item_v522 = 2131493542;

        public static int dialog_voice = 2131493139;

        public static int recyclerview_horizontal_item = 2131493514;

        public static int include_emotion_bar = 2131493226;

        public static int newtalkview = 2131493419;

        public static int fragment_main_emotion = 2131493175;

        public static int talk_comment_item = 2131493536;

        public static int sample_talk_view = 2131493517;

        public static int talk_replay_comment_item = 2131493540;

        public static int popu_image_preview = 2131493459;

        public static int talk_comment_item_v523 = 2131493539;

        public static int talk_comment_item_v522 = 2131493538;

        public static int talkview_v523 = 2131493548;

        public static int voicenotes_recorder_dialog = 2131493632;

        public static int pupu_deletereply = 2131493486;

        public static int popu_edit = 2131493454;

        public static int fragment_complate_emotion = 2131493160;

        public static int view_func_emoticon_userdef = 2131493606;

        public static int talkview_v522 = 2131493547;

        public static int popu_emotion = 2131493455;

        public static int talk_replaydetail_item_v522 = 2131493544;

        public static int popu_newtalk_input = 2131493468;

        public static int popu_input_emotion = 2131493463;

        public static int activity_replay_detail_v522 = 2131492967;

        public static int talk_replay_comment_item_v5 = 2131493541;

        public static int popu_photo_preview = 2131493470;

        public static int activity_replay_detail_v5 = 2131492966;

        public static int popu_input_board_v522 = 2131493462;

        public static int talkview = 2131493546;

        public static int fragment1 = 2131493144;

        public static int popu_input_board = 2131493461;

        public static int view_keyboard_userdef = 2131493612;

        public static int popu_comment_image = 2131493453;

        public static int popu_comment_detail = 2131493452;

        public static int activity_replay_detail = 2131492965;

        public static int talk_comment_item_v5 = 2131493537;

    }

    public static final class string {
        private string() {}

        public static int push_to_speak = 2131821147;

        public static int pull_to_refresh_header_last_time = 2131821144;

        public static int pull_to_refresh_footer_hint_loading = 2131821138;

        public static int pull_to_refresh_header_hint_loading = 2131821141;

        public static int release_to_send = 2131821160;

        public static int release_to_cancel_send = 2131821159;

        public static int app_name = 2131820603;

        public static int pull_to_refresh_header_hint_ready = 2131821143;

        public static int btn_send = 2131820754;

        public static int pull_to_refresh_footer_hint_normal = 2131821139;

        public static int pull_to_refresh_header_hint_normal = 2131821142;

        public static int pushmsg_center_no_more_msg = 2131821148;

        public static int slide_up_cancel_send = 2131821181;

        public static int pull_to_refresh_footer_hint_ready = 2131821140;

    }

}
