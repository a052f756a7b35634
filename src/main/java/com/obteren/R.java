package com.obteren;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bgcolor=0x7f040000;
        public static final int black=0x7f040001;
        public static final int blue=0x7f04000b;
        public static final int fram_body_color=0x7f04000f;
        public static final int fram_title_color=0x7f04000e;
        public static final int gray=0x7f040005;
        public static final int main_bg=0x7f040011;
        public static final int main_bg_focus=0x7f040012;
        public static final int main_bottom_text=0x7f040013;
        public static final int main_bottom_text_focus=0x7f040014;
        public static final int none=0x7f040004;
        public static final int red=0x7f04000a;
        public static final int stroke_color=0x7f04000d;
        public static final int textcolor=0x7f040007;
        public static final int textcolor_blue_selector=0x7f040015;
        public static final int textcolor_gray_selector=0x7f040016;
        public static final int textcolor_white_selector=0x7f040017;
        public static final int textgraydeep=0x7f040009;
        public static final int textwhitesmoke=0x7f040008;
        public static final int title_color=0x7f040010;
        public static final int transparent=0x7f040006;
        public static final int white=0x7f040002;
        public static final int whitesmoke=0x7f040003;
        public static final int yellow=0x7f04000c;
    }
    public static final class dimen {
        public static final int RadioButton_height=0x7f050008;
        public static final int RadioButton_txt_marg_top=0x7f050009;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int dimen_city_tx_sp=0x7f05000b;
        public static final int gridview_text_size=0x7f050007;
        public static final int lineSpacingExtra=0x7f050005;
        public static final int login_edt_height=0x7f05000a;
        public static final int text_size=0x7f050006;
        public static final int widget_between_space_mid=0x7f050002;
        public static final int widget_inner_space_mid=0x7f050003;
        public static final int widget_min_height=0x7f050004;
    }
    public static final class drawable {
        public static final int bg_blue_corners_facus=0x7f020000;
        public static final int bg_blue_corners_selector=0x7f020001;
        public static final int bg_fram_body=0x7f020002;
        public static final int bg_fram_title=0x7f020003;
        public static final int bg_gridview_white_corners_none=0x7f020004;
        public static final int bg_splash=0x7f020005;
        public static final int bg_white_corners=0x7f020006;
        public static final int bg_white_corners_bottom=0x7f020007;
        public static final int bg_white_corners_none=0x7f020008;
        public static final int bg_white_corners_selector=0x7f020009;
        public static final int bg_white_corners_top=0x7f02000a;
        public static final int btn_add_selector=0x7f02000b;
        public static final int btn_bg_blue=0x7f02000c;
        public static final int btn_bg_blue_disable=0x7f02000d;
        public static final int btn_bg_blue_facus=0x7f02000e;
        public static final int btn_bg_blue_selector=0x7f02000f;
        public static final int btn_clear_contacts_selector=0x7f020010;
        public static final int btn_clear_history_selector=0x7f020011;
        public static final int btn_main_addr_selector=0x7f020012;
        public static final int btn_main_home_selector=0x7f020013;
        public static final int btn_main_info_selector=0x7f020014;
        public static final int edittext_change_selector=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int icon_add=0x7f020017;
        public static final int icon_add_facus=0x7f020018;
        public static final int icon_addr=0x7f020019;
        public static final int icon_addr_facus=0x7f02001a;
        public static final int icon_app=0x7f02001b;
        public static final int icon_clear_addr=0x7f02001c;
        public static final int icon_clear_addr_facus=0x7f02001d;
        public static final int icon_clear_history=0x7f02001e;
        public static final int icon_clear_history_facus=0x7f02001f;
        public static final int icon_close=0x7f020020;
        public static final int icon_home=0x7f020021;
        public static final int icon_home_facus=0x7f020022;
        public static final int icon_info=0x7f020023;
        public static final int icon_info_facus=0x7f020024;
        public static final int icon_logo=0x7f020025;
        public static final int image_logo=0x7f020026;
        public static final int splash=0x7f020027;
        public static final int textfield_default_holo_light=0x7f020028;
        public static final int textfield_multiline_activated_holo_light=0x7f020029;
    }
    public static final class id {
        public static final int action_settings=0x7f090042;
        public static final int body=0x7f090014;
        public static final int btn_add=0x7f090009;
        public static final int btn_back=0x7f09001d;
        public static final int btn_clear_addr=0x7f090007;
        public static final int btn_clear_history=0x7f09000b;
        public static final int btn_import=0x7f09002f;
        public static final int btn_know=0x7f09003a;
        public static final int btn_login=0x7f090020;
        public static final int btn_r=0x7f09003e;
        public static final int btn_regist=0x7f090021;
        public static final int columns=0x7f090006;
        public static final int dialog_txt=0x7f09001c;
        public static final int edt_import_count=0x7f090005;
        public static final int edt_mobile=0x7f09001e;
        public static final int edt_pass=0x7f09001f;
        public static final int edt_pass_again=0x7f090032;
        public static final int fm_content=0x7f090000;
        public static final int gv_city=0x7f090038;
        public static final int gv_headnum3=0x7f090035;
        public static final int gv_headnum3_dianxian=0x7f090028;
        public static final int gv_headnum3_liantong=0x7f090026;
        public static final int gv_headnum3_yidong=0x7f090024;
        public static final int gv_tels=0x7f090030;
        public static final int img_logo=0x7f09003c;
        public static final int iv_logo=0x7f09003f;
        public static final int layout_home_main=0x7f090001;
        public static final int llView=0x7f09002b;
        public static final int ll_bottom=0x7f09002e;
        public static final int ll_top=0x7f090029;
        public static final int lllayout=0x7f09002a;
        public static final int main_addr=0x7f090017;
        public static final int main_addr_txt=0x7f090018;
        public static final int main_home=0x7f090015;
        public static final int main_home_txt=0x7f090016;
        public static final int main_info=0x7f090019;
        public static final int main_info_txt=0x7f09001a;
        public static final int mlistview=0x7f090031;
        public static final int progressBar1=0x7f09001b;
        public static final int rl_title_bar=0x7f09003b;
        public static final int sv_body=0x7f09000d;
        public static final int tView=0x7f09002c;
        public static final int title_name=0x7f09003d;
        public static final int tv_about=0x7f090013;
        public static final int tv_add=0x7f09000a;
        public static final int tv_auth=0x7f090010;
        public static final int tv_choiced_city=0x7f090022;
        public static final int tv_choiced_tels=0x7f09002d;
        public static final int tv_clear_addr=0x7f090008;
        public static final int tv_clear_history=0x7f09000c;
        public static final int tv_client_name=0x7f090040;
        public static final int tv_endTime=0x7f090011;
        public static final int tv_import=0x7f090002;
        public static final int tv_isp=0x7f090034;
        public static final int tv_isp_dianxian=0x7f090027;
        public static final int tv_isp_liantong=0x7f090025;
        public static final int tv_isp_yidong=0x7f090023;
        public static final int tv_item=0x7f090033;
        public static final int tv_local_acount=0x7f090003;
        public static final int tv_mobile_acount=0x7f090004;
        public static final int tv_notif_tip=0x7f090039;
        public static final int tv_partner=0x7f090012;
        public static final int tv_phone=0x7f09000f;
        public static final int tv_province=0x7f090037;
        public static final int tv_tel=0x7f090036;
        public static final int tv_udid=0x7f09000e;
        public static final int txt_exit=0x7f090041;
    }
    public static final class layout {
        public static final int activity_addr=0x7f030000;
        public static final int activity_home=0x7f030001;
        public static final int activity_info=0x7f030002;
        public static final int activity_login=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_splash=0x7f030005;
        public static final int dialog_text=0x7f030006;
        public static final int fm_login=0x7f030007;
        public static final int fm_login_choice=0x7f030008;
        public static final int fm_mobile_city=0x7f030009;
        public static final int fm_mobile_num=0x7f03000a;
        public static final int fm_mobile_zone=0x7f03000b;
        public static final int fm_regist=0x7f03000c;
        public static final int gridview_item_3head=0x7f03000d;
        public static final int gridview_item_city=0x7f03000e;
        public static final int gridview_item_zone=0x7f03000f;
        public static final int item_isp=0x7f030010;
        public static final int item_tel_checked=0x7f030011;
        public static final int item_zone=0x7f030012;
        public static final int popu_endtime_tips=0x7f030013;
        public static final int title_bar=0x7f030014;
        public static final int top=0x7f030015;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int about_txt=0x7f06000c;
        public static final int about_us=0x7f06000a;
        public static final int action_settings=0x7f060002;
        public static final int add_contacts_txt=0x7f060006;
        public static final int app_name=0x7f060000;
        public static final int clear_addr_txt=0x7f060007;
        public static final int clear_history_txt=0x7f060008;
        public static final int client_err_data=0x7f06000f;
        public static final int client_err_net=0x7f060010;
        public static final int hello_world=0x7f060003;
        public static final int hint_numb=0x7f06000d;
        public static final int numb=0x7f06000e;
        public static final int partner_txt=0x7f06000b;
        public static final int tab_addr_txt=0x7f060005;
        public static final int tab_home_txt=0x7f060004;
        public static final int tab_info_txt=0x7f060009;
        public static final int title_txt=0x7f060001;
        public static final int tx_copyright=0x7f060012;
        public static final int tx_ver=0x7f060011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070007;
        public static final int AppTheme=0x7f070008;
        public static final int CustomWindowTitleBackground=0x7f070005;
        public static final int EditTextStyle=0x7f070002;
        public static final int MyDialog=0x7f070004;
        public static final int MyGridViewStyle=0x7f070003;
        public static final int MyWindowTitle=0x7f070006;
        public static final int textViewStyle=0x7f070000;
        public static final int textViewStyle_ISP=0x7f070001;
    }
}
