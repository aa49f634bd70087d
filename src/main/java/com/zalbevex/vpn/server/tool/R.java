package com.zalbevex.vpn.server.tool;

public final class R {

    public static final class color {
        public static final int black = 2131099681;
        public static final int black222 = 2131099682;
        public static final int black333 = 2131099683;
        public static final int black3a = 2131099684;
        public static final int black40 = 2131099685;
        public static final int blue = 2131099686;
        public static final int blue10 = 2131099687;
        public static final int ic_launcher_background = 2131099786;
        public static final int o1 = 2131100328;
        public static final int o2 = 2131100329;
        public static final int o3 = 2131100330;
        public static final int o4 = 2131100331;
        public static final int orange = 2131100332;
        public static final int page = 2131100333;
        public static final int purple_200 = 2131100343;
        public static final int purple_500 = 2131100344;
        public static final int purple_700 = 2131100345;
        public static final int red = 2131100346;
        public static final int setting_bg = 2131100353;
        public static final int teal_200 = 2131100360;
        public static final int teal_700 = 2131100361;
        public static final int white = 2131100364;
        public static final int white50 = 2131100365;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_check = 2131230843;
        public static final int bg_uncheck = 2131230844;
        public static final int btn_profiles = 2131230849;
        public static final int corner10 = 2131230896;
        public static final int corner6_bg = 2131230897;
        public static final int ic_launcher_background = 2131230910;
        public static final int loading_logo = 2131230920;
        public static final int main_btn = 2131230932;
        public static final int main_vpn = 2131230933;
        public static final int seek_d = 2131231004;
        public static final int vpn_connected = 2131231008;
        public static final int vpn_connected_result = 2131231009;
        public static final int vpn_unconnected = 2131231010;
        public static final int vpn_unconnected_result = 2131231011;

        private drawable() {
        }
    }

    public static final class id {
        public static final int anim = 2131296336;
        public static final int btn = 2131296366;
        public static final int btn_close = 2131296367;
        public static final int btn_connect = 2131296368;
        public static final int btn_policy = 2131296369;
        public static final int btn_profiles = 2131296370;
        public static final int btn_rating = 2131296371;
        public static final int btn_setting = 2131296372;
        public static final int btn_share = 2131296373;
        public static final int btn_speed = 2131296374;
        public static final int btn_submit = 2131296375;
        public static final int btn_vip = 2131296376;
        public static final int cb_vpn = 2131296384;
        public static final int close = 2131296401;
        public static final int desc = 2131296439;
        public static final int group1 = 2131296500;
        public static final int guide2 = 2131296504;
        public static final int img = 2131296519;
        public static final int iv_check = 2131296529;
        public static final int iv_country = 2131296530;
        public static final int launcher = 2131296535;
        public static final int layout_speed = 2131296537;
        public static final int layout_vip = 2131296538;
        public static final int logo = 2131296553;
        public static final int name = 2131296617;
        public static final int name_layout = 2131296618;
        public static final int progress = 2131296665;
        public static final int root = 2131296678;
        public static final int rv = 2131296682;
        public static final int seekbar = 2131296717;
        public static final int title = 2131296795;
        public static final int toolbar = 2131296799;
        public static final int top = 2131296800;
        public static final int touch = 2131296802;
        public static final int triggerDelay = 2131296812;
        public static final int triggerLastTime = 2131296813;
        public static final int tv1 = 2131296814;
        public static final int tv2 = 2131296815;
        public static final int tv_city = 2131296816;
        public static final int tv_country = 2131296817;
        public static final int tv_download = 2131296818;
        public static final int tv_upload = 2131296819;
        public static final int tvs = 2131296820;
        public static final int v = 2131296827;
        public static final int view_ad = 2131296829;
        public static final int webview = 2131296838;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_profile = 2131492918;
        public static final int page_accelerate_result = 2131492997;
        public static final int page_disconnect = 2131492998;
        public static final int page_loading = 2131492999;
        public static final int page_main = 2131493000;
        public static final int page_profiles = 2131493001;
        public static final int page_rate = 2131493002;
        public static final int page_result = 2131493003;
        public static final int page_scanning = 2131493004;
        public static final int page_setting = 2131493005;
        public static final int page_speed_result = 2131493006;
        public static final int page_web = 2131493007;
        public static final int view_ad = 2131493029;
        public static final int view_ad_s = 2131493030;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg1 = 2131623936;
        public static final int bg1_result = 2131623937;
        public static final int bg2 = 2131623938;
        public static final int bg2_result = 2131623939;
        public static final int bg_dialog_disconnect = 2131623940;
        public static final int fore1 = 2131623941;
        public static final int fore1_result = 2131623942;
        public static final int fore2 = 2131623943;
        public static final int fore2_result = 2131623944;
        public static final int ic_ad = 2131623945;
        public static final int ic_ad_big = 2131623946;
        public static final int ic_ad_small = 2131623947;
        public static final int ic_anim1 = 2131623948;
        public static final int ic_anim2 = 2131623949;
        public static final int ic_au = 2131623950;
        public static final int ic_back_white = 2131623951;
        public static final int ic_btn_connected = 2131623952;
        public static final int ic_btn_profile = 2131623953;
        public static final int ic_btn_unconnected = 2131623954;
        public static final int ic_ca = 2131623955;
        public static final int ic_close = 2131623956;
        public static final int ic_country = 2131623957;
        public static final int ic_disconnect_close = 2131623958;
        public static final int ic_download = 2131623959;
        public static final int ic_faster = 2131623960;
        public static final int ic_gb = 2131623961;
        public static final int ic_kr = 2131623962;
        public static final int ic_launcher = 2131623963;
        public static final int ic_launcher_foreground = 2131623964;
        public static final int ic_launcher_round = 2131623965;
        public static final int ic_notify = 2131623966;
        public static final int ic_privacy = 2131623967;
        public static final int ic_profile_check = 2131623968;
        public static final int ic_rate = 2131623969;
        public static final int ic_rate_close = 2131623970;
        public static final int ic_rate_dialog = 2131623971;
        public static final int ic_rate_satr = 2131623972;
        public static final int ic_right = 2131623973;
        public static final int ic_setting = 2131623974;
        public static final int ic_setting_logo = 2131623975;
        public static final int ic_share = 2131623976;
        public static final int ic_speed_bg = 2131623977;
        public static final int ic_speed_big = 2131623978;
        public static final int ic_speed_end = 2131623979;
        public static final int ic_speed_small = 2131623980;
        public static final int ic_text_vip = 2131623981;
        public static final int ic_tik_proxy = 2131623982;
        public static final int ic_tok_icon = 2131623983;
        public static final int ic_touch = 2131623984;
        public static final int ic_upload = 2131623985;
        public static final int ic_us = 2131623986;
        public static final int ic_vip_bg = 2131623987;
        public static final int ic_vip_icon = 2131623988;
        public static final int iv_speed = 2131623989;
        public static final int iv_vip = 2131623990;
        public static final int loading_bg = 2131623991;
        public static final int loading_icon = 2131623992;
        public static final int loading_name = 2131623993;
        public static final int tok_icon = 2131623994;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ad_app_id = 2131820588;
        public static final int app_name = 2131820596;
        public static final int asset_ads = 2131820599;
        public static final int asset_profiles = 2131820600;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820617;
        public static final int connect = 2131820659;
        public static final int connecting = 2131820660;
        public static final int default_web_client_id = 2131820670;
        public static final int disconnect = 2131820675;
        public static final int disconnecting = 2131820676;
        public static final int download = 2131820677;
        public static final int facebook_app_id = 2131820688;
        public static final int gcm_defaultSenderId = 2131820698;
        public static final int google_api_key = 2131820699;
        public static final int google_app_id = 2131820700;
        public static final int google_crash_reporting_api_key = 2131820701;
        public static final int google_storage_bucket = 2131820702;
        public static final int policy_url = 2131820837;
        public static final int privacy = 2131820843;
        public static final int project_id = 2131820851;
        public static final int rate = 2131820859;
        public static final int result_f = 2131820863;
        public static final int result_f1 = 2131820864;
        public static final int result_s = 2131820865;
        public static final int result_s1 = 2131820866;
        public static final int share = 2131820898;
        public static final int upload = 2131820922;
        public static final int url = 2131820923;
        public static final int version = 2131820926;

        private string() {
        }
    }

    public static final class style {
        public static final int SeekbarStyle = 2131886461;
        public static final int Theme_TokProxy = 2131886748;
        public static final int TransDialogTheme = 2131886860;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017153;
        public static final int data_extraction_rules = 2132017154;
        public static final int sec = 2132017158;

        private xml() {
        }
    }

    private R() {
    }
}
