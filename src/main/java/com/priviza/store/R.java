package com.priviza.store;

public final class R {
    public static final class anim {
        public static final int logo_pulse = 0x7f010000;
    }
    public static final class color {
        public static final int colorAccent = 0x7f020000;
        public static final int colorPrimary = 0x7f020001;
        public static final int colorPrimaryDark = 0x7f020002;
        public static final int windowBackground = 0x7f020003;
    }
    public static final class drawable {
        public static final int btn_retry = 0x7f030000;
        public static final int splash_bg = 0x7f030001;
        public static final int splash_logo = 0x7f030002;
    }
    public static final class id {
        public static final int splash = 0x7f040000;
        public static final int splash_logo = 0x7f040001;
        public static final int splash_progress = 0x7f040002;
        public static final int splash_retry = 0x7f040003;
        public static final int splash_status = 0x7f040004;
        public static final int webview = 0x7f040005;
    }
    public static final class layout {
        public static final int activity_main = 0x7f050000;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f060000;
        public static final int ic_launcher_round = 0x7f060001;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int splash_error = 0x7f070001;
        public static final int splash_loading = 0x7f070002;
        public static final int splash_retry = 0x7f070003;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
    }
}
