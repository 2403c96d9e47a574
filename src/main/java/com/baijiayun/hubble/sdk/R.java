package com.baijiayun.hubble.sdk;

public final class R {

    public static final class id {
        public static final int action0 = 2131296276;
        public static final int action_container = 2131296284;
        public static final int action_divider = 2131296286;
        public static final int action_image = 2131296287;
        public static final int action_text = 2131296293;
        public static final int actions = 2131296296;
        public static final int async = 2131296350;
        public static final int blocking = 2131296401;
        public static final int bottom = 2131296405;
        public static final int cancel_action = 2131296421;
        public static final int chronometer = 2131296438;
        public static final int end = 2131296639;
        public static final int end_padder = 2131296640;
        public static final int forever = 2131296709;
        public static final int icon = 2131296768;
        public static final int icon_group = 2131296769;
        public static final int info = 2131296782;
        public static final int italic = 2131296784;
        public static final int left = 2131296891;
        public static final int line1 = 2131296899;
        public static final int line3 = 2131296900;
        public static final int media_actions = 2131296996;
        public static final int none = 2131297048;
        public static final int normal = 2131297049;
        public static final int notification_background = 2131297054;
        public static final int notification_main_column = 2131297055;
        public static final int notification_main_column_container = 2131297056;
        public static final int right = 2131297158;
        public static final int right_icon = 2131297161;
        public static final int right_side = 2131297162;
        public static final int start = 2131297245;
        public static final int status_bar_latest_event_content = 2131297246;
        public static final int tag_transition_group = 2131297273;
        public static final int text = 2131297278;
        public static final int text2 = 2131297279;
        public static final int time = 2131297288;
        public static final int title = 2131297290;
        public static final int top = 2131297302;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231183;
        public static final int notification_bg = 2131231184;
        public static final int notification_bg_low = 2131231185;
        public static final int notification_bg_low_normal = 2131231186;
        public static final int notification_bg_low_pressed = 2131231187;
        public static final int notification_bg_normal = 2131231188;
        public static final int notification_bg_normal_pressed = 2131231189;
        public static final int notification_icon_background = 2131231190;
        public static final int notification_template_icon_bg = 2131231191;
        public static final int notification_template_icon_low_bg = 2131231192;
        public static final int notification_tile_bg = 2131231193;
        public static final int notify_panel_notification_icon_bg = 2131231194;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165284;
        public static final int compat_button_inset_vertical_material = 2131165285;
        public static final int compat_button_padding_horizontal_material = 2131165286;
        public static final int compat_button_padding_vertical_material = 2131165287;
        public static final int compat_control_corner_material = 2131165288;
        public static final int notification_action_icon_size = 2131165408;
        public static final int notification_action_text_size = 2131165409;
        public static final int notification_big_circle_margin = 2131165410;
        public static final int notification_content_margin_start = 2131165411;
        public static final int notification_large_icon_height = 2131165412;
        public static final int notification_large_icon_width = 2131165413;
        public static final int notification_main_column_padding_top = 2131165414;
        public static final int notification_media_narrow_margin = 2131165415;
        public static final int notification_right_icon_size = 2131165416;
        public static final int notification_right_side_padding_top = 2131165417;
        public static final int notification_small_icon_background_padding = 2131165418;
        public static final int notification_small_icon_size_as_large = 2131165419;
        public static final int notification_subtext_size = 2131165420;
        public static final int notification_top_pad = 2131165421;
        public static final int notification_top_pad_large_text = 2131165422;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100290;
        public static final int notification_icon_bg_color = 2131100291;
        public static final int notification_material_background_media_default_color = 2131100292;
        public static final int primary_text_default_material_dark = 2131100310;
        public static final int ripple_material_light = 2131100327;
        public static final int secondary_text_default_material_dark = 2131100329;
        public static final int secondary_text_default_material_light = 2131100330;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624576;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689763;
        public static final int TextAppearance_Compat_Notification_Info = 2131689764;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689765;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689766;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689767;
        public static final int TextAppearance_Compat_Notification_Media = 2131689768;
        public static final int TextAppearance_Compat_Notification_Time = 2131689769;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689770;
        public static final int TextAppearance_Compat_Notification_Title = 2131689771;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689772;
        public static final int Widget_Compat_NotificationActionContainer = 2131689890;
        public static final int Widget_Compat_NotificationActionText = 2131689891;
    }

    public static final class attr {
        public static final int font = 2130968874;
        public static final int fontProviderAuthority = 2130968876;
        public static final int fontProviderCerts = 2130968877;
        public static final int fontProviderFetchStrategy = 2130968878;
        public static final int fontProviderFetchTimeout = 2130968879;
        public static final int fontProviderPackage = 2130968880;
        public static final int fontProviderQuery = 2130968881;
        public static final int fontStyle = 2130968882;
        public static final int fontWeight = 2130968883;
        public static final int keylines = 2130968927;
        public static final int layout_anchor = 2130968930;
        public static final int layout_anchorGravity = 2130968931;
        public static final int layout_behavior = 2130968932;
        public static final int layout_dodgeInsetEdges = 2130968935;
        public static final int layout_insetEdge = 2130968936;
        public static final int layout_keyline = 2130968937;
        public static final int statusBarBackground = 2130969210;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class layout {
        public static final int notification_action = 2131427647;
        public static final int notification_action_tombstone = 2131427648;
        public static final int notification_media_action = 2131427649;
        public static final int notification_media_cancel_action = 2131427650;
        public static final int notification_template_big_media = 2131427651;
        public static final int notification_template_big_media_custom = 2131427652;
        public static final int notification_template_big_media_narrow = 2131427653;
        public static final int notification_template_big_media_narrow_custom = 2131427654;
        public static final int notification_template_custom_big = 2131427655;
        public static final int notification_template_icon_group = 2131427656;
        public static final int notification_template_lines_media = 2131427657;
        public static final int notification_template_media = 2131427658;
        public static final int notification_template_media_custom = 2131427659;
        public static final int notification_template_part_chronometer = 2131427660;
        public static final int notification_template_part_time = 2131427661;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130968927, 2130969210};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
                16842931, 2130968930, 2130968931, 2130968932,
                2130968935, 2130968936, 2130968937
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {
                2130968876, 2130968877, 2130968878, 2130968879,
                2130968880, 2130968881
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 2130968874,
                2130968882, 2130968883
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
