/*
 * Holds fixed integer resource ids, grouped into nested classes by kind: notification styles,
 * layouts, views, drawables, dimensions and colors, plus one bool id. It also holds styleable
 * tables for font attributes. Nothing is computed: every int field is a constant. Only the two
 * Styleable arrays are built at run time, from Attr fields, when Styleable is first initialized.
 * An id is read by name, such as ResourceIds.ViewId.title.
 */
package app.res;

/**
 * Serves only as a namespace: all its members are static nested classes.
 */
public final class ResourceIds {

    /**
     * Style ids for compat notification text and action widgets. Each is a static final int with a
     * constant initializer, so Java copies the number into every class that reads it when that
     * class is compiled; a changed value reaches such code only after it is recompiled.
     */
    public static final class TextAppearance {
        public static final int TextAppearance_Compat_Notification = 2131558661;
        public static final int TextAppearance_Compat_Notification_Info = 2131558662;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558664;
        public static final int TextAppearance_Compat_Notification_Time = 2131558667;
        public static final int TextAppearance_Compat_Notification_Title = 2131558669;
        public static final int Widget_Compat_NotificationActionContainer = 2131558787;
        public static final int Widget_Compat_NotificationActionText = 2131558788;
    }

    /**
     * StatusBarOverflow and StatusBarMaxNum hold one id each, so each id is read through its own
     * class name.
     */
    public static final class StatusBarOverflow {
        public static final int status_bar_notification_info_overflow = 2131492976;
    }

    public static final class StatusBarMaxNum {
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    /**
     * Layout ids for notification action rows and template parts; values are used as written, with
     * no check here that a matching layout exists.
     */
    public static final class NotificationLayout {
        public static final int notification_action = 2131361898;
        public static final int notification_action_tombstone = 2131361899;
        public static final int notification_template_custom_big = 2131361906;
        public static final int notification_template_icon_group = 2131361907;
        public static final int notification_template_part_chronometer = 2131361911;
        public static final int notification_template_part_time = 2131361912;
    }

    /**
     * View ids for parts of those notification layouts. Field order carries no meaning; every
     * lookup goes by name.
     */
    public static final class ViewId {
        public static final int action_container = 2131230738;
        public static final int action_divider = 2131230740;
        public static final int action_image = 2131230741;
        public static final int async = 2131230754;
        public static final int action_text = 2131230747;
        public static final int actions = 2131230748;
        public static final int blocking = 2131230786;
        public static final int chronometer = 2131230817;
        public static final int forever = 2131230882;
        public static final int icon = 2131230888;
        public static final int icon_group = 2131230889;
        public static final int info = 2131230894;
        public static final int italic = 2131230896;
        public static final int line1 = 2131230913;
        public static final int line3 = 2131230914;
        public static final int normal = 2131230955;
        public static final int notification_background = 2131230956;
        public static final int notification_main_column = 2131230957;
        public static final int notification_main_column_container = 2131230958;
        public static final int right_icon = 2131230990;
        public static final int right_side = 2131230991;
        public static final int text = 2131231071;
        public static final int text2 = 2131231072;
        public static final int time = 2131231078;
        public static final int title = 2131231080;
    }

    /**
     * Drawable ids for notification backgrounds, with normal, low and pressed variants told apart
     * by name suffix.
     */
    public static final class Drawable {
        public static final int notification_action_background = 2131165317;
        public static final int notification_bg = 2131165318;
        public static final int notification_bg_low = 2131165319;
        public static final int notification_bg_low_normal = 2131165320;
        public static final int notification_bg_low_pressed = 2131165321;
        public static final int notification_bg_normal = 2131165322;
        public static final int notification_bg_normal_pressed = 2131165323;
        public static final int notification_icon_background = 2131165324;
        public static final int notification_template_icon_bg = 2131165325;
        public static final int notification_template_icon_low_bg = 2131165326;
        public static final int notification_tile_bg = 2131165327;
        public static final int notify_panel_notification_icon_bg = 2131165328;
    }

    /**
     * Dimension ids for compat buttons and notification icons, margins and paddings; each is an
     * id, not a size, and must be resolved through the app's resources before use.
     */
    public static final class Dimen {
        public static final int compat_button_inset_horizontal_material = 2131099761;
        public static final int compat_button_inset_vertical_material = 2131099762;
        public static final int compat_button_padding_horizontal_material = 2131099763;
        public static final int compat_button_padding_vertical_material = 2131099764;
        public static final int compat_control_corner_material = 2131099765;
        public static final int notification_action_icon_size = 2131099824;
        public static final int notification_action_text_size = 2131099825;
        public static final int notification_big_circle_margin = 2131099826;
        public static final int notification_content_margin_start = 2131099827;
        public static final int notification_large_icon_height = 2131099828;
        public static final int notification_large_icon_width = 2131099829;
        public static final int notification_main_column_padding_top = 2131099830;
        public static final int notification_media_narrow_margin = 2131099831;
        public static final int notification_right_icon_size = 2131099832;
        public static final int notification_right_side_padding_top = 2131099833;
        public static final int notification_small_icon_background_padding = 2131099834;
        public static final int notification_small_icon_size_as_large = 2131099835;
        public static final int notification_subtext_size = 2131099836;
        public static final int notification_top_pad = 2131099837;
        public static final int notification_top_pad_large_text = 2131099838;
    }

    /**
     * Color ids, not color values; like the dimensions, each must be looked up in the resources.
     */
    public static final class Color {
        public static final int notification_action_color_filter = 2131034214;
        public static final int notification_icon_bg_color = 2131034215;
        public static final int ripple_material_light = 2131034259;
        public static final int secondary_text_default_material_light = 2131034261;
    }

    /**
     * Holds one bool id; the flag's value lives in the resources, not in this constant.
     */
    public static final class Bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    /**
     * Index constants and attribute-id arrays for reading font attributes. Each index names a
     * position in its array, so index and array order must agree:
     * FontFamily_fontProviderFetchTimeout is 3, and FontFamily[3] is
     * Attr.fontProviderFetchTimeout.
     */
    public static final class Styleable {

        /**
         * Indexes 0 to 2 into the three-entry FontFamilyFont array, matching font, fontStyle and
         * fontWeight in that order.
         */
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;

        /**
         * Indexes 0 to 5 into the six-entry FontFamily array, in the array's order; adding an
         * attribute means adding an index and an array entry at the same position.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Attribute ids of FontFamily, indexed by the FontFamily_* constants.
         */
        public static final int[] FontFamily = {
                Attr.fontProviderAuthority, Attr.fontProviderCerts, Attr.fontProviderFetchStrategy, Attr.fontProviderFetchTimeout, Attr.fontProviderPackage, Attr.fontProviderQuery
        };

        /**
         * Attribute ids of FontFamilyFont, indexed by the FontFamilyFont_* constants.
         */
        public static final int[] FontFamilyFont = {
                Attr.font, Attr.fontStyle, Attr.fontWeight
        };
    }

    /**
     * Attribute ids that fill the Styleable arrays. Being constant fields, their values are copied
     * straight into those array initializers, so building the arrays does not depend on Attr being
     * initialized first.
     */
    public static final class Attr {
        public static final int font = 2130903200;
        public static final int fontProviderAuthority = 2130903202;
        public static final int fontProviderCerts = 2130903203;
        public static final int fontProviderFetchStrategy = 2130903204;
        public static final int fontProviderFetchTimeout = 2130903205;
        public static final int fontProviderPackage = 2130903206;
        public static final int fontProviderQuery = 2130903207;
        public static final int fontStyle = 2130903208;
        public static final int fontWeight = 2130903209;
    }
}
