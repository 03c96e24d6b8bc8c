package com.ixvalia.bingopartyland;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_firebase_crashlytics_build_ids_arch=2130903040;
        public static int com_google_firebase_crashlytics_build_ids_build_id=2130903041;
        public static int com_google_firebase_crashlytics_build_ids_lib=2130903042;
        private array() {}
    }

    public static final class drawable {
        public static int ic_onesignal_large_icon_default=2131230863;
        public static int ic_stat_onesignal_default=2131230865;
        public static int splashimage=2131230887;
        public static int splashscreen=2131230888;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher=2131623936;
        public static int ic_launcher_background=2131623937;
        public static int ic_launcher_foreground=2131623938;
        public static int ic_launcher_round=2131623939;
        private mipmap() {}
    }

    public static final class string {
        public static int APPODEAL_APPKEY=2131755008;
        public static int GAMEANALYTICS_KEY=2131755009;
        public static int GAMEANALYTICS_SECRET=2131755010;
        public static int app_name=2131755039;
        public static int appreview_url=2131755040;
        public static int appstore=2131755041;
        public static int com_google_firebase_crashlytics_mapping_file_id=2131755042;
        public static int com_google_firebase_crashlytics_version_control_info=2131755043;
        public static int default_web_client_id=2131755090;
        public static int facebook_app_id=2131755091;
        public static int facebook_client_token=2131755092;
        public static int fb_login_protocol_scheme=2131755093;
        public static int firebase_database_url=2131755095;
        public static int gcm_defaultSenderId=2131755096;
        public static int google_api_key=2131755097;
        public static int google_app_id=2131755098;
        public static int google_crash_reporting_api_key=2131755099;
        public static int google_storage_bucket=2131755100;
        public static int project_id=2131755111;
        public static int useragent_app_name=2131755114;
        private string() {}
    }

    public static final class style {
        public static int BingoTheme=2131820706;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules=2131951619;
        public static int file_paths=2131951621;
        public static int network_security_config=2131951622;
        private xml() {}
    }
}
