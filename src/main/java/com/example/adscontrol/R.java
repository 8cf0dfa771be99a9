package com.example.adscontrol;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int outlineColor = 2130969681;
        public static int outlineSize = 2130969682;

        private attr() {
        }
    }

    public static final class color {
        public static int banner_background = 2131099717;
        public static int native_ad_bg = 2131100826;
        public static int native_ad_body_text = 2131100827;
        public static int native_ad_call_to_action_bg = 2131100828;
        public static int native_ad_call_to_action_text = 2131100829;
        public static int native_ad_info_ad_bg = 2131100830;
        public static int native_ad_info_ad_text = 2131100831;
        public static int native_ad_load_bg = 2131100832;
        public static int native_ad_name_text = 2131100833;
        public static int native_ad_price_text = 2131100834;
        public static int native_ad_rating = 2131100835;

        private color() {
        }
    }

    public static final class dimen {
        public static int size1dp = 2131166655;
        public static int size50dp = 2131166659;

        private dimen() {
        }
    }

    public static final class id {
        public static int item = 2131362653;
        public static int native_content = 2131362998;
        public static int progressBar = 2131363127;

        private id() {
        }
    }

    public static final class layout {
        public static int ads_banner_view = 2131558436;
        public static int ads_native_item_view = 2131558437;

        private layout() {
        }
    }

    public static final class styleable {
        public static int[] TextViewOutline = {16843105, 16843106, 16843107, 16843108, 2130969681, 2130969682};
        public static int TextViewOutline_android_shadowColor = 0;
        public static int TextViewOutline_android_shadowDx = 1;
        public static int TextViewOutline_android_shadowDy = 2;
        public static int TextViewOutline_android_shadowRadius = 3;
        public static int TextViewOutline_outlineColor = 4;
        public static int TextViewOutline_outlineSize = 5;

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148233;

        private xml() {
        }
    }
}
