package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968619;
        public static final int font = 2130968865;
        public static final int fontProviderAuthority = 2130968867;
        public static final int fontProviderCerts = 2130968868;
        public static final int fontProviderFetchStrategy = 2130968869;
        public static final int fontProviderFetchTimeout = 2130968870;
        public static final int fontProviderPackage = 2130968871;
        public static final int fontProviderQuery = 2130968872;
        public static final int fontStyle = 2130968873;
        public static final int fontVariationSettings = 2130968874;
        public static final int fontWeight = 2130968875;
        public static final int ttcIndex = 2130969223;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099807;
        public static final int notification_icon_bg_color = 2131099808;
        public static final int ripple_material_light = 2131099826;
        public static final int secondary_text_default_material_light = 2131099828;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165309;
        public static final int compat_button_inset_vertical_material = 2131165310;
        public static final int compat_button_padding_horizontal_material = 2131165311;
        public static final int compat_button_padding_vertical_material = 2131165312;
        public static final int compat_control_corner_material = 2131165313;
        public static final int compat_notification_large_icon_max_height = 2131165314;
        public static final int compat_notification_large_icon_max_width = 2131165315;
        public static final int notification_action_icon_size = 2131165430;
        public static final int notification_action_text_size = 2131165431;
        public static final int notification_big_circle_margin = 2131165432;
        public static final int notification_content_margin_start = 2131165433;
        public static final int notification_large_icon_height = 2131165434;
        public static final int notification_large_icon_width = 2131165435;
        public static final int notification_main_column_padding_top = 2131165436;
        public static final int notification_media_narrow_margin = 2131165437;
        public static final int notification_right_icon_size = 2131165438;
        public static final int notification_right_side_padding_top = 2131165439;
        public static final int notification_small_icon_background_padding = 2131165440;
        public static final int notification_small_icon_size_as_large = 2131165441;
        public static final int notification_subtext_size = 2131165442;
        public static final int notification_top_pad = 2131165443;
        public static final int notification_top_pad_large_text = 2131165444;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231241;
        public static final int notification_bg = 2131231242;
        public static final int notification_bg_low = 2131231243;
        public static final int notification_bg_low_normal = 2131231244;
        public static final int notification_bg_low_pressed = 2131231245;
        public static final int notification_bg_normal = 2131231246;
        public static final int notification_bg_normal_pressed = 2131231247;
        public static final int notification_icon_background = 2131231248;
        public static final int notification_template_icon_bg = 2131231249;
        public static final int notification_template_icon_low_bg = 2131231250;
        public static final int notification_tile_bg = 2131231251;
        public static final int notify_panel_notification_icon_bg = 2131231252;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361806;
        public static final int action_divider = 2131361808;
        public static final int action_image = 2131361809;
        public static final int action_text = 2131361815;
        public static final int actions = 2131361816;
        public static final int async = 2131361838;
        public static final int blocking = 2131361848;
        public static final int chronometer = 2131361891;
        public static final int forever = 2131361993;
        public static final int icon = 2131362011;
        public static final int icon_group = 2131362019;
        public static final int info = 2131362029;
        public static final int italic = 2131362042;
        public static final int line1 = 2131362052;
        public static final int line3 = 2131362053;
        public static final int normal = 2131362136;
        public static final int notification_background = 2131362137;
        public static final int notification_main_column = 2131362138;
        public static final int notification_main_column_container = 2131362139;
        public static final int right_icon = 2131362196;
        public static final int right_side = 2131362197;
        public static final int tag_transition_group = 2131362274;
        public static final int tag_unhandled_key_event_manager = 2131362275;
        public static final int tag_unhandled_key_listeners = 2131362276;
        public static final int text = 2131362279;
        public static final int text2 = 2131362281;
        public static final int time = 2131362292;
        public static final int title = 2131362293;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427348;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558509;
        public static final int notification_action_tombstone = 2131558510;
        public static final int notification_template_custom_big = 2131558518;
        public static final int notification_template_icon_group = 2131558519;
        public static final int notification_template_part_chronometer = 2131558523;
        public static final int notification_template_part_time = 2131558524;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689888;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755312;
        public static final int TextAppearance_Compat_Notification_Info = 2131755313;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755315;
        public static final int TextAppearance_Compat_Notification_Time = 2131755318;
        public static final int TextAppearance_Compat_Notification_Title = 2131755320;
        public static final int Widget_Compat_NotificationActionContainer = 2131755503;
        public static final int Widget_Compat_NotificationActionText = 2131755504;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = new int[]{android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int[] GradientColor = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
        public static final int[] GradientColorItem = new int[]{android.R.attr.color, android.R.attr.offset};

        private styleable() {
        }
    }
}
