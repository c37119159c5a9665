package com.calbevik.common;

public final class R {

    public static final class animator {
        public static final int press_zoom=0x7f020020;
    }
    public static final class color {
        public static final int teal_200=0x7f060284;
    }
    public static final class dimen {
        public static final int base_dp_20=0x7f070079;
        public static final int base_dp_56=0x7f07007a;
        public static final int base_dp_8=0x7f07007b;
    }
    public static final class drawable {
        public static final int btn_buy_vip_bg=0x7f080277;
        public static final int btn_pricacy_policy_enter_bg=0x7f08027c;
        public static final int btn_public_bg=0x7f08027d;
        public static final int btn_set_bg=0x7f080282;
        public static final int btn_vip_ali_check_bg =0x7f080283;
        public static final int btn_vip_ali_normal_bg =0x7f080284;
        public static final int btn_vip_notice_bg=0x7f080285;
        public static final int btn_vip_wechart_check_bg =0x7f080286;
        public static final int btn_vip_wechart_normal_bg =0x7f080287;
        public static final int dialog_edit_bg=0x7f08028d;
        public static final int dialog_upate_bg=0x7f08028f;
        public static final int item_vip_check_bg =0x7f0802a2;
        public static final int item_vip_normal_bg =0x7f0802a3;
        public static final int login_bg=0x7f080375;
        public static final int pg=0x7f0803a0;
        public static final int public_fff_fff_10_bg=0x7f0803a2;
        public static final int public_fff_fff_16_bg=0x7f0803a3;
        public static final int splash_bg_custom_skip_view=0x7f0803a5;
        public static final int vip_bg=0x7f0803bc;
        public static final int vip_item_type_bg_bg=0x7f0803bd;
    }
    public static final class id {
        public static final int app_logo=0x7f09016d;
        public static final int btn_buy_vip =0x7f09018a;
        public static final int btn_submit =0x7f09018d;
        public static final int btn_update =0x7f09018e;
        public static final int developer_test=0x7f0901d0;
        public static final int edt_content=0x7f0901e7;
        public static final int edt_password=0x7f0901eb;
        public static final int function_test=0x7f090202;
        public static final int icon=0x7f090214;
        public static final int img_back =0x7f09021a;
        public static final int img_close_dialog =0x7f09021b;
        public static final int img_privacy =0x7f090225;
        public static final int img_tq =0x7f090227;
        public static final int ll_ali_pay =0x7f0904b0;
        public static final int ll_back=0x7f0904b1;
        public static final int ll_item_bg =0x7f0904b3;
        public static final int ll_login =0x7f0904b4;
        public static final int ll_login_qq =0x7f0904b5;
        public static final int ll_seconds=0x7f0904b6;
        public static final int ll_title_bg =0x7f0904b8;
        public static final int ll_wx_pay =0x7f0904c2;
        public static final int logo_area=0x7f0904c9;
        public static final int native_ad_close =0x7f090507;
        public static final int native_ad_content_image_area =0x7f090508;
        public static final int native_ad_desc =0x7f090509;
        public static final int native_ad_from=0x7f09050a;
        public static final int native_ad_image=0x7f09050b;
        public static final int native_ad_install_btn =0x7f09050c;
        public static final int native_ad_logo=0x7f09050d;
        public static final int native_ad_logo_container =0x7f09050e;
        public static final int native_ad_shake_view_container =0x7f09050f;
        public static final int native_ad_slide_view_container =0x7f090510;
        public static final int native_ad_title=0x7f090511;
        public static final int native_self_adlogo=0x7f090513;
        public static final int permission_test=0x7f09053d;
        public static final int privacy_test=0x7f090541;
        public static final int progressBar1=0x7f090544;
        public static final int rl_ad_root =0x7f090551;
        public static final int rv_list=0x7f090556;
        public static final int rv_list_tq=0x7f090557;
        public static final int six_info=0x7f090578;
        public static final int splash_ad_container =0x7f090583;
        public static final int splash_ad_skip =0x7f090584;
        public static final int tv_agree =0x7f0905e2;
        public static final int tv_content =0x7f0905f4;
        public static final int tv_dialog_cancle =0x7f0905f6;
        public static final int tv_dialog_content =0x7f0905f7;
        public static final int tv_dialog_enter =0x7f0905f8;
        public static final int tv_dialog_title =0x7f0905f9;
        public static final int tv_disagree =0x7f0905fb;
        public static final int tv_enter =0x7f0905fd;
        public static final int tv_message=0x7f090604;
        public static final int tv_old_price =0x7f090605;
        public static final int tv_price =0x7f090608;
        public static final int tv_qq_login =0x7f09060a;
        public static final int tv_right=0x7f09060b;
        public static final int tv_seconds=0x7f09060c;
        public static final int tv_title =0x7f090778;
        public static final int tv_tourist_login =0x7f090779;
        public static final int tv_vip_name =0x7f09077e;
        public static final int tv_wechart_login =0x7f090780;
        public static final int version_test=0x7f090786;
        public static final int webview1=0x7f090796;
        public static final int wv_goods_content =0x7f09079f;
    }
    public static final class layout {
        public static final int activity_rtext_web =0x7f0c0023;
        public static final int activity_splash_ad_show=0x7f0c0024;
        public static final int activity_vip =0x7f0c0025;
        public static final int activity_web =0x7f0c0026;
        public static final int dialog_eidt_layout=0x7f0c00b2;
        public static final int dialog_login_layout=0x7f0c00b3;
        public static final int dialog_open_vip_layout=0x7f0c00b4;
        public static final int dialog_password_layout=0x7f0c00b5;
        public static final int dialog_privacy_policy_layout=0x7f0c00b6;
        public static final int dialog_public_text_layout=0x7f0c00b7;
        public static final int dialog_welcome_layout=0x7f0c00b9;
        public static final int en_floating_view=0x7f0c00ba;
        public static final int item_vip_layout =0x7f0c00c3;
        public static final int item_vip_tq_layout =0x7f0c00c4;
        public static final int layout_native_self_mix=0x7f0c0162;
        public static final int public_title=0x7f0c01a3;
        public static final int title_layout=0x7f0c01b7;
    }
    public static final class mipmap {
        public static final int ad_close=0x7f0e0000;
        public static final int close_ad_bg=0x7f0e0003;
        public static final int icon_check_privacy_bg=0x7f0e000c;
        public static final int icon_close_login_bg=0x7f0e000d;
        public static final int icon_logo_bg=0x7f0e0016;
        public static final int icon_normal_privacy_bg=0x7f0e001e;
        public static final int icon_open_vip_bg=0x7f0e001f;
        public static final int icon_qq_bg=0x7f0e0020;
        public static final int icon_to_vip_bg=0x7f0e0026;
        public static final int icon_vip_ali_pay_bg=0x7f0e0029;
        public static final int icon_vip_item_title_bg=0x7f0e002b;
        public static final int icon_vip_title_bg=0x7f0e002c;
        public static final int icon_vip_tq_1_bg=0x7f0e002d;
        public static final int icon_vip_tq_2_bg=0x7f0e002e;
        public static final int icon_vip_tq_3_bg=0x7f0e002f;
        public static final int icon_vip_tq_4_bg=0x7f0e0030;
        public static final int icon_vip_tq_5_bg=0x7f0e0031;
        public static final int icon_vip_tq_6_bg=0x7f0e0032;
        public static final int icon_vip_wx_pay_bg=0x7f0e0033;
        public static final int icon_wehcart_pay_bg=0x7f0e0034;
        public static final int icon_weichart_bg=0x7f0e0035;
        public static final int icon_welcome_bg=0x7f0e0036;
        public static final int img_back_black_bg=0x7f0e0037;
        public static final int img_back_white_bg=0x7f0e0038;
        public static final int main_title_bg=0x7f0e003d;
        public static final int vip_bg=0x7f0e003f;
    }
    public static final class string {
        public static final int app_id=0x7f1100af;
        public static final int csj_app_id=0x7f1100bf;
        public static final int my_app_name=0x7f110140;
        public static final int taku_app_id=0x7f110148;
        public static final int taku_app_key=0x7f110149;
        public static final int umeng_key=0x7f11017b;
    }
    public static final class style {
        public static final int Theme_NewBrain=0x7f12025f;
        public static final int mydialog=0x7f120436;
    }
    private R(){}
}
