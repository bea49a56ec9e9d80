package com.oblerel.xl;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int star_smallicon=0x7f020002;
        public static final int staritem_10000203=0x7f020003;
        public static final int staritem_10000204=0x7f020004;
        public static final int staritem_10000205=0x7f020005;
        public static final int staritem_10000206=0x7f020006;
        public static final int staritem_10000207=0x7f020007;
        public static final int staritem_10000208=0x7f020008;
        public static final int staritem_10000210=0x7f020009;
        public static final int staritem_10000211=0x7f02000a;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f040000;
    }
}
