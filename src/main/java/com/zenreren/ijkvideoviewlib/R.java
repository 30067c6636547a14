package com.zenreren.ijkvideoviewlib;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade_in = 2132082736;

    public static int fade_out = 2132082737;

    private anim() {}
  }

  public static final class attr {
    public static int WheelStyle = 2130968590;

    public static int circle_radius = 2130968977;

    public static int defaultColor = 2130969148;

    public static int defaultHeight = 2130969150;

    public static int edt_hint = 2130969194;

    public static int edt_hint_color = 2130969195;

    public static int edt_size = 2130969196;

    public static int exampleColor = 2130969219;

    public static int exampleDimension = 2130969220;

    public static int exampleDrawable = 2130969221;

    public static int foregroundColor = 2130969303;

    public static int img_size = 2130969376;

    public static int img_src = 2130969377;

    public static int img_visibility = 2130969378;

    public static int ngv_gridSpacing = 2130969676;

    public static int ngv_maxSize = 2130969677;

    public static int ngv_mode = 2130969678;

    public static int ngv_singleImageRatio = 2130969679;

    public static int ngv_singleImageSize = 2130969680;

    public static int reachedColor = 2130970071;

    public static int reachedHeight = 2130970072;

    public static int search_backgroup = 2130970289;

    public static int search_padding = 2130970290;

    public static int show_location_v522 = 2130970368;

    public static int tab_title = 2130970564;

    public static int textColor = 2130970621;

    public static int textSelectColor = 2130970649;

    public static int title = 2130970681;

    public static int wheel_atmosphericEnabled = 2130970795;

    public static int wheel_curtainColor = 2130970796;

    public static int wheel_curtainCorner = 2130970797;

    public static int wheel_curtainEnabled = 2130970798;

    public static int wheel_curtainRadius = 2130970799;

    public static int wheel_curvedEnabled = 2130970800;

    public static int wheel_curvedIndicatorSpace = 2130970801;

    public static int wheel_curvedMaxAngle = 2130970802;

    public static int wheel_cyclicEnabled = 2130970803;

    public static int wheel_hourLabel = 2130970804;

    public static int wheel_indicatorColor = 2130970805;

    public static int wheel_indicatorEnabled = 2130970806;

    public static int wheel_indicatorSize = 2130970807;

    public static int wheel_itemSpace = 2130970808;

    public static int wheel_itemTextAlign = 2130970809;

    public static int wheel_itemTextBoldSelected = 2130970810;

    public static int wheel_itemTextColor = 2130970811;

    public static int wheel_itemTextColorSelected = 2130970812;

    public static int wheel_itemTextSize = 2130970813;

    public static int wheel_itemTextSizeSelected = 2130970814;

    public static int wheel_maxWidthText = 2130970815;

    public static int wheel_minuteLabel = 2130970816;

    public static int wheel_sameWidthEnabled = 2130970817;

    public static int wheel_secondLabel = 2130970818;

    public static int wheel_timeMode = 2130970819;

    public static int wheel_visibleItemCount = 2130970820;

    private attr() {}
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

    public static int amber_100 = 2131099687;

    public static int amber_200 = 2131099688;

    public static int amber_300 = 2131099689;

    public static int amber_400 = 2131099690;

    public static int amber_50 = 2131099691;

    public static int amber_500 = 2131099692;

    public static int amber_600 = 2131099693;

    public static int amber_700 = 2131099694;

    public static int amber_800 = 2131099695;

    public static int amber_900 = 2131099696;

    public static int amber_a100 = 2131099697;

    public static int amber_a200 = 2131099698;

    public static int amber_a400 = 2131099699;

    public static int amber_a700 = 2131099700;

    public static int base_color = 2131099740;

    public static int black = 2131099770;

    public static int black_333333 = 2131099771;

    public static int black_alpha_112 = 2131099773;

    public static int black_alpha_128 = 2131099774;

    public static int black_alpha_144 = 2131099775;

    public static int black_alpha_16 = 2131099776;

    public static int black_alpha_160 = 2131099777;

    public static int black_alpha_176 = 2131099778;

    public static int black_alpha_192 = 2131099779;

    public static int black_alpha_208 = 2131099780;

    public static int black_alpha_224 = 2131099781;

    public static int black_alpha_240 = 2131099782;

    public static int black_alpha_32 = 2131099783;

    public static int black_alpha_48 = 2131099784;

    public static int black_alpha_64 = 2131099785;

    public static int black_alpha_80 = 2131099786;

    public static int black_alpha_96 = 2131099787;

    public static int blue = 2131099791;

    public static int blue_100 = 2131099792;

    public static int blue_200 = 2131099793;

    public static int blue_300 = 2131099794;

    public static int blue_400 = 2131099795;

    public static int blue_50 = 2131099796;

    public static int blue_500 = 2131099797;

    public static int blue_600 = 2131099798;

    public static int blue_700 = 2131099799;

    public static int blue_800 = 2131099800;

    public static int blue_900 = 2131099801;

    public static int blue_a100 = 2131099802;

    public static int blue_a200 = 2131099803;

    public static int blue_a400 = 2131099804;

    public static int blue_a700 = 2131099805;

    public static int blue_grey_100 = 2131099820;

    public static int blue_grey_200 = 2131099821;

    public static int blue_grey_300 = 2131099822;

    public static int blue_grey_400 = 2131099823;

    public static int blue_grey_50 = 2131099824;

    public static int blue_grey_500 = 2131099825;

    public static int blue_grey_600 = 2131099826;

    public static int blue_grey_700 = 2131099827;

    public static int blue_grey_800 = 2131099828;

    public static int blue_grey_900 = 2131099829;

    public static int bod_searchbg_color = 2131099840;

    public static int brown_100 = 2131099848;

    public static int brown_200 = 2131099849;

    public static int brown_300 = 2131099850;

    public static int brown_400 = 2131099851;

    public static int brown_50 = 2131099852;

    public static int brown_500 = 2131099853;

    public static int brown_600 = 2131099854;

    public static int brown_700 = 2131099855;

    public static int brown_800 = 2131099856;

    public static int brown_900 = 2131099857;

    public static int classroom_bg_color = 2131099879;

    public static int cloud_bg_color = 2131099884;

    public static int colorAccent = 2131099885;

    public static int colorPrimary = 2131099886;

    public static int colorPrimaryDark = 2131099887;

    public static int comment_input_gray = 2131099898;

    public static int controller_bg = 2131099904;

    public static int controller_bg_dark = 2131099905;

    public static int controller_bg_light = 2131099906;

    public static int cyan_100 = 2131099954;

    public static int cyan_200 = 2131099955;

    public static int cyan_300 = 2131099956;

    public static int cyan_400 = 2131099957;

    public static int cyan_50 = 2131099958;

    public static int cyan_500 = 2131099959;

    public static int cyan_600 = 2131099960;

    public static int cyan_700 = 2131099961;

    public static int cyan_800 = 2131099962;

    public static int cyan_900 = 2131099963;

    public static int cyan_a100 = 2131099964;

    public static int cyan_a200 = 2131099965;

    public static int cyan_a400 = 2131099966;

    public static int cyan_a700 = 2131099967;

    public static int dash_line = 2131099969;

    public static int deep_orange_100 = 2131099970;

    public static int deep_orange_200 = 2131099971;

    public static int deep_orange_300 = 2131099972;

    public static int deep_orange_400 = 2131099973;

    public static int deep_orange_50 = 2131099974;

    public static int deep_orange_500 = 2131099975;

    public static int deep_orange_600 = 2131099976;

    public static int deep_orange_700 = 2131099977;

    public static int deep_orange_800 = 2131099978;

    public static int deep_orange_900 = 2131099979;

    public static int deep_orange_a100 = 2131099980;

    public static int deep_orange_a200 = 2131099981;

    public static int deep_orange_a400 = 2131099982;

    public static int deep_orange_a700 = 2131099983;

    public static int deep_purple_100 = 2131099984;

    public static int deep_purple_200 = 2131099985;

    public static int deep_purple_300 = 2131099986;

    public static int deep_purple_400 = 2131099987;

    public static int deep_purple_50 = 2131099988;

    public static int deep_purple_500 = 2131099989;

    public static int deep_purple_600 = 2131099990;

    public static int deep_purple_700 = 2131099991;

    public static int deep_purple_800 = 2131099992;

    public static int deep_purple_900 = 2131099993;

    public static int deep_purple_a100 = 2131099994;

    public static int deep_purple_a200 = 2131099995;

    public static int deep_purple_a400 = 2131099996;

    public static int deep_purple_a700 = 2131099997;

    public static int divid_line_bg = 2131100045;

    public static int downlaod_size = 2131100046;

    public static int filter_bg = 2131100076;

    public static int filter_text_color = 2131100077;

    public static int fsbl_color_video_bottom = 2131100080;

    public static int fsbl_grey_300 = 2131100081;

    public static int gray = 2131100082;

    public static int gray_dark = 2131100085;

    public static int gray_light = 2131100086;

    public static int gray_white = 2131100087;

    public static int gray_white_light = 2131100088;

    public static int green_100 = 2131100090;

    public static int green_200 = 2131100091;

    public static int green_300 = 2131100092;

    public static int green_400 = 2131100093;

    public static int green_50 = 2131100094;

    public static int green_500 = 2131100095;

    public static int green_600 = 2131100096;

    public static int green_700 = 2131100097;

    public static int green_800 = 2131100098;

    public static int green_900 = 2131100099;

    public static int green_a100 = 2131100100;

    public static int green_a200 = 2131100101;

    public static int green_a400 = 2131100102;

    public static int green_a700 = 2131100103;

    public static int grey_100 = 2131100105;

    public static int grey_200 = 2131100106;

    public static int grey_300 = 2131100107;

    public static int grey_400 = 2131100108;

    public static int grey_50 = 2131100109;

    public static int grey_500 = 2131100110;

    public static int grey_600 = 2131100111;

    public static int grey_700 = 2131100112;

    public static int grey_800 = 2131100113;

    public static int grey_900 = 2131100114;

    public static int ic_default_bg_color = 2131100118;

    public static int ijk_color_dialog_sure = 2131100119;

    public static int indigo_100 = 2131100133;

    public static int indigo_200 = 2131100134;

    public static int indigo_300 = 2131100135;

    public static int indigo_400 = 2131100136;

    public static int indigo_50 = 2131100137;

    public static int indigo_500 = 2131100138;

    public static int indigo_600 = 2131100139;

    public static int indigo_700 = 2131100140;

    public static int indigo_800 = 2131100141;

    public static int indigo_900 = 2131100142;

    public static int indigo_a100 = 2131100143;

    public static int indigo_a200 = 2131100144;

    public static int indigo_a400 = 2131100145;

    public static int indigo_a700 = 2131100146;

    public static int item_live_state = 2131100148;

    public static int item_live_text = 2131100149;

    public static int item_live_title = 2131100150;

    public static int light_blue = 2131100153;

    public static int light_blue_100 = 2131100154;

    public static int light_blue_200 = 2131100155;

    public static int light_blue_300 = 2131100156;

    public static int light_blue_400 = 2131100157;

    public static int light_blue_50 = 2131100158;

    public static int light_blue_500 = 2131100159;

    public static int light_blue_600 = 2131100160;

    public static int light_blue_700 = 2131100161;

    public static int light_blue_800 = 2131100162;

    public static int light_blue_900 = 2131100163;

    public static int light_blue_a100 = 2131100164;

    public static int light_blue_a200 = 2131100165;

    public static int light_blue_a400 = 2131100166;

    public static int light_blue_a700 = 2131100167;

    public static int light_green_100 = 2131100169;

    public static int light_green_200 = 2131100170;

    public static int light_green_300 = 2131100171;

    public static int light_green_400 = 2131100172;

    public static int light_green_50 = 2131100173;

    public static int light_green_500 = 2131100174;

    public static int light_green_600 = 2131100175;

    public static int light_green_700 = 2131100176;

    public static int light_green_800 = 2131100177;

    public static int light_green_900 = 2131100178;

    public static int light_green_a100 = 2131100179;

    public static int light_green_a200 = 2131100180;

    public static int light_green_a400 = 2131100181;

    public static int light_green_a700 = 2131100182;

    public static int lime_100 = 2131100184;

    public static int lime_200 = 2131100185;

    public static int lime_300 = 2131100186;

    public static int lime_400 = 2131100187;

    public static int lime_50 = 2131100188;

    public static int lime_500 = 2131100189;

    public static int lime_600 = 2131100190;

    public static int lime_700 = 2131100191;

    public static int lime_800 = 2131100192;

    public static int lime_900 = 2131100193;

    public static int lime_a100 = 2131100194;

    public static int lime_a200 = 2131100195;

    public static int lime_a400 = 2131100196;

    public static int lime_a700 = 2131100197;

    public static int list_bg_green = 2131100200;

    public static int list_bg_yellow = 2131100201;

    public static int list_divider = 2131100202;

    public static int main_class_num_bg_color = 2131100203;

    public static int main_class_password_color = 2131100204;

    public static int mediacontroller_bg = 2131100244;

    public static int mediacontroller_bg_pressed = 2131100245;

    public static int new_live_choicetop = 2131100310;

    public static int oranage = 2131100319;

    public static int orange_100 = 2131100320;

    public static int orange_200 = 2131100321;

    public static int orange_300 = 2131100322;

    public static int orange_400 = 2131100323;

    public static int orange_50 = 2131100324;

    public static int orange_500 = 2131100325;

    public static int orange_600 = 2131100326;

    public static int orange_700 = 2131100327;

    public static int orange_800 = 2131100328;

    public static int orange_900 = 2131100329;

    public static int orange_a100 = 2131100330;

    public static int orange_a200 = 2131100331;

    public static int orange_a400 = 2131100332;

    public static int orange_a700 = 2131100333;

    public static int person_clear_cache = 2131100338;

    public static int person_item_text = 2131100339;

    public static int pink_100 = 2131100349;

    public static int pink_200 = 2131100350;

    public static int pink_300 = 2131100351;

    public static int pink_400 = 2131100352;

    public static int pink_50 = 2131100353;

    public static int pink_500 = 2131100354;

    public static int pink_600 = 2131100355;

    public static int pink_700 = 2131100356;

    public static int pink_800 = 2131100357;

    public static int pink_900 = 2131100358;

    public static int pink_a100 = 2131100359;

    public static int pink_a200 = 2131100360;

    public static int pink_a400 = 2131100361;

    public static int pink_a700 = 2131100362;

    public static int purple_100 = 2131100374;

    public static int purple_200 = 2131100375;

    public static int purple_300 = 2131100376;

    public static int purple_400 = 2131100377;

    public static int purple_50 = 2131100378;

    public static int purple_500 = 2131100379;

    public static int purple_600 = 2131100380;

    public static int purple_700 = 2131100381;

    public static int purple_800 = 2131100382;

    public static int purple_900 = 2131100383;

    public static int purple_a100 = 2131100384;

    public static int purple_a200 = 2131100385;

    public static int purple_a400 = 2131100386;

    public static int purple_a700 = 2131100387;

    public static int red = 2131100439;

    public static int red_100 = 2131100440;

    public static int red_200 = 2131100441;

    public static int red_300 = 2131100442;

    public static int red_400 = 2131100443;

    public static int red_50 = 2131100444;

    public static int red_500 = 2131100445;

    public static int red_600 = 2131100446;

    public static int red_700 = 2131100447;

    public static int red_800 = 2131100448;

    public static int red_900 = 2131100449;

    public static int red_a100 = 2131100450;

    public static int red_a200 = 2131100451;

    public static int red_a400 = 2131100452;

    public static int red_a700 = 2131100453;

    public static int red_light = 2131100455;

    public static int remind = 2131100457;

    public static int search_hint_color = 2131100465;

    public static int search_match_text = 2131100466;

    public static int search_text_green = 2131100467;

    public static int tab_unselected_color = 2131100489;

    public static int teal_100 = 2131100490;

    public static int teal_200 = 2131100491;

    public static int teal_300 = 2131100492;

    public static int teal_400 = 2131100493;

    public static int teal_50 = 2131100494;

    public static int teal_500 = 2131100495;

    public static int teal_600 = 2131100496;

    public static int teal_700 = 2131100497;

    public static int teal_800 = 2131100498;

    public static int teal_900 = 2131100499;

    public static int teal_a100 = 2131100500;

    public static int teal_a200 = 2131100501;

    public static int teal_a400 = 2131100502;

    public static int teal_a700 = 2131100503;

    public static int title_show_bg_color = 2131100515;

    public static int track_list_header_bg = 2131100518;

    public static int trans = 2131100519;

    public static int transparent = 2131100521;

    public static int tv_bg_color = 2131100523;

    public static int tv_livebg_color = 2131100524;

    public static int view_item_selected = 2131100526;

    public static int white = 2131100528;

    public static int white_alpha_112 = 2131100529;

    public static int white_alpha_128 = 2131100530;

    public static int white_alpha_144 = 2131100531;

    public static int white_alpha_16 = 2131100532;

    public static int white_alpha_160 = 2131100533;

    public static int white_alpha_176 = 2131100534;

    public static int white_alpha_192 = 2131100535;

    public static int white_alpha_208 = 2131100536;

    public static int white_alpha_224 = 2131100537;

    public static int white_alpha_240 = 2131100538;

    public static int white_alpha_32 = 2131100539;

    public static int white_alpha_48 = 2131100540;

    public static int white_alpha_64 = 2131100541;

    public static int white_alpha_80 = 2131100542;

    public static int white_alpha_96 = 2131100543;

    public static int work_edidt_input = 2131100546;

    public static int work_edidt_input_hint = 2131100547;

    public static int work_follow_see_detail = 2131100548;

    public static int work_follow_un_submit = 2131100549;

    public static int work_list_option = 2131100550;

    public static int work_list_submit = 2131100551;

    public static int work_list_title = 2131100552;

    public static int yellow_100 = 2131100553;

    public static int yellow_200 = 2131100554;

    public static int yellow_300 = 2131100555;

    public static int yellow_400 = 2131100556;

    public static int yellow_50 = 2131100557;

    public static int yellow_500 = 2131100558;

    public static int yellow_600 = 2131100559;

    public static int yellow_700 = 2131100560;

    public static int yellow_800 = 2131100561;

    public static int yellow_900 = 2131100562;

    public static int yellow_a100 = 2131100563;

    public static int yellow_a200 = 2131100564;

    public static int yellow_a400 = 2131100565;

    public static int yellow_a700 = 2131100566;

    private color() {}
  }

  public static final class dimen {
    public static int app_top_title_size = 2131165268;

    public static int base_dpi = 2131165273;

    public static int font_10 = 2131165774;

    public static int font_112 = 2131165775;

    public static int font_12 = 2131165776;

    public static int font_14 = 2131165777;

    public static int font_16 = 2131165778;

    public static int font_18 = 2131165779;

    public static int font_20 = 2131165780;

    public static int font_24 = 2131165781;

    public static int font_34 = 2131165782;

    public static int font_4 = 2131165783;

    public static int font_45 = 2131165784;

    public static int font_56 = 2131165785;

    public static int font_6 = 2131165786;

    public static int font_8 = 2131165787;

    public static int lay_12 = 2131165806;

    public static int lay_14 = 2131165807;

    public static int lay_16 = 2131165808;

    public static int lay_2 = 2131165809;

    public static int lay_20 = 2131165810;

    public static int lay_24 = 2131165811;

    public static int lay_28 = 2131165812;

    public static int lay_32 = 2131165813;

    public static int lay_36 = 2131165814;

    public static int lay_4 = 2131165815;

    public static int lay_40 = 2131165816;

    public static int lay_44 = 2131165817;

    public static int lay_48 = 2131165818;

    public static int lay_52 = 2131165819;

    public static int lay_56 = 2131165820;

    public static int lay_60 = 2131165821;

    public static int lay_64 = 2131165822;

    public static int lay_68 = 2131165823;

    public static int lay_72 = 2131165824;

    public static int lay_76 = 2131165825;

    public static int lay_8 = 2131165826;

    public static int lay_80 = 2131165827;

    public static int lay_84 = 2131165828;

    public static int lay_88 = 2131165829;

    public static int lay_92 = 2131165830;

    public static int lay_96 = 2131165831;

    public static int qb_px_0 = 2131166124;

    public static int qb_px_1 = 2131166125;

    public static int qb_px_10 = 2131166126;

    public static int qb_px_100 = 2131166127;

    public static int qb_px_101 = 2131166128;

    public static int qb_px_102 = 2131166129;

    public static int qb_px_103 = 2131166130;

    public static int qb_px_104 = 2131166131;

    public static int qb_px_105 = 2131166132;

    public static int qb_px_106 = 2131166133;

    public static int qb_px_107 = 2131166134;

    public static int qb_px_108 = 2131166135;

    public static int qb_px_109 = 2131166136;

    public static int qb_px_11 = 2131166137;

    public static int qb_px_110 = 2131166138;

    public static int qb_px_111 = 2131166139;

    public static int qb_px_112 = 2131166140;

    public static int qb_px_113 = 2131166141;

    public static int qb_px_114 = 2131166142;

    public static int qb_px_115 = 2131166143;

    public static int qb_px_116 = 2131166144;

    public static int qb_px_117 = 2131166145;

    public static int qb_px_118 = 2131166146;

    public static int qb_px_119 = 2131166147;

    public static int qb_px_12 = 2131166148;

    public static int qb_px_120 = 2131166149;

    public static int qb_px_121 = 2131166150;

    public static int qb_px_122 = 2131166151;

    public static int qb_px_123 = 2131166152;

    public static int qb_px_124 = 2131166153;

    public static int qb_px_125 = 2131166154;

    public static int qb_px_126 = 2131166155;

    public static int qb_px_127 = 2131166156;

    public static int qb_px_128 = 2131166157;

    public static int qb_px_129 = 2131166158;

    public static int qb_px_13 = 2131166159;

    public static int qb_px_130 = 2131166160;

    public static int qb_px_131 = 2131166161;

    public static int qb_px_132 = 2131166162;

    public static int qb_px_133 = 2131166163;

    public static int qb_px_134 = 2131166164;

    public static int qb_px_135 = 2131166165;

    public static int qb_px_136 = 2131166166;

    public static int qb_px_137 = 2131166167;

    public static int qb_px_138 = 2131166168;

    public static int qb_px_139 = 2131166169;

    public static int qb_px_14 = 2131166170;

    public static int qb_px_140 = 2131166171;

    public static int qb_px_141 = 2131166172;

    public static int qb_px_142 = 2131166173;

    public static int qb_px_143 = 2131166174;

    public static int qb_px_144 = 2131166175;

    public static int qb_px_145 = 2131166176;

    public static int qb_px_146 = 2131166177;

    public static int qb_px_147 = 2131166178;

    public static int qb_px_148 = 2131166179;

    public static int qb_px_149 = 2131166180;

    public static int qb_px_15 = 2131166181;

    public static int qb_px_150 = 2131166182;

    public static int qb_px_151 = 2131166183;

    public static int qb_px_152 = 2131166184;

    public static int qb_px_153 = 2131166185;

    public static int qb_px_154 = 2131166186;

    public static int qb_px_155 = 2131166187;

    public static int qb_px_156 = 2131166188;

    public static int qb_px_157 = 2131166189;

    public static int qb_px_158 = 2131166190;

    public static int qb_px_159 = 2131166191;

    public static int qb_px_16 = 2131166192;

    public static int qb_px_160 = 2131166193;

    public static int qb_px_161 = 2131166194;

    public static int qb_px_162 = 2131166195;

    public static int qb_px_163 = 2131166196;

    public static int qb_px_164 = 2131166197;

    public static int qb_px_165 = 2131166198;

    public static int qb_px_166 = 2131166199;

    public static int qb_px_167 = 2131166200;

    public static int qb_px_168 = 2131166201;

    public static int qb_px_169 = 2131166202;

    public static int qb_px_17 = 2131166203;

    public static int qb_px_170 = 2131166204;

    public static int qb_px_171 = 2131166205;

    public static int qb_px_172 = 2131166206;

    public static int qb_px_173 = 2131166207;

    public static int qb_px_174 = 2131166208;

    public static int qb_px_175 = 2131166209;

    public static int qb_px_176 = 2131166210;

    public static int qb_px_177 = 2131166211;

    public static int qb_px_178 = 2131166212;

    public static int qb_px_179 = 2131166213;

    public static int qb_px_18 = 2131166214;

    public static int qb_px_180 = 2131166215;

    public static int qb_px_181 = 2131166216;

    public static int qb_px_182 = 2131166217;

    public static int qb_px_183 = 2131166218;

    public static int qb_px_184 = 2131166219;

    public static int qb_px_185 = 2131166220;

    public static int qb_px_186 = 2131166221;

    public static int qb_px_187 = 2131166222;

    public static int qb_px_188 = 2131166223;

    public static int qb_px_189 = 2131166224;

    public static int qb_px_19 = 2131166225;

    public static int qb_px_190 = 2131166226;

    public static int qb_px_191 = 2131166227;

    public static int qb_px_192 = 2131166228;

    public static int qb_px_193 = 2131166229;

    public static int qb_px_194 = 2131166230;

    public static int qb_px_195 = 2131166231;

    public static int qb_px_196 = 2131166232;

    public static int qb_px_197 = 2131166233;

    public static int qb_px_198 = 2131166234;

    public static int qb_px_199 = 2131166235;

    public static int qb_px_2 = 2131166236;

    public static int qb_px_20 = 2131166237;

    public static int qb_px_200 = 2131166238;

    public static int qb_px_201 = 2131166239;

    public static int qb_px_202 = 2131166240;

    public static int qb_px_203 = 2131166241;

    public static int qb_px_204 = 2131166242;

    public static int qb_px_205 = 2131166243;

    public static int qb_px_206 = 2131166244;

    public static int qb_px_207 = 2131166245;

    public static int qb_px_208 = 2131166246;

    public static int qb_px_209 = 2131166247;

    public static int qb_px_21 = 2131166248;

    public static int qb_px_210 = 2131166249;

    public static int qb_px_211 = 2131166250;

    public static int qb_px_212 = 2131166251;

    public static int qb_px_213 = 2131166252;

    public static int qb_px_214 = 2131166253;

    public static int qb_px_215 = 2131166254;

    public static int qb_px_216 = 2131166255;

    public static int qb_px_217 = 2131166256;

    public static int qb_px_218 = 2131166257;

    public static int qb_px_219 = 2131166258;

    public static int qb_px_22 = 2131166259;

    public static int qb_px_220 = 2131166260;

    public static int qb_px_221 = 2131166261;

    public static int qb_px_222 = 2131166262;

    public static int qb_px_223 = 2131166263;

    public static int qb_px_224 = 2131166264;

    public static int qb_px_225 = 2131166265;

    public static int qb_px_226 = 2131166266;

    public static int qb_px_227 = 2131166267;

    public static int qb_px_228 = 2131166268;

    public static int qb_px_229 = 2131166269;

    public static int qb_px_23 = 2131166270;

    public static int qb_px_230 = 2131166271;

    public static int qb_px_231 = 2131166272;

    public static int qb_px_232 = 2131166273;

    public static int qb_px_233 = 2131166274;

    public static int qb_px_234 = 2131166275;

    public static int qb_px_235 = 2131166276;

    public static int qb_px_236 = 2131166277;

    public static int qb_px_237 = 2131166278;

    public static int qb_px_238 = 2131166279;

    public static int qb_px_239 = 2131166280;

    public static int qb_px_24 = 2131166281;

    public static int qb_px_240 = 2131166282;

    public static int qb_px_241 = 2131166283;

    public static int qb_px_242 = 2131166284;

    public static int qb_px_243 = 2131166285;

    public static int qb_px_244 = 2131166286;

    public static int qb_px_245 = 2131166287;

    public static int qb_px_246 = 2131166288;

    public static int qb_px_247 = 2131166289;

    public static int qb_px_248 = 2131166290;

    public static int qb_px_249 = 2131166291;

    public static int qb_px_25 = 2131166292;

    public static int qb_px_250 = 2131166293;

    public static int qb_px_251 = 2131166294;

    public static int qb_px_252 = 2131166295;

    public static int qb_px_253 = 2131166296;

    public static int qb_px_254 = 2131166297;

    public static int qb_px_255 = 2131166298;

    public static int qb_px_256 = 2131166299;

    public static int qb_px_257 = 2131166300;

    public static int qb_px_258 = 2131166301;

    public static int qb_px_259 = 2131166302;

    public static int qb_px_26 = 2131166303;

    public static int qb_px_260 = 2131166304;

    public static int qb_px_261 = 2131166305;

    public static int qb_px_262 = 2131166306;

    public static int qb_px_263 = 2131166307;

    public static int qb_px_264 = 2131166308;

    public static int qb_px_265 = 2131166309;

    public static int qb_px_266 = 2131166310;

    public static int qb_px_267 = 2131166311;

    public static int qb_px_268 = 2131166312;

    public static int qb_px_269 = 2131166313;

    public static int qb_px_27 = 2131166314;

    public static int qb_px_270 = 2131166315;

    public static int qb_px_271 = 2131166316;

    public static int qb_px_272 = 2131166317;

    public static int qb_px_273 = 2131166318;

    public static int qb_px_274 = 2131166319;

    public static int qb_px_275 = 2131166320;

    public static int qb_px_276 = 2131166321;

    public static int qb_px_277 = 2131166322;

    public static int qb_px_278 = 2131166323;

    public static int qb_px_279 = 2131166324;

    public static int qb_px_28 = 2131166325;

    public static int qb_px_280 = 2131166326;

    public static int qb_px_281 = 2131166327;

    public static int qb_px_282 = 2131166328;

    public static int qb_px_283 = 2131166329;

    public static int qb_px_284 = 2131166330;

    public static int qb_px_285 = 2131166331;

    public static int qb_px_286 = 2131166332;

    public static int qb_px_287 = 2131166333;

    public static int qb_px_288 = 2131166334;

    public static int qb_px_289 = 2131166335;

    public static int qb_px_29 = 2131166336;

    public static int qb_px_290 = 2131166337;

    public static int qb_px_291 = 2131166338;

    public static int qb_px_292 = 2131166339;

    public static int qb_px_293 = 2131166340;

    public static int qb_px_294 = 2131166341;

    public static int qb_px_295 = 2131166342;

    public static int qb_px_296 = 2131166343;

    public static int qb_px_297 = 2131166344;

    public static int qb_px_298 = 2131166345;

    public static int qb_px_299 = 2131166346;

    public static int qb_px_3 = 2131166347;

    public static int qb_px_30 = 2131166348;

    public static int qb_px_300 = 2131166349;

    public static int qb_px_301 = 2131166350;

    public static int qb_px_302 = 2131166351;

    public static int qb_px_303 = 2131166352;

    public static int qb_px_304 = 2131166353;

    public static int qb_px_305 = 2131166354;

    public static int qb_px_306 = 2131166355;

    public static int qb_px_307 = 2131166356;

    public static int qb_px_308 = 2131166357;

    public static int qb_px_309 = 2131166358;

    public static int qb_px_31 = 2131166359;

    public static int qb_px_310 = 2131166360;

    public static int qb_px_311 = 2131166361;

    public static int qb_px_312 = 2131166362;

    public static int qb_px_313 = 2131166363;

    public static int qb_px_314 = 2131166364;

    public static int qb_px_315 = 2131166365;

    public static int qb_px_316 = 2131166366;

    public static int qb_px_317 = 2131166367;

    public static int qb_px_318 = 2131166368;

    public static int qb_px_319 = 2131166369;

    public static int qb_px_32 = 2131166370;

    public static int qb_px_320 = 2131166371;

    public static int qb_px_321 = 2131166372;

    public static int qb_px_322 = 2131166373;

    public static int qb_px_323 = 2131166374;

    public static int qb_px_324 = 2131166375;

    public static int qb_px_325 = 2131166376;

    public static int qb_px_326 = 2131166377;

    public static int qb_px_327 = 2131166378;

    public static int qb_px_328 = 2131166379;

    public static int qb_px_329 = 2131166380;

    public static int qb_px_33 = 2131166381;

    public static int qb_px_330 = 2131166382;

    public static int qb_px_331 = 2131166383;

    public static int qb_px_332 = 2131166384;

    public static int qb_px_333 = 2131166385;

    public static int qb_px_334 = 2131166386;

    public static int qb_px_335 = 2131166387;

    public static int qb_px_336 = 2131166388;

    public static int qb_px_337 = 2131166389;

    public static int qb_px_338 = 2131166390;

    public static int qb_px_339 = 2131166391;

    public static int qb_px_34 = 2131166392;

    public static int qb_px_340 = 2131166393;

    public static int qb_px_341 = 2131166394;

    public static int qb_px_342 = 2131166395;

    public static int qb_px_343 = 2131166396;

    public static int qb_px_344 = 2131166397;

    public static int qb_px_345 = 2131166398;

    public static int qb_px_346 = 2131166399;

    public static int qb_px_347 = 2131166400;

    public static int qb_px_348 = 2131166401;

    public static int qb_px_349 = 2131166402;

    public static int qb_px_35 = 2131166403;

    public static int qb_px_350 = 2131166404;

    public static int qb_px_351 = 2131166405;

    public static int qb_px_352 = 2131166406;

    public static int qb_px_353 = 2131166407;

    public static int qb_px_354 = 2131166408;

    public static int qb_px_355 = 2131166409;

    public static int qb_px_356 = 2131166410;

    public static int qb_px_357 = 2131166411;

    public static int qb_px_358 = 2131166412;

    public static int qb_px_359 = 2131166413;

    public static int qb_px_36 = 2131166414;

    public static int qb_px_360 = 2131166415;

    public static int qb_px_361 = 2131166416;

    public static int qb_px_362 = 2131166417;

    public static int qb_px_363 = 2131166418;

    public static int qb_px_364 = 2131166419;

    public static int qb_px_365 = 2131166420;

    public static int qb_px_366 = 2131166421;

    public static int qb_px_367 = 2131166422;

    public static int qb_px_368 = 2131166423;

    public static int qb_px_369 = 2131166424;

    public static int qb_px_37 = 2131166425;

    public static int qb_px_370 = 2131166426;

    public static int qb_px_371 = 2131166427;

    public static int qb_px_372 = 2131166428;

    public static int qb_px_373 = 2131166429;

    public static int qb_px_374 = 2131166430;

    public static int qb_px_375 = 2131166431;

    public static int qb_px_376 = 2131166432;

    public static int qb_px_377 = 2131166433;

    public static int qb_px_378 = 2131166434;

    public static int qb_px_379 = 2131166435;

    public static int qb_px_38 = 2131166436;

    public static int qb_px_380 = 2131166437;

    public static int qb_px_381 = 2131166438;

    public static int qb_px_382 = 2131166439;

    public static int qb_px_383 = 2131166440;

    public static int qb_px_384 = 2131166441;

    public static int qb_px_385 = 2131166442;

    public static int qb_px_386 = 2131166443;

    public static int qb_px_387 = 2131166444;

    public static int qb_px_388 = 2131166445;

    public static int qb_px_389 = 2131166446;

    public static int qb_px_39 = 2131166447;

    public static int qb_px_390 = 2131166448;

    public static int qb_px_391 = 2131166449;

    public static int qb_px_392 = 2131166450;

    public static int qb_px_393 = 2131166451;

    public static int qb_px_394 = 2131166452;

    public static int qb_px_395 = 2131166453;

    public static int qb_px_396 = 2131166454;

    public static int qb_px_397 = 2131166455;

    public static int qb_px_398 = 2131166456;

    public static int qb_px_399 = 2131166457;

    public static int qb_px_4 = 2131166458;

    public static int qb_px_40 = 2131166459;

    public static int qb_px_400 = 2131166460;

    public static int qb_px_401 = 2131166461;

    public static int qb_px_402 = 2131166462;

    public static int qb_px_403 = 2131166463;

    public static int qb_px_404 = 2131166464;

    public static int qb_px_405 = 2131166465;

    public static int qb_px_406 = 2131166466;

    public static int qb_px_407 = 2131166467;

    public static int qb_px_408 = 2131166468;

    public static int qb_px_409 = 2131166469;

    public static int qb_px_41 = 2131166470;

    public static int qb_px_410 = 2131166471;

    public static int qb_px_411 = 2131166472;

    public static int qb_px_412 = 2131166473;

    public static int qb_px_413 = 2131166474;

    public static int qb_px_414 = 2131166475;

    public static int qb_px_415 = 2131166476;

    public static int qb_px_416 = 2131166477;

    public static int qb_px_417 = 2131166478;

    public static int qb_px_418 = 2131166479;

    public static int qb_px_419 = 2131166480;

    public static int qb_px_42 = 2131166481;

    public static int qb_px_420 = 2131166482;

    public static int qb_px_421 = 2131166483;

    public static int qb_px_422 = 2131166484;

    public static int qb_px_423 = 2131166485;

    public static int qb_px_424 = 2131166486;

    public static int qb_px_425 = 2131166487;

    public static int qb_px_426 = 2131166488;

    public static int qb_px_427 = 2131166489;

    public static int qb_px_428 = 2131166490;

    public static int qb_px_429 = 2131166491;

    public static int qb_px_43 = 2131166492;

    public static int qb_px_430 = 2131166493;

    public static int qb_px_431 = 2131166494;

    public static int qb_px_432 = 2131166495;

    public static int qb_px_433 = 2131166496;

    public static int qb_px_434 = 2131166497;

    public static int qb_px_435 = 2131166498;

    public static int qb_px_436 = 2131166499;

    public static int qb_px_437 = 2131166500;

    public static int qb_px_438 = 2131166501;

    public static int qb_px_439 = 2131166502;

    public static int qb_px_44 = 2131166503;

    public static int qb_px_440 = 2131166504;

    public static int qb_px_441 = 2131166505;

    public static int qb_px_442 = 2131166506;

    public static int qb_px_443 = 2131166507;

    public static int qb_px_444 = 2131166508;

    public static int qb_px_445 = 2131166509;

    public static int qb_px_446 = 2131166510;

    public static int qb_px_447 = 2131166511;

    public static int qb_px_448 = 2131166512;

    public static int qb_px_449 = 2131166513;

    public static int qb_px_45 = 2131166514;

    public static int qb_px_450 = 2131166515;

    public static int qb_px_451 = 2131166516;

    public static int qb_px_452 = 2131166517;

    public static int qb_px_453 = 2131166518;

    public static int qb_px_454 = 2131166519;

    public static int qb_px_455 = 2131166520;

    public static int qb_px_456 = 2131166521;

    public static int qb_px_457 = 2131166522;

    public static int qb_px_458 = 2131166523;

    public static int qb_px_459 = 2131166524;

    public static int qb_px_46 = 2131166525;

    public static int qb_px_460 = 2131166526;

    public static int qb_px_461 = 2131166527;

    public static int qb_px_462 = 2131166528;

    public static int qb_px_463 = 2131166529;

    public static int qb_px_464 = 2131166530;

    public static int qb_px_465 = 2131166531;

    public static int qb_px_466 = 2131166532;

    public static int qb_px_467 = 2131166533;

    public static int qb_px_468 = 2131166534;

    public static int qb_px_469 = 2131166535;

    public static int qb_px_47 = 2131166536;

    public static int qb_px_470 = 2131166537;

    public static int qb_px_471 = 2131166538;

    public static int qb_px_472 = 2131166539;

    public static int qb_px_473 = 2131166540;

    public static int qb_px_474 = 2131166541;

    public static int qb_px_475 = 2131166542;

    public static int qb_px_476 = 2131166543;

    public static int qb_px_477 = 2131166544;

    public static int qb_px_478 = 2131166545;

    public static int qb_px_479 = 2131166546;

    public static int qb_px_48 = 2131166547;

    public static int qb_px_480 = 2131166548;

    public static int qb_px_481 = 2131166549;

    public static int qb_px_482 = 2131166550;

    public static int qb_px_483 = 2131166551;

    public static int qb_px_484 = 2131166552;

    public static int qb_px_485 = 2131166553;

    public static int qb_px_486 = 2131166554;

    public static int qb_px_487 = 2131166555;

    public static int qb_px_488 = 2131166556;

    public static int qb_px_489 = 2131166557;

    public static int qb_px_49 = 2131166558;

    public static int qb_px_490 = 2131166559;

    public static int qb_px_491 = 2131166560;

    public static int qb_px_492 = 2131166561;

    public static int qb_px_493 = 2131166562;

    public static int qb_px_494 = 2131166563;

    public static int qb_px_495 = 2131166564;

    public static int qb_px_496 = 2131166565;

    public static int qb_px_497 = 2131166566;

    public static int qb_px_498 = 2131166567;

    public static int qb_px_499 = 2131166568;

    public static int qb_px_5 = 2131166569;

    public static int qb_px_50 = 2131166570;

    public static int qb_px_500 = 2131166571;

    public static int qb_px_501 = 2131166572;

    public static int qb_px_502 = 2131166573;

    public static int qb_px_503 = 2131166574;

    public static int qb_px_504 = 2131166575;

    public static int qb_px_505 = 2131166576;

    public static int qb_px_506 = 2131166577;

    public static int qb_px_507 = 2131166578;

    public static int qb_px_508 = 2131166579;

    public static int qb_px_509 = 2131166580;

    public static int qb_px_51 = 2131166581;

    public static int qb_px_510 = 2131166582;

    public static int qb_px_511 = 2131166583;

    public static int qb_px_512 = 2131166584;

    public static int qb_px_513 = 2131166585;

    public static int qb_px_514 = 2131166586;

    public static int qb_px_515 = 2131166587;

    public static int qb_px_516 = 2131166588;

    public static int qb_px_517 = 2131166589;

    public static int qb_px_518 = 2131166590;

    public static int qb_px_519 = 2131166591;

    public static int qb_px_52 = 2131166592;

    public static int qb_px_520 = 2131166593;

    public static int qb_px_521 = 2131166594;

    public static int qb_px_522 = 2131166595;

    public static int qb_px_523 = 2131166596;

    public static int qb_px_524 = 2131166597;

    public static int qb_px_525 = 2131166598;

    public static int qb_px_526 = 2131166599;

    public static int qb_px_527 = 2131166600;

    public static int qb_px_528 = 2131166601;

    public static int qb_px_529 = 2131166602;

    public static int qb_px_53 = 2131166603;

    public static int qb_px_530 = 2131166604;

    public static int qb_px_531 = 2131166605;

    public static int qb_px_532 = 2131166606;

    public static int qb_px_533 = 2131166607;

    public static int qb_px_534 = 2131166608;

    public static int qb_px_535 = 2131166609;

    public static int qb_px_536 = 2131166610;

    public static int qb_px_537 = 2131166611;

    public static int qb_px_538 = 2131166612;

    public static int qb_px_539 = 2131166613;

    public static int qb_px_54 = 2131166614;

    public static int qb_px_540 = 2131166615;

    public static int qb_px_541 = 2131166616;

    public static int qb_px_542 = 2131166617;

    public static int qb_px_543 = 2131166618;

    public static int qb_px_544 = 2131166619;

    public static int qb_px_545 = 2131166620;

    public static int qb_px_546 = 2131166621;

    public static int qb_px_547 = 2131166622;

    public static int qb_px_548 = 2131166623;

    public static int qb_px_549 = 2131166624;

    public static int qb_px_55 = 2131166625;

    public static int qb_px_550 = 2131166626;

    public static int qb_px_551 = 2131166627;

    public static int qb_px_552 = 2131166628;

    public static int qb_px_553 = 2131166629;

    public static int qb_px_554 = 2131166630;

    public static int qb_px_555 = 2131166631;

    public static int qb_px_556 = 2131166632;

    public static int qb_px_557 = 2131166633;

    public static int qb_px_558 = 2131166634;

    public static int qb_px_559 = 2131166635;

    public static int qb_px_56 = 2131166636;

    public static int qb_px_560 = 2131166637;

    public static int qb_px_561 = 2131166638;

    public static int qb_px_562 = 2131166639;

    public static int qb_px_563 = 2131166640;

    public static int qb_px_564 = 2131166641;

    public static int qb_px_565 = 2131166642;

    public static int qb_px_566 = 2131166643;

    public static int qb_px_567 = 2131166644;

    public static int qb_px_568 = 2131166645;

    public static int qb_px_569 = 2131166646;

    public static int qb_px_57 = 2131166647;

    public static int qb_px_570 = 2131166648;

    public static int qb_px_571 = 2131166649;

    public static int qb_px_572 = 2131166650;

    public static int qb_px_573 = 2131166651;

    public static int qb_px_574 = 2131166652;

    public static int qb_px_575 = 2131166653;

    public static int qb_px_576 = 2131166654;

    public static int qb_px_577 = 2131166655;

    public static int qb_px_578 = 2131166656;

    public static int qb_px_579 = 2131166657;

    public static int qb_px_58 = 2131166658;

    public static int qb_px_580 = 2131166659;

    public static int qb_px_581 = 2131166660;

    public static int qb_px_582 = 2131166661;

    public static int qb_px_583 = 2131166662;

    public static int qb_px_584 = 2131166663;

    public static int qb_px_585 = 2131166664;

    public static int qb_px_586 = 2131166665;

    public static int qb_px_587 = 2131166666;

    public static int qb_px_588 = 2131166667;

    public static int qb_px_589 = 2131166668;

    public static int qb_px_59 = 2131166669;

    public static int qb_px_590 = 2131166670;

    public static int qb_px_591 = 2131166671;

    public static int qb_px_592 = 2131166672;

    public static int qb_px_593 = 2131166673;

    public static int qb_px_594 = 2131166674;

    public static int qb_px_595 = 2131166675;

    public static int qb_px_596 = 2131166676;

    public static int qb_px_597 = 2131166677;

    public static int qb_px_598 = 2131166678;

    public static int qb_px_599 = 2131166679;

    public static int qb_px_6 = 2131166680;

    public static int qb_px_60 = 2131166681;

    public static int qb_px_600 = 2131166682;

    public static int qb_px_601 = 2131166683;

    public static int qb_px_602 = 2131166684;

    public static int qb_px_603 = 2131166685;

    public static int qb_px_604 = 2131166686;

    public static int qb_px_605 = 2131166687;

    public static int qb_px_606 = 2131166688;

    public static int qb_px_607 = 2131166689;

    public static int qb_px_608 = 2131166690;

    public static int qb_px_609 = 2131166691;

    public static int qb_px_61 = 2131166692;

    public static int qb_px_610 = 2131166693;

    public static int qb_px_611 = 2131166694;

    public static int qb_px_612 = 2131166695;

    public static int qb_px_613 = 2131166696;

    public static int qb_px_614 = 2131166697;

    public static int qb_px_615 = 2131166698;

    public static int qb_px_616 = 2131166699;

    public static int qb_px_617 = 2131166700;

    public static int qb_px_618 = 2131166701;

    public static int qb_px_619 = 2131166702;

    public static int qb_px_62 = 2131166703;

    public static int qb_px_620 = 2131166704;

    public static int qb_px_621 = 2131166705;

    public static int qb_px_622 = 2131166706;

    public static int qb_px_623 = 2131166707;

    public static int qb_px_624 = 2131166708;

    public static int qb_px_625 = 2131166709;

    public static int qb_px_626 = 2131166710;

    public static int qb_px_627 = 2131166711;

    public static int qb_px_628 = 2131166712;

    public static int qb_px_629 = 2131166713;

    public static int qb_px_63 = 2131166714;

    public static int qb_px_630 = 2131166715;

    public static int qb_px_631 = 2131166716;

    public static int qb_px_632 = 2131166717;

    public static int qb_px_633 = 2131166718;

    public static int qb_px_634 = 2131166719;

    public static int qb_px_635 = 2131166720;

    public static int qb_px_636 = 2131166721;

    public static int qb_px_637 = 2131166722;

    public static int qb_px_638 = 2131166723;

    public static int qb_px_639 = 2131166724;

    public static int qb_px_64 = 2131166725;

    public static int qb_px_640 = 2131166726;

    public static int qb_px_641 = 2131166727;

    public static int qb_px_642 = 2131166728;

    public static int qb_px_643 = 2131166729;

    public static int qb_px_644 = 2131166730;

    public static int qb_px_645 = 2131166731;

    public static int qb_px_646 = 2131166732;

    public static int qb_px_647 = 2131166733;

    public static int qb_px_648 = 2131166734;

    public static int qb_px_649 = 2131166735;

    public static int qb_px_65 = 2131166736;

    public static int qb_px_650 = 2131166737;

    public static int qb_px_651 = 2131166738;

    public static int qb_px_652 = 2131166739;

    public static int qb_px_653 = 2131166740;

    public static int qb_px_654 = 2131166741;

    public static int qb_px_655 = 2131166742;

    public static int qb_px_656 = 2131166743;

    public static int qb_px_657 = 2131166744;

    public static int qb_px_658 = 2131166745;

    public static int qb_px_659 = 2131166746;

    public static int qb_px_66 = 2131166747;

    public static int qb_px_660 = 2131166748;

    public static int qb_px_661 = 2131166749;

    public static int qb_px_662 = 2131166750;

    public static int qb_px_663 = 2131166751;

    public static int qb_px_664 = 2131166752;

    public static int qb_px_665 = 2131166753;

    public static int qb_px_666 = 2131166754;

    public static int qb_px_667 = 2131166755;

    public static int qb_px_668 = 2131166756;

    public static int qb_px_669 = 2131166757;

    public static int qb_px_67 = 2131166758;

    public static int qb_px_670 = 2131166759;

    public static int qb_px_671 = 2131166760;

    public static int qb_px_672 = 2131166761;

    public static int qb_px_673 = 2131166762;

    public static int qb_px_674 = 2131166763;

    public static int qb_px_675 = 2131166764;

    public static int qb_px_676 = 2131166765;

    public static int qb_px_677 = 2131166766;

    public static int qb_px_678 = 2131166767;

    public static int qb_px_679 = 2131166768;

    public static int qb_px_68 = 2131166769;

    public static int qb_px_680 = 2131166770;

    public static int qb_px_681 = 2131166771;

    public static int qb_px_682 = 2131166772;

    public static int qb_px_683 = 2131166773;

    public static int qb_px_684 = 2131166774;

    public static int qb_px_685 = 2131166775;

    public static int qb_px_686 = 2131166776;

    public static int qb_px_687 = 2131166777;

    public static int qb_px_688 = 2131166778;

    public static int qb_px_689 = 2131166779;

    public static int qb_px_69 = 2131166780;

    public static int qb_px_690 = 2131166781;

    public static int qb_px_691 = 2131166782;

    public static int qb_px_692 = 2131166783;

    public static int qb_px_693 = 2131166784;

    public static int qb_px_694 = 2131166785;

    public static int qb_px_695 = 2131166786;

    public static int qb_px_696 = 2131166787;

    public static int qb_px_697 = 2131166788;

    public static int qb_px_698 = 2131166789;

    public static int qb_px_699 = 2131166790;

    public static int qb_px_7 = 2131166791;

    public static int qb_px_70 = 2131166792;

    public static int qb_px_700 = 2131166793;

    public static int qb_px_701 = 2131166794;

    public static int qb_px_702 = 2131166795;

    public static int qb_px_703 = 2131166796;

    public static int qb_px_704 = 2131166797;

    public static int qb_px_705 = 2131166798;

    public static int qb_px_706 = 2131166799;

    public static int qb_px_707 = 2131166800;

    public static int qb_px_708 = 2131166801;

    public static int qb_px_709 = 2131166802;

    public static int qb_px_71 = 2131166803;

    public static int qb_px_710 = 2131166804;

    public static int qb_px_711 = 2131166805;

    public static int qb_px_712 = 2131166806;

    public static int qb_px_713 = 2131166807;

    public static int qb_px_714 = 2131166808;

    public static int qb_px_715 = 2131166809;

    public static int qb_px_716 = 2131166810;

    public static int qb_px_717 = 2131166811;

    public static int qb_px_718 = 2131166812;

    public static int qb_px_719 = 2131166813;

    public static int qb_px_72 = 2131166814;

    public static int qb_px_720 = 2131166815;

    public static int qb_px_73 = 2131166816;

    public static int qb_px_74 = 2131166817;

    public static int qb_px_75 = 2131166818;

    public static int qb_px_76 = 2131166819;

    public static int qb_px_77 = 2131166820;

    public static int qb_px_78 = 2131166821;

    public static int qb_px_79 = 2131166822;

    public static int qb_px_8 = 2131166823;

    public static int qb_px_80 = 2131166824;

    public static int qb_px_81 = 2131166825;

    public static int qb_px_82 = 2131166826;

    public static int qb_px_83 = 2131166827;

    public static int qb_px_84 = 2131166828;

    public static int qb_px_85 = 2131166829;

    public static int qb_px_86 = 2131166830;

    public static int qb_px_87 = 2131166831;

    public static int qb_px_88 = 2131166832;

    public static int qb_px_89 = 2131166833;

    public static int qb_px_9 = 2131166834;

    public static int qb_px_90 = 2131166835;

    public static int qb_px_91 = 2131166836;

    public static int qb_px_92 = 2131166837;

    public static int qb_px_93 = 2131166838;

    public static int qb_px_94 = 2131166839;

    public static int qb_px_95 = 2131166840;

    public static int qb_px_96 = 2131166841;

    public static int qb_px_97 = 2131166842;

    public static int qb_px_98 = 2131166843;

    public static int qb_px_99 = 2131166844;

    public static int size_10 = 2131166867;

    public static int size_100 = 2131166868;

    public static int size_116 = 2131166869;

    public static int size_12 = 2131166870;

    public static int size_128 = 2131166871;

    public static int size_14 = 2131166872;

    public static int size_156 = 2131166873;

    public static int size_16 = 2131166874;

    public static int size_172 = 2131166875;

    public static int size_20 = 2131166876;

    public static int size_224 = 2131166877;

    public static int size_24 = 2131166878;

    public static int size_256 = 2131166879;

    public static int size_28 = 2131166880;

    public static int size_32 = 2131166881;

    public static int size_36 = 2131166882;

    public static int size_40 = 2131166883;

    public static int size_44 = 2131166884;

    public static int size_48 = 2131166885;

    public static int size_52 = 2131166886;

    public static int size_56 = 2131166887;

    public static int size_6 = 2131166888;

    public static int size_60 = 2131166889;

    public static int size_64 = 2131166890;

    public static int size_68 = 2131166891;

    public static int size_72 = 2131166892;

    public static int size_76 = 2131166893;

    public static int size_8 = 2131166894;

    public static int size_80 = 2131166895;

    public static int size_84 = 2131166896;

    public static int size_88 = 2131166897;

    public static int size_92 = 2131166898;

    public static int size_96 = 2131166899;

    public static int toolbar_padding_top = 2131166998;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_video_center_bg = 2131230829;

    public static int audio_preview_seekbar = 2131230834;

    public static int baseframework_home_day_item_bg_white = 2131231005;

    public static int baseframework_open_class_state_living_v5 = 2131231095;

    public static int baseframework_open_class_state_not_living_v5 = 2131231096;

    public static int baselive_icon_mute_v523 = 2131231194;

    public static int baselive_icon_record_white_v523 = 2131231195;

    public static int baselive_icon_recording_v523 = 2131231196;

    public static int baselive_icon_voice_v523 = 2131231197;

    public static int baselive_icon_voice_white_v523 = 2131231198;

    public static int bg_blue = 2131231207;

    public static int bg_splash = 2131231226;

    public static int bg_white_corner_v5 = 2131231228;

    public static int bg_white_corner_v522 = 2131231229;

    public static int bg_white_corner_v523 = 2131231230;

    public static int bod_top_bg = 2131231231;

    public static int btn_back = 2131231235;

    public static int btn_check_box_off = 2131231240;

    public static int btn_check_box_on = 2131231241;

    public static int check_box = 2131231257;

    public static int chp_lock_nor_v5 = 2131231260;

    public static int chp_unlock_nor_v5 = 2131231262;

    public static int cloudbod_back = 2131231265;

    public static int cloudbod_discuss = 2131231266;

    public static int cloudbod_download = 2131231267;

    public static int cloudbod_play = 2131231269;

    public static int cloudbod_speed = 2131231270;

    public static int collect_personcenter = 2131231271;

    public static int default_cover_for_live_class = 2131231289;

    public static int details1 = 2131231301;

    public static int details2 = 2131231302;

    public static int details3 = 2131231303;

    public static int dot_red = 2131231317;

    public static int dotselector = 2131231318;

    public static int down_arrow_v522 = 2131231319;

    public static int download_file_open_to = 2131231320;

    public static int download_item = 2131231322;

    public static int download_pause = 2131231323;

    public static int download_start = 2131231324;

    public static int download_waiting = 2131231325;

    public static int edittext_shape_main = 2131231328;

    public static int electric_call = 2131231389;

    public static int et_gray = 2131231391;

    public static int et_gray_v522 = 2131231392;

    public static int exit_login_shape = 2131231393;

    public static int file_downloaded_icon = 2131231566;

    public static int focus_nomal = 2131231567;

    public static int focus_on = 2131231568;

    public static int fsbl_app_video_center_bg = 2131231569;

    public static int fsbl_video_exit_full_screen = 2131231570;

    public static int fsbl_video_full_screen = 2131231571;

    public static int fsbl_video_play = 2131231572;

    public static int fsbl_video_seek = 2131231573;

    public static int fsbl_video_stop = 2131231574;

    public static int full_return = 2131231577;

    public static int full_return_v522 = 2131231578;

    public static int full_v522 = 2131231579;

    public static int ic_common_image_load_error = 2131231689;

    public static int ic_default_color = 2131231699;

    public static int ic_dl_complete_v522 = 2131231704;

    public static int ic_downloading_v522 = 2131231707;

    public static int ic_finish_v522 = 2131231716;

    public static int ic_launcher = 2131231727;

    public static int ic_launcher_background = 2131231728;

    public static int ic_launcher_foreground = 2131231729;

    public static int ic_pause_v522 = 2131231759;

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

    public static int icon_chat_image = 2131231850;

    public static int icon_chat_smile = 2131231851;

    public static int icon_chat_voice = 2131231852;

    public static int icon_circle_gray = 2131231856;

    public static int icon_circle_green = 2131231857;

    public static int icon_class_task = 2131231859;

    public static int icon_classroom = 2131231861;

    public static int icon_close = 2131231862;

    public static int icon_close_v523 = 2131231863;

    public static int icon_cloudbod_pause = 2131231864;

    public static int icon_cloudbod_play = 2131231865;

    public static int icon_forward = 2131231878;

    public static int icon_full_screen = 2131231879;

    public static int icon_home_about = 2131231881;

    public static int icon_home_clear = 2131231882;

    public static int icon_home_download = 2131231883;

    public static int icon_home_security = 2131231884;

    public static int icon_img_error = 2131231889;

    public static int icon_location = 2131231893;

    public static int icon_metting_video_v5 = 2131231894;

    public static int icon_music_default_disk = 2131231898;

    public static int icon_music_new_background = 2131231899;

    public static int icon_person = 2131231905;

    public static int icon_resource_empty = 2131231913;

    public static int icon_return = 2131231915;

    public static int icon_select_photo = 2131231916;

    public static int icon_take_photo = 2131231919;

    public static int icon_time = 2131231927;

    public static int icon_type_01 = 2131231930;

    public static int icon_type_02 = 2131231931;

    public static int icon_type_03 = 2131231932;

    public static int icon_type_04 = 2131231933;

    public static int icon_type_05 = 2131231934;

    public static int icon_type_06 = 2131231935;

    public static int icon_type_07 = 2131231936;

    public static int icon_type_08 = 2131231937;

    public static int icon_type_09 = 2131231938;

    public static int icon_type_excel = 2131231939;

    public static int icon_type_image = 2131231940;

    public static int icon_type_other = 2131231941;

    public static int icon_type_ppt = 2131231942;

    public static int icon_type_txt = 2131231943;

    public static int icon_type_video = 2131231944;

    public static int icon_type_voice = 2131231945;

    public static int icon_type_web = 2131231946;

    public static int icon_type_word = 2131231947;

    public static int ijk_layer_list_progress_bg = 2131231965;

    public static int ijk_lc_no_wifi_bg = 2131231966;

    public static int ijk_shape_dialog_cancel = 2131231967;

    public static int ijk_shape_dialog_resume_play_bg = 2131231968;

    public static int ijk_shape_refresh_again_bg = 2131231969;

    public static int ijkvideoviews_seekbar_thumb = 2131231970;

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

    public static int player_icon_start_play = 2131232112;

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

    public static int right_arrow_v522 = 2131232210;

    public static int search_bg = 2131232217;

    public static int search_divide_line = 2131232218;

    public static int search_icon = 2131232219;

    public static int selector_play_state = 2131232224;

    public static int selector_seek_bar_thumb = 2131232225;

    public static int send_btn_bg = 2131232264;

    public static int shadow_common_image_select = 2131232269;

    public static int shadow_image_select = 2131232270;

    public static int shape_all_topic_btn = 2131232271;

    public static int shape_comment_btn_layout = 2131232284;

    public static int shape_controller_bottom_gradient = 2131232285;

    public static int shape_controller_top_gradient = 2131232286;

    public static int shape_downlaoded_f = 2131232288;

    public static int shape_downlaoded_n = 2131232289;

    public static int shape_downlaoding_f = 2131232290;

    public static int shape_downlaoding_n = 2131232291;

    public static int shape_download_progress = 2131232292;

    public static int shape_material_f = 2131232299;

    public static int shape_material_normal = 2131232300;

    public static int shape_my_comment_btn = 2131232304;

    public static int shape_next = 2131232305;

    public static int shape_personcenter_dialog_bg = 2131232306;

    public static int shape_radius_8dp_white = 2131232308;

    public static int style_video_player_video_bottom_seekbar = 2131232342;

    public static int style_video_player_video_seekbar = 2131232343;

    public static int switch_camera = 2131232349;

    public static int take_photo = 2131232352;

    public static int take_sure = 2131232353;

    public static int task_head = 2131232359;

    public static int teacher_icon = 2131232360;

    public static int time_icon = 2131232367;

    public static int tv_gray_bg = 2131232374;

    public static int tyjx_bg_course_question = 2131232375;

    public static int tyjx_bg_course_work = 2131232376;

    public static int tyjx_bod_attention_fav = 2131232377;

    public static int tyjx_bod_attention_fav_v522 = 2131232378;

    public static int tyjx_bod_attention_not_fav = 2131232379;

    public static int tyjx_bod_attention_not_fav_v522 = 2131232380;

    public static int tyjx_course_state_live_icon_v522 = 2131232381;

    public static int tyjx_course_state_order_icon_v522 = 2131232382;

    public static int tyjx_ic_brightness_white = 2131232383;

    public static int tyjx_ic_video_player_btn_pause = 2131232384;

    public static int tyjx_ic_video_player_btn_play = 2131232385;

    public static int tyjx_ic_volume_off_white = 2131232386;

    public static int tyjx_ic_volume_up_white = 2131232387;

    public static int tyjx_icon_add_button = 2131232388;

    public static int tyjx_icon_ask_question = 2131232389;

    public static int tyjx_icon_attention = 2131232390;

    public static int tyjx_icon_biology_selected = 2131232391;

    public static int tyjx_icon_biology_unselected = 2131232392;

    public static int tyjx_icon_chemistry_selected = 2131232393;

    public static int tyjx_icon_chemistry_unselected = 2131232394;

    public static int tyjx_icon_chinese_selected = 2131232395;

    public static int tyjx_icon_chinese_unselected = 2131232396;

    public static int tyjx_icon_empty = 2131232397;

    public static int tyjx_icon_english_selected = 2131232398;

    public static int tyjx_icon_english_unselected = 2131232399;

    public static int tyjx_icon_exit_full_screen = 2131232400;

    public static int tyjx_icon_files = 2131232401;

    public static int tyjx_icon_full_screen = 2131232402;

    public static int tyjx_icon_geography_selected = 2131232403;

    public static int tyjx_icon_geography_unselected = 2131232404;

    public static int tyjx_icon_history_selected = 2131232405;

    public static int tyjx_icon_history_unselected = 2131232406;

    public static int tyjx_icon_img_delete = 2131232407;

    public static int tyjx_icon_math_selected = 2131232408;

    public static int tyjx_icon_math_unselected = 2131232409;

    public static int tyjx_icon_not_attention = 2131232410;

    public static int tyjx_icon_other_selected = 2131232411;

    public static int tyjx_icon_other_unselected = 2131232412;

    public static int tyjx_icon_physics_selected = 2131232413;

    public static int tyjx_icon_physics_unselected = 2131232414;

    public static int tyjx_icon_player_back = 2131232415;

    public static int tyjx_icon_polity_selected = 2131232416;

    public static int tyjx_icon_polity_unselected = 2131232417;

    public static int tyjx_icon_see_num = 2131232418;

    public static int tyjx_icon_subject = 2131232419;

    public static int tyjx_ijk_back_black_v523 = 2131232420;

    public static int tyjx_ijk_blck_alpha_v523 = 2131232421;

    public static int tyjx_ijk_order_num_icon_v522 = 2131232422;

    public static int tyjx_ijk_record_view_show_arror_v523 = 2131232423;

    public static int tyjx_ijk_red_bot_v523 = 2131232424;

    public static int tyjx_ijk_time_icon_v522 = 2131232425;

    public static int tyjx_ijk_top_shadow_v523 = 2131232426;

    public static int tyjx_ijkplayer_fastward_icon = 2131232427;

    public static int tyjx_ijkplayer_fastward_icon_bg = 2131232428;

    public static int tyjx_ink_thumb_down_v5 = 2131232429;

    public static int tyjx_ink_thumb_down_v522 = 2131232430;

    public static int tyjx_ink_thumb_up_v5 = 2131232431;

    public static int tyjx_ink_thumb_up_v522 = 2131232432;

    public static int tyjx_neterror_img = 2131232433;

    public static int tyjx_see_num_icon_v522 = 2131232434;

    public static int tyjx_seek_bar_progress = 2131232435;

    public static int tyjx_seek_bar_progress_default = 2131232436;

    public static int tyjxijk_arrow_right_v522 = 2131232437;

    public static int tyjxijk_authority_v522 = 2131232438;

    public static int tyjxijk_bg_search_default_v522 = 2131232439;

    public static int tyjxijk_bottom_line_bg_v522 = 2131232440;

    public static int tyjxijk_circle_close_v522 = 2131232441;

    public static int tyjxijk_close_v522 = 2131232442;

    public static int tyjxijk_colletion_select_long_v522 = 2131232443;

    public static int tyjxijk_colletion_select_short_v522 = 2131232444;

    public static int tyjxijk_colletion_unselect_long_v522 = 2131232445;

    public static int tyjxijk_colletion_unselect_short_v522 = 2131232446;

    public static int tyjxijk_evaluate_submit_bottom_btn_v522 = 2131232447;

    public static int tyjxijk_evaluate_submit_btn_v522 = 2131232448;

    public static int tyjxijk_icon_back_white_full_v523 = 2131232449;

    public static int tyjxijk_icon_back_white_v523 = 2131232450;

    public static int tyjxijk_icon_close = 2131232451;

    public static int tyjxijk_icon_delete_white_v523 = 2131232452;

    public static int tyjxijk_icon_homework_look_detail_v523 = 2131232453;

    public static int tyjxijk_icon_share_white_v523 = 2131232454;

    public static int tyjxijk_rating_bar_default_v522 = 2131232455;

    public static int tyjxijk_rating_bar_off_small_v522 = 2131232456;

    public static int tyjxijk_rating_bar_off_v522 = 2131232457;

    public static int tyjxijk_rating_bar_on_small_v522 = 2131232458;

    public static int tyjxijk_rating_bar_on_v522 = 2131232459;

    public static int tyjxijk_rating_bar_small_v522 = 2131232460;

    public static int tyjxijk_search_clear_icon_v522 = 2131232461;

    public static int tyjxijk_search_clear_icon_v523 = 2131232462;

    public static int tyjxijk_search_icon_v522 = 2131232463;

    public static int tyjxijk_search_icon_v523 = 2131232464;

    public static int tyjxijk_select_grade_down_black_v522 = 2131232465;

    public static int tyjxijk_select_grade_up_black_v522 = 2131232466;

    public static int tyjxijk_thumb_down_v522 = 2131232467;

    public static int tyjxijk_thumb_up_v522 = 2131232468;

    public static int upvote_common = 2131232469;

    public static int upvote_focus = 2131232470;

    public static int video_pause = 2131232524;

    public static int work_answer_top_bg = 2131232548;

    public static int work_send_btn_background = 2131232549;

    private drawable() {}
  }

  public static final class id {
    public static int albumImage = 2131296358;

    public static int album_layout = 2131296360;

    public static int all = 2131296366;

    public static int app_first_pic = 2131296376;

    public static int app_time_divider = 2131296377;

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

    public static int app_video_fill_seekBar = 2131296390;

    public static int app_video_finish = 2131296391;

    public static int app_video_fullscreen = 2131296392;

    public static int app_video_loading = 2131296393;

    public static int app_video_play = 2131296394;

    public static int app_video_refresh_load_again = 2131296395;

    public static int app_video_replay = 2131296396;

    public static int app_video_replay_icon = 2131296397;

    public static int app_video_seekBar = 2131296398;

    public static int app_video_start_play = 2131296399;

    public static int app_video_status = 2131296400;

    public static int app_video_status_text = 2131296401;

    public static int app_video_subtitle = 2131296402;

    public static int app_video_title = 2131296403;

    public static int app_video_top_box = 2131296404;

    public static int app_video_voice = 2131296405;

    public static int app_video_volume = 2131296406;

    public static int app_video_volume_box = 2131296407;

    public static int app_video_volume_icon = 2131296408;

    public static int bottom = 2131296458;

    public static int center = 2131296549;

    public static int centre = 2131296554;

    public static int civ_disk = 2131296586;

    public static int civ_head = 2131296587;

    public static int cl_about_title = 2131296591;

    public static int cl_bodplay_root = 2131296593;

    public static int cl_bottom = 2131296594;

    public static int cl_container = 2131296600;

    public static int cl_live_title = 2131296614;

    public static int cl_root = 2131296631;

    public static int cl_task_follow_title = 2131296635;

    public static int cl_top = 2131296638;

    public static int constraintLayout = 2131296662;

    public static int cover_bottom_seek_bar = 2131296676;

    public static int cover_player_controller_bottom_container = 2131296677;

    public static int cover_player_controller_image_view_back_icon = 2131296678;

    public static int cover_player_controller_image_view_play_state = 2131296679;

    public static int cover_player_controller_image_view_switch_screen = 2131296680;

    public static int cover_player_controller_seek_bar = 2131296681;

    public static int cover_player_controller_text_view_curr_time = 2131296682;

    public static int cover_player_controller_text_view_total_time = 2131296683;

    public static int cover_player_controller_text_view_video_title = 2131296684;

    public static int cover_player_controller_top_container = 2131296685;

    public static int cover_player_gesture_operation_brightness_box = 2131296686;

    public static int cover_player_gesture_operation_brightness_icon = 2131296687;

    public static int cover_player_gesture_operation_brightness_text = 2131296688;

    public static int cover_player_gesture_operation_fast_forward_box = 2131296689;

    public static int cover_player_gesture_operation_fast_forward_text_view_progress_time = 2131296690;

    public static int cover_player_gesture_operation_fast_forward_text_view_step_time = 2131296691;

    public static int cover_player_gesture_operation_fast_forward_view = 2131296692;

    public static int cover_player_gesture_operation_volume_box = 2131296693;

    public static int cover_player_gesture_operation_volume_icon = 2131296694;

    public static int cover_player_gesture_operation_volume_text = 2131296695;

    public static int cp_progress = 2131296697;

    public static int cv_cover = 2131296723;

    public static int dlv = 2131296764;

    public static int dotted_line = 2131296767;

    public static int edt_search = 2131296795;

    public static int empty_view = 2131296810;

    public static int et_content = 2131296839;

    public static int et_hand = 2131296841;

    public static int et_task_title = 2131296854;

    public static int et_title = 2131296856;

    public static int fast_forward_view = 2131296869;

    public static int fill = 2131296873;

    public static int grid = 2131296951;

    public static int guideline = 2131296970;

    public static int guideline2 = 2131296972;

    public static int hour_12_has_second = 2131297010;

    public static int hour_12_no_second = 2131297011;

    public static int hour_24_has_second = 2131297012;

    public static int hour_24_no_second = 2131297013;

    public static int id_downloaded_check_box = 2131297022;

    public static int id_downloading_check_box = 2131297023;

    public static int id_downloading_operate_btn = 2131297025;

    public static int id_downloading_received_progress_num = 2131297026;

    public static int id_downloading_res_name = 2131297027;

    public static int id_downloading_res_type_img = 2131297028;

    public static int img_first = 2131297063;

    public static int iv_1 = 2131297100;

    public static int iv_2 = 2131297101;

    public static int iv_3 = 2131297102;

    public static int iv_4 = 2131297103;

    public static int iv_add_image = 2131297107;

    public static int iv_back = 2131297119;

    public static int iv_capture = 2131297155;

    public static int iv_close = 2131297160;

    public static int iv_cloudbod_back = 2131297161;

    public static int iv_cloudbod_disscuss = 2131297162;

    public static int iv_cloudbod_download = 2131297163;

    public static int iv_cloudbod_play = 2131297164;

    public static int iv_cloudbod_return = 2131297165;

    public static int iv_cloudbod_speed = 2131297166;

    public static int iv_cover = 2131297177;

    public static int iv_delete = 2131297183;

    public static int iv_downloadoperate = 2131297190;

    public static int iv_drop = 2131297191;

    public static int iv_error = 2131297194;

    public static int iv_full_screen = 2131297208;

    public static int iv_fullscreen = 2131297209;

    public static int iv_image = 2131297222;

    public static int iv_live_return = 2131297243;

    public static int iv_load_cover = 2131297245;

    public static int iv_no_resource = 2131297261;

    public static int iv_preivew_take = 2131297279;

    public static int iv_preview_gif = 2131297280;

    public static int iv_record = 2131297287;

    public static int iv_restype = 2131297290;

    public static int iv_return = 2131297292;

    public static int iv_search = 2131297299;

    public static int iv_search_clear = 2131297300;

    public static int iv_select = 2131297305;

    public static int iv_select_photo = 2131297307;

    public static int iv_select_resource = 2131297308;

    public static int iv_share = 2131297310;

    public static int iv_take_photo = 2131297325;

    public static int iv_task_follow_head = 2131297328;

    public static int iv_top = 2131297338;

    public static int iv_tyjx_error_view_errorimg = 2131297341;

    public static int iv_videotouch = 2131297345;

    public static int iv_voice = 2131297346;

    public static int layBox = 2131297368;

    public static int layoutContainer = 2131297370;

    public static int left = 2131297375;

    public static int linear_layout = 2131297388;

    public static int listPlayContainer = 2131297392;

    public static int list_view = 2131297395;

    public static int ll_container = 2131297437;

    public static int ll_content = 2131297439;

    public static int ll_screen_root = 2131297475;

    public static int ll_search = 2131297476;

    public static int ll_title = 2131297485;

    public static int ll_top_bar = 2131297488;

    public static int ll_tyjx_empty_view_empty = 2131297489;

    public static int ll_tyjx_error_view_error = 2131297490;

    public static int ll_user = 2131297491;

    public static int mysurface = 2131297605;

    public static int none = 2131297624;

    public static int nsv_container = 2131297633;

    public static int operation_bg = 2131297642;

    public static int pb = 2131297674;

    public static int pb_video_load = 2131297679;

    public static int playIcon = 2131297689;

    public static int progress = 2131297696;

    public static int progressBar = 2131297697;

    public static int progress_webview = 2131297704;

    public static int pv = 2131297755;

    public static int rating_bar = 2131297778;

    public static int record_cover = 2131297805;

    public static int record_show_view = 2131297806;

    public static int recyclerView = 2131297815;

    public static int recycler_view = 2131297820;

    public static int recyclerview = 2131297822;

    public static int refreshLayout = 2131297826;

    public static int right = 2131297836;

    public static int rl_cloudbod_admin = 2131297858;

    public static int rl_cloudbod_titile = 2131297859;

    public static int rl_download_title = 2131297861;

    public static int rl_downloading_root = 2131297862;

    public static int rl_ijkplayer = 2131297866;

    public static int rootView = 2131297878;

    public static int rv_content = 2131297892;

    public static int rv_course = 2131297893;

    public static int rv_list = 2131297902;

    public static int rv_task_follow = 2131297909;

    public static int scrollView = 2131297930;

    public static int seekBarTime = 2131297949;

    public static int select_course_in_series = 2131297952;

    public static int smart_refresh_layout = 2131297979;

    public static int spinner = 2131297994;

    public static int srl_course = 2131298005;

    public static int srl_list = 2131298007;

    public static int stv_attention = 2131298025;

    public static int stv_bg = 2131298026;

    public static int stv_center_bg = 2131298031;

    public static int stv_error = 2131298038;

    public static int stv_select = 2131298050;

    public static int stv_state = 2131298052;

    public static int stv_submit = 2131298055;

    public static int stv_title = 2131298056;

    public static int talkview = 2131298113;

    public static int textView = 2131298125;

    public static int top = 2131298164;

    public static int tv_3x = 2131298216;

    public static int tv_4 = 2131298217;

    public static int tv_average = 2131298256;

    public static int tv_cancel = 2131298331;

    public static int tv_class_task_name = 2131298351;

    public static int tv_class_task_num = 2131298352;

    public static int tv_class_task_report = 2131298353;

    public static int tv_class_task_type = 2131298354;

    public static int tv_cloudbod_classroom = 2131298364;

    public static int tv_cloudbod_coursename = 2131298365;

    public static int tv_confirm = 2131298385;

    public static int tv_content = 2131298386;

    public static int tv_course_info = 2131298390;

    public static int tv_course_name = 2131298391;

    public static int tv_course_num = 2131298392;

    public static int tv_current_time = 2131298401;

    public static int tv_download_process = 2131298421;

    public static int tv_error = 2131298434;

    public static int tv_error_info = 2131298435;

    public static int tv_fav = 2131298438;

    public static int tv_file_name = 2131298442;

    public static int tv_files = 2131298447;

    public static int tv_intro = 2131298464;

    public static int tv_lecture_recommend_title = 2131298470;

    public static int tv_live_time = 2131298477;

    public static int tv_look_detail = 2131298486;

    public static int tv_middle_left_content = 2131298501;

    public static int tv_middle_left_user_name = 2131298502;

    public static int tv_middle_right_content = 2131298503;

    public static int tv_middle_right_user_name = 2131298504;

    public static int tv_name = 2131298510;

    public static int tv_no_resource = 2131298516;

    public static int tv_not_submit_num = 2131298518;

    public static int tv_not_submit_num_hint = 2131298519;

    public static int tv_num = 2131298525;

    public static int tv_pager = 2131298532;

    public static int tv_pause_play = 2131298534;

    public static int tv_popu_cancel = 2131298545;

    public static int tv_popu_takephoto = 2131298547;

    public static int tv_pupu_imageselect = 2131298554;

    public static int tv_rec = 2131298561;

    public static int tv_record_time = 2131298562;

    public static int tv_replay = 2131298564;

    public static int tv_resource_num = 2131298570;

    public static int tv_resourcename = 2131298571;

    public static int tv_resume_play = 2131298572;

    public static int tv_retry = 2131298573;

    public static int tv_return = 2131298574;

    public static int tv_score = 2131298591;

    public static int tv_screen_button = 2131298594;

    public static int tv_select_photo = 2131298608;

    public static int tv_select_resource = 2131298610;

    public static int tv_send = 2131298613;

    public static int tv_stuent_info = 2131298628;

    public static int tv_sub_title = 2131298629;

    public static int tv_submit = 2131298631;

    public static int tv_submit_num = 2131298632;

    public static int tv_submit_num_hint = 2131298633;

    public static int tv_switch_definition = 2131298637;

    public static int tv_switch_live_route = 2131298639;

    public static int tv_take_photo = 2131298642;

    public static int tv_task_follow_commit_count = 2131298644;

    public static int tv_task_follow_return = 2131298645;

    public static int tv_task_follow_taskname = 2131298646;

    public static int tv_task_follow_title = 2131298647;

    public static int tv_teacher_intro = 2131298650;

    public static int tv_teacher_name = 2131298651;

    public static int tv_teacher_task_send = 2131298652;

    public static int tv_teacher_title = 2131298653;

    public static int tv_teacher_work = 2131298654;

    public static int tv_thumb = 2131298659;

    public static int tv_time = 2131298662;

    public static int tv_title = 2131298667;

    public static int tv_total_time = 2131298673;

    public static int tv_tyjx_empty_view_emptyflag = 2131298677;

    public static int tv_tyjx_error_view_errorflag = 2131298678;

    public static int tv_tyjx_error_view_errorrefresh = 2131298679;

    public static int tv_urge = 2131298682;

    public static int tv_user_name = 2131298684;

    public static int tv_video_loadfail = 2131298689;

    public static int tv_word_num = 2131298706;

    public static int tv_work_content = 2131298707;

    public static int v_bottom_line = 2131298735;

    public static int video_view = 2131298746;

    public static int video_view_weight = 2131298747;

    public static int viewPager = 2131298752;

    public static int view_bottom_bg = 2131298758;

    public static int view_divider = 2131298765;

    public static int view_dot = 2131298766;

    public static int view_followtask = 2131298767;

    public static int view_line = 2131298773;

    public static int view_shadow_image_select = 2131298785;

    public static int view_top_bg = 2131298789;

    public static int view_top_bg_2 = 2131298790;

    public static int web_view = 2131298817;

    public static int wheel_picker_time_hour_label = 2131298820;

    public static int wheel_picker_time_hour_wheel = 2131298821;

    public static int wheel_picker_time_meridiem_wheel = 2131298822;

    public static int wheel_picker_time_minute_label = 2131298823;

    public static int wheel_picker_time_minute_wheel = 2131298824;

    public static int wheel_picker_time_second_label = 2131298825;

    public static int wheel_picker_time_second_wheel = 2131298826;

    private id() {}
  }

  public static final class layout {
    public static int activity_cloud_bod_play = 2131492909;

    public static int activity_homework_v523 = 2131492930;

    public static int activity_music_play = 2131492951;

    public static int activity_preivew_multi_photo_v523 = 2131492958;

    public static int activity_preivew_take = 2131492959;

    public static int activity_preview_text = 2131492960;

    public static int activity_publish_question = 2131492962;

    public static int activity_teacher_list = 2131492982;

    public static int activity_teacher_work_info = 2131492983;

    public static int activity_tyjx_preview_webview = 2131492986;

    public static int activity_wlzd_task_follow = 2131493000;

    public static int dialog_bottom_attention = 2131493122;

    public static int fragment_class_task = 2131493153;

    public static int fragment_class_task2 = 2131493154;

    public static int fragment_class_task_v523 = 2131493155;

    public static int fragment_comment = 2131493156;

    public static int fragment_comment_v5 = 2131493157;

    public static int fragment_comment_v522 = 2131493158;

    public static int fragment_comment_v523 = 2131493159;

    public static int fragment_course_intro_v522 = 2131493164;

    public static int fragment_hand_question = 2131493167;

    public static int fragment_publish_task = 2131493188;

    public static int fragment_rate_v522 = 2131493189;

    public static int fragment_resource = 2131493192;

    public static int fragment_resource2 = 2131493193;

    public static int fragment_resource_v522 = 2131493194;

    public static int ijk_lc_no_connectiion_wifi = 2131493214;

    public static int ijk_video_player = 2131493215;

    public static int item_add_item = 2131493229;

    public static int item_class_task = 2131493237;

    public static int item_class_task_v523 = 2131493238;

    public static int item_course_evaluate_bean_v522 = 2131493254;

    public static int item_course_work_bean = 2131493256;

    public static int item_download = 2131493257;

    public static int item_downloading_college_v522 = 2131493261;

    public static int item_image_select = 2131493277;

    public static int item_image_show = 2131493278;

    public static int item_lecture_recommend_course_bean_item_v522 = 2131493284;

    public static int item_preview_photo = 2131493307;

    public static int item_preview_video = 2131493308;

    public static int item_question_bean_item = 2131493309;

    public static int item_string = 2131493320;

    public static int item_student_item = 2131493321;

    public static int item_title = 2131493328;

    public static int layout_close_cover = 2131493344;

    public static int layout_complete_cover = 2131493345;

    public static int layout_controller_cover = 2131493346;

    public static int layout_controller_cover_live_v523 = 2131493347;

    public static int layout_controller_cover_v523 = 2131493348;

    public static int layout_error_cover = 2131493352;

    public static int layout_gesture_cover = 2131493353;

    public static int layout_record_cover_v523 = 2131493357;

    public static int nine_grid_activity_preview = 2131493420;

    public static int nine_grid_item_photoview = 2131493421;

    public static int play_bottom_bar = 2131493445;

    public static int popu_authority_v522 = 2131493450;

    public static int popu_evaluate_submit_v522 = 2131493456;

    public static int popu_screen_switch = 2131493472;

    public static int popu_takephoto_select = 2131493474;

    public static int popup_select_bottom_v523 = 2131493482;

    public static int popup_select_course_in_series_v522 = 2131493483;

    public static int popup_select_grade_v522 = 2131493485;

    public static int record_view_show_v523 = 2131493513;

    public static int screen_choice_button = 2131493518;

    public static int tyjx_customview_empty_view = 2131493568;

    public static int tyjx_ijk_giraffe_player = 2131493569;

    public static int tyjxijk_view_search_v522 = 2131493570;

    public static int view_binder_select_course_in_series_v522 = 2131493599;

    public static int view_course_state_v522 = 2131493603;

    public static int view_fast_forward = 2131493605;

    public static int view_my_tab_ijk_view_v522 = 2131493613;

    public static int view_nine_grid_item = 2131493616;

    public static int view_photo_list = 2131493619;

    public static int view_search_v522 = 2131493623;

    public static int view_search_v523 = 2131493624;

    public static int view_select_course_in_series_v522 = 2131493625;

    public static int view_student_submit_v523 = 2131493626;

    public static int view_tab_view_v522 = 2131493629;

    public static int wheel_picker_time = 2131493633;

    private layout() {}
  }

  public static final class mipmap {
    public static int fsbl_ic_brightness_6_white_36dp = 2131623951;

    public static int fsbl_ic_play_circle_outline_white_36dp = 2131623952;

    public static int fsbl_ic_volume_off_white_36dp = 2131623953;

    public static int fsbl_ic_volume_up_white_36dp = 2131623954;

    public static int fsbl_icon_back = 2131623955;

    public static int fsbl_video_big_play = 2131623956;

    public static int fsbl_video_exit_full_screen = 2131623957;

    public static int fsbl_video_full_screen = 2131623958;

    public static int fsbl_video_no_sound = 2131623959;

    public static int fsbl_video_no_wifi = 2131623960;

    public static int fsbl_video_not_net = 2131623961;

    public static int fsbl_video_play = 2131623962;

    public static int fsbl_video_seek = 2131623963;

    public static int fsbl_video_sound = 2131623964;

    public static int fsbl_video_stop = 2131623965;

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

    public static int icon_forward = 2131624001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131820603;

    public static int fsbl_can_not_play = 2131820829;

    public static int fsbl_giraffe_player_url_empty = 2131820830;

    public static int fsbl_no_wifi_alert = 2131820831;

    public static int fsbl_not_support = 2131820832;

    public static int fsbl_small_problem = 2131820833;

    public static int ijk_pause_play = 2131820856;

    public static int ijk_refresh_again = 2131820857;

    public static int ijk_resume_play = 2131820858;

    public static int ijk_url_empty = 2131820859;

    public static int select = 2131821166;

    public static int small_problem = 2131821182;

    private string() {}
  }

  public static final class style {
    public static int Ijk_oBgColorStyle = 2131886375;

    public static int PopupAnimation = 2131886425;

    public static int WheelDefault = 2131886752;

    private style() {}
  }

  public static final class styleable {
    public static int BaseWheelLayout_wheel_atmosphericEnabled = 0;

    public static int BaseWheelLayout_wheel_curtainColor = 1;

    public static int BaseWheelLayout_wheel_curtainCorner = 2;

    public static int BaseWheelLayout_wheel_curtainEnabled = 3;

    public static int BaseWheelLayout_wheel_curtainRadius = 4;

    public static int BaseWheelLayout_wheel_curvedEnabled = 5;

    public static int BaseWheelLayout_wheel_curvedIndicatorSpace = 6;

    public static int BaseWheelLayout_wheel_curvedMaxAngle = 7;

    public static int BaseWheelLayout_wheel_cyclicEnabled = 8;

    public static int BaseWheelLayout_wheel_indicatorColor = 9;

    public static int BaseWheelLayout_wheel_indicatorEnabled = 10;

    public static int BaseWheelLayout_wheel_indicatorSize = 11;

    public static int BaseWheelLayout_wheel_itemSpace = 12;

    public static int BaseWheelLayout_wheel_itemTextAlign = 13;

    public static int BaseWheelLayout_wheel_itemTextBoldSelected = 14;

    public static int BaseWheelLayout_wheel_itemTextColor = 15;

    public static int BaseWheelLayout_wheel_itemTextColorSelected = 16;

    public static int BaseWheelLayout_wheel_itemTextSize = 17;

    public static int BaseWheelLayout_wheel_itemTextSizeSelected = 18;

    public static int BaseWheelLayout_wheel_maxWidthText = 19;

    public static int BaseWheelLayout_wheel_sameWidthEnabled = 20;

    public static int BaseWheelLayout_wheel_visibleItemCount = 21;

    public static int CircleProgressBarV522_circle_radius = 0;

    public static int CircleProgressBarV522_defaultColor = 1;

    public static int CircleProgressBarV522_defaultHeight = 2;

    public static int CircleProgressBarV522_reachedColor = 3;

    public static int CircleProgressBarV522_reachedHeight = 4;

    public static int ForceClickImageView_foregroundColor = 0;

    public static int MyTabViewCusIJKV522_tab_title = 0;

    public static int MyTabViewV522_exampleColor = 0;

    public static int MyTabViewV522_exampleDimension = 1;

    public static int MyTabViewV522_exampleDrawable = 2;

    public static int MyTabViewV522_textColor = 3;

    public static int MyTabViewV522_textSelectColor = 4;

    public static int MyTabViewV522_title = 5;

    public static int NineGridView_ngv_gridSpacing = 0;

    public static int NineGridView_ngv_maxSize = 1;

    public static int NineGridView_ngv_mode = 2;

    public static int NineGridView_ngv_singleImageRatio = 3;

    public static int NineGridView_ngv_singleImageSize = 4;

    public static int TimeWheelLayout_wheel_hourLabel = 0;

    public static int TimeWheelLayout_wheel_minuteLabel = 1;

    public static int TimeWheelLayout_wheel_secondLabel = 2;

    public static int TimeWheelLayout_wheel_timeMode = 3;

    public static int WheelView_wheel_atmosphericEnabled = 0;

    public static int WheelView_wheel_curtainColor = 1;

    public static int WheelView_wheel_curtainCorner = 2;

    public static int WheelView_wheel_curtainEnabled = 3;

    public static int WheelView_wheel_curtainRadius = 4;

    public static int WheelView_wheel_curvedEnabled = 5;

    public static int WheelView_wheel_curvedIndicatorSpace = 6;

    public static int WheelView_wheel_curvedMaxAngle = 7;

    public static int WheelView_wheel_cyclicEnabled = 8;

    public static int WheelView_wheel_indicatorColor = 9;

    public static int WheelView_wheel_indicatorEnabled = 10;

    public static int WheelView_wheel_indicatorSize = 11;

    public static int WheelView_wheel_itemSpace = 12;

    public static int WheelView_wheel_itemTextAlign = 13;

    public static int WheelView_wheel_itemTextBoldSelected = 14;

    public static int WheelView_wheel_itemTextColor = 15;

    public static int WheelView_wheel_itemTextColorSelected = 16;

    public static int WheelView_wheel_itemTextSize = 17;

    public static int WheelView_wheel_itemTextSizeSelected = 18;

    public static int WheelView_wheel_maxWidthText = 19;

    public static int WheelView_wheel_sameWidthEnabled = 20;

    public static int WheelView_wheel_visibleItemCount = 21;

    public static int search_view_style_v522_style_edt_hint = 0;

    public static int search_view_style_v522_style_edt_hint_color = 1;

    public static int search_view_style_v522_style_edt_size = 2;

    public static int search_view_style_v522_style_img_size = 3;

    public static int search_view_style_v522_style_img_src = 4;

    public static int search_view_style_v522_style_img_visibility = 5;

    public static int search_view_style_v522_style_search_backgroup = 6;

    public static int search_view_style_v522_style_search_padding = 7;

    public static int search_view_style_v522_style_show_location_v522 = 8;

    public static int[] BaseWheelLayout = new int[] { 2130970795, 2130970796, 2130970797, 2130970798, 2130970799, 2130970800, 2130970801, 2130970802, 2130970803, 2130970805, 2130970806, 2130970807, 2130970808, 2130970809, 2130970810, 2130970811, 2130970812, 2130970813, 2130970814, 2130970815, 2130970817, 2130970820 };

    public static int[] CircleProgressBarV522 = new int[] { 2130968977, 2130969148, 2130969150, 2130970071, 2130970072 };

    public static int[] ForceClickImageView = new int[] { 2130969303 };

    public static int[] MyTabViewCusIJKV522 = new int[] { 2130970564 };

    public static int[] MyTabViewV522 = new int[] { 2130969219, 2130969220, 2130969221, 2130970621, 2130970649, 2130970681 };

    public static int[] NineGridView = new int[] { 2130969676, 2130969677, 2130969678, 2130969679, 2130969680 };

    public static int[] TimeWheelLayout = new int[] { 2130970804, 2130970816, 2130970818, 2130970819 };

    public static int[] WheelView = new int[] { 2130970795, 2130970796, 2130970797, 2130970798, 2130970799, 2130970800, 2130970801, 2130970802, 2130970803, 2130970805, 2130970806, 2130970807, 2130970808, 2130970809, 2130970810, 2130970811, 2130970812, 2130970813, 2130970814, 2130970815, 2130970817, 2130970820 };

    public static int[] search_view_style_v522_style = new int[] { 2130969194, 2130969195, 2130969196, 2130969376, 2130969377, 2130969378, 2130970289, 2130970290, 2130970368 };

    private styleable() {}
  }
}
