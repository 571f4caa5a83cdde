package com.fenvemex.szmetro;

/**
 * Layout resource IDs, as passed to setContentView or LayoutInflater.inflate. Each value has the
 * Android resource ID form 0xPPTTEEEE. The package byte is 0x7f, the type byte 0x03 marks the
 * layout table, and the low 16 bits are the entry index. Every field is a compile-time constant,
 * so javac copies the number into each class that reads it. A changed value only reaches classes
 * recompiled against this one.
 */
public final class R$layout {
    /**
     * Layout entries run densely from 0x0000 in the alphabetical order of the field names. Adding
     * or removing one layout therefore renumbers every layout after it. Anything that must
     * identify a layout across builds should keep its name, not its number. Field names are the
     * resource names exactly as spelled, so renaming a field without its resource breaks the link.
     */
    public static final int activity_about=0x7f030000;
    public static final int activity_advertise_webview=0x7f030001;
    public static final int activity_app_detail=0x7f030002;
    public static final int activity_channel=0x7f030003;
    public static final int activity_choose_skin=0x7f030004;
    public static final int activity_collect=0x7f030005;
    public static final int activity_detail_pic=0x7f030006;
    public static final int activity_download=0x7f030007;
    public static final int activity_feedback=0x7f030008;
    public static final int activity_full_screen_advertise=0x7f030009;
    public static final int activity_get_peanut=0x7f03000a;
    public static final int activity_guide=0x7f03000b;
    public static final int activity_history=0x7f03000c;
    public static final int activity_instrest=0x7f03000d;
    public static final int activity_instrest1=0x7f03000e;
    public static final int activity_left_menu=0x7f03000f;
    public static final int activity_login=0x7f030010;
    public static final int activity_member=0x7f030011;
    public static final int activity_member_activity=0x7f030012;
    public static final int activity_member_alter=0x7f030013;
    public static final int activity_member_face=0x7f030014;
    public static final int activity_menu=0x7f030015;
    public static final int activity_net=0x7f030016;
    public static final int activity_newregister=0x7f030017;
    public static final int activity_other_peanut=0x7f030018;
    public static final int activity_peanut=0x7f030019;
    public static final int activity_picset=0x7f03001a;
    public static final int activity_publication=0x7f03001b;
    public static final int activity_question=0x7f03001c;
    public static final int activity_register=0x7f03001d;
    public static final int activity_setting_textsize=0x7f03001e;
    public static final int activity_showbox=0x7f03001f;
    public static final int activity_station_info=0x7f030020;
    public static final int activity_update=0x7f030021;
    public static final int activity_update_activity=0x7f030022;
    public static final int activity_vedioplayer=0x7f030023;
    public static final int activity_video_collect=0x7f030024;
    public static final int activity_video_info=0x7f030025;
    public static final int activity_video_type=0x7f030026;
    public static final int activity_webview=0x7f030027;
    public static final int adapter_download=0x7f030028;
    public static final int adapter_message_collect=0x7f030029;
    public static final int adapter_message_list=0x7f03002a;
    public static final int adapter_video_info_short_film=0x7f03002b;
    public static final int all_top=0x7f03002c;
    public static final int app_activity=0x7f03002d;
    public static final int channel_adapter=0x7f03002e;
    public static final int collect_ad_list_layout=0x7f03002f;
    public static final int collect_list_layout=0x7f030030;
    public static final int collect_tost=0x7f030031;
    public static final int content_frame=0x7f030032;
    public static final int dialog=0x7f030033;
    public static final int dialog_add_bookmark=0x7f030034;
    public static final int dialog_get_peanut=0x7f030035;
    public static final int download_centre=0x7f030036;
    public static final int game=0x7f030037;
    public static final int game_list=0x7f030038;
    public static final int game_list_adapter=0x7f030039;
    public static final int guide_first=0x7f03003a;
    public static final int guide_last=0x7f03003b;
    public static final int guide_move_layout=0x7f03003c;
    public static final int guide_second=0x7f03003d;
    public static final int guide_third=0x7f03003e;
    public static final int img_test=0x7f03003f;
    public static final int layout1=0x7f030040;
    public static final int layout_app=0x7f030041;
    public static final int layout_message=0x7f030042;
    public static final int layout_new_app_item=0x7f030043;
    public static final int layout_question_result_success_code=0x7f030044;
    public static final int layout_question_result_success_no_code=0x7f030045;
    public static final int layout_url=0x7f030046;
    public static final int layout_webview=0x7f030047;
    public static final int loading_info_progress=0x7f030048;
    public static final int main=0x7f030049;
    public static final int main_center_viewpager=0x7f03004a;
    public static final int menu_frame=0x7f03004b;
    public static final int message_advertise=0x7f03004c;
    public static final int message_detail_top=0x7f03004d;
    public static final int message_listview_adapter=0x7f03004e;
    public static final int message_listview_picset_adapter=0x7f03004f;
    public static final int message_news=0x7f030050;
    public static final int message_news_info=0x7f030051;
    public static final int message_pic=0x7f030052;
    public static final int message_setting_radiogroup=0x7f030053;
    public static final int message_vedio=0x7f030054;
    public static final int metro_message=0x7f030055;
    public static final int notification_download=0x7f030056;
    public static final int player_music=0x7f030057;
    public static final int progress_ums_update=0x7f030058;
    public static final int publish_advertise=0x7f030059;
    public static final int pull_refresh_webview=0x7f03005a;
    public static final int pull_to_load_footer=0x7f03005b;
    public static final int pull_to_refresh_header=0x7f03005c;
    public static final int refresh_foot=0x7f03005d;
    public static final int refresh_header=0x7f03005e;
    public static final int setting=0x7f03005f;
    public static final int setting_all=0x7f030060;
    public static final int share_dialog=0x7f030061;
    public static final int share_result_toast=0x7f030062;
    public static final int slidingmenumain=0x7f030063;
    public static final int swin=0x7f030064;
    public static final int timepicker=0x7f030065;
    public static final int toast_publication_left=0x7f030066;
    public static final int toast_publication_up=0x7f030067;
    public static final int video=0x7f030068;
    public static final int video_advertise=0x7f030069;
    public static final int video_collect_adapter=0x7f03006a;
    public static final int video_info_gv_adapter1=0x7f03006b;
    public static final int video_info_lv_adapter=0x7f03006c;
    public static final int video_info_top=0x7f03006d;
    public static final int video_list_adapter2=0x7f03006e;
    public static final int video_type_adapter=0x7f03006f;
    public static final int video_view_layout=0x7f030070;
    public static final int view_center=0x7f030071;
    public static final int view_center_read=0x7f030072;
    public static final int view_detail_pic_content_text=0x7f030073;
    public static final int view_detail_pic_content_view=0x7f030074;
    public static final int view_exchage_success=0x7f030075;
    public static final int view_get_peanut_state1=0x7f030076;
    public static final int view_get_peanut_state2=0x7f030077;
    public static final int view_get_peanut_state3=0x7f030078;
    public static final int view_load_fail=0x7f030079;
    public static final int view_loading=0x7f03007a;
    public static final int view_member_photo=0x7f03007b;
    public static final int view_member_sex=0x7f03007c;
    public static final int view_menu_top=0x7f03007d;
    public static final int view_out_net_pupuwindow=0x7f03007e;
    public static final int view_peanut_bg=0x7f03007f;
    public static final int view_publication_message=0x7f030080;
    public static final int view_question_fail=0x7f030081;
    public static final int view_question_question=0x7f030082;
    public static final int view_question_result_f=0x7f030083;
    public static final int view_question_result_net_broke=0x7f030084;
    public static final int view_question_result_success_no_code=0x7f030085;
    public static final int view_question_success=0x7f030086;
    public static final int view_round=0x7f030087;
    public static final int view_setting_exit=0x7f030088;
    public static final int view_station_info=0x7f030089;
    public static final int view_station_info_exit=0x7f03008a;
    public static final int view_update_dialog=0x7f03008b;
    public static final int view_update_layout=0x7f03008c;
    /**
     * Last layout entry: 0x008d is index 141, so the table holds 142 layouts, one per field above.
     * An index past the end, or an ID with a different type byte, makes the lookup fail with
     * Resources.NotFoundException.
     */
    public static final int view_vedioplayer=0x7f03008d;
}
