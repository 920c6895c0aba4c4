package com.lorronex.android.karainfo;

public final class R {
    public static final class array {
        public static final int button_types=0x7f060003;
        public static final int image_types=0x7f060002;
        public static final int link_types=0x7f060001;
        public static final int text_types=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int title_background=0x7f040000;
        public static final int title_text=0x7f040001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_over=0x7f020001;
        public static final int btns_back=0x7f020002;
        public static final int btns_forward=0x7f020003;
        public static final int btns_new_w=0x7f020004;
        public static final int btns_quit=0x7f020005;
        public static final int btns_refresh=0x7f020006;
        public static final int btns_scrap=0x7f020007;
        public static final int btns_share=0x7f020008;
        public static final int btns_url_c=0x7f020009;
        public static final int forward=0x7f02000a;
        public static final int forward_over=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int main=0x7f02000d;
        public static final int new_w=0x7f02000e;
        public static final int new_w_over=0x7f02000f;
        public static final int quit=0x7f020010;
        public static final int quit_over=0x7f020011;
        public static final int refresh=0x7f020012;
        public static final int refresh_over=0x7f020013;
        public static final int round_box_bg_white=0x7f020014;
        public static final int scrap=0x7f020015;
        public static final int scrap_over=0x7f020016;
        public static final int share=0x7f020017;
        public static final int share_over=0x7f020018;
        public static final int url_c=0x7f020019;
        public static final int url_c_over=0x7f02001a;
    }
    public static final class id {
        public static final int contentContainer=0x7f080000;
        public static final int iv_back=0x7f080003;
        public static final int iv_forward=0x7f080005;
        public static final int ll_back=0x7f080002;
        public static final int ll_exit=0x7f080001;
        public static final int ll_forward=0x7f080004;
        public static final int ll_new=0x7f080008;
        public static final int ll_refresh=0x7f080006;
        public static final int ll_scrap=0x7f080007;
        public static final int ll_share=0x7f08000a;
        public static final int ll_url=0x7f080009;
        public static final int wb=0x7f08000c;
        public static final int web_progress=0x7f08000b;
    }
    public static final class layout {
        public static final int activity_webview=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050005;
        public static final int button_type=0x7f05000a;
        public static final int clear_button=0x7f05000c;
        public static final int com_kakao_alert_appKey=0x7f050003;
        public static final int com_kakao_alert_install_kakaotalk=0x7f050004;
        public static final int image_type=0x7f050009;
        public static final int kakao_app_key=0x7f050000;
        public static final int kakao_scheme=0x7f050001;
        public static final int kakaolink_appbutton=0x7f05001b;
        public static final int kakaolink_applink=0x7f050019;
        public static final int kakaolink_host=0x7f050002;
        public static final int kakaolink_text=0x7f050018;
        public static final int kakaolink_webbutton=0x7f05001c;
        public static final int kakaolink_weblink=0x7f05001a;
        public static final int link_type=0x7f050008;
        public static final int no_button=0x7f050017;
        public static final int no_image=0x7f050014;
        public static final int no_link=0x7f050012;
        public static final int no_text=0x7f05000f;
        public static final int notification_error_ssl_cert_invalid=0x7f050006;
        public static final int reset_message=0x7f05000d;
        public static final int send_button=0x7f05000b;
        public static final int send_message=0x7f05001d;
        public static final int text_type=0x7f050007;
        public static final int use_appbutton=0x7f050015;
        public static final int use_applink=0x7f050010;
        public static final int use_image=0x7f050013;
        public static final int use_text=0x7f05000e;
        public static final int use_webbutton=0x7f050016;
        public static final int use_weblink=0x7f050011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
