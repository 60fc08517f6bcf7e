package resources;

import com.zendetro.taoqianmao.R;

/**
 * The resources the base-screen library inflates and looks up.
 */
public class AppResources {

    public static class LayoutRes {
        public static final int res_activity_base_full = R.layout.res_activity_base_full;
        public static final int res_activity_base_my_use = R.layout.res_activity_base_my_use;
        public static final int res_activity_base_drawer = R.layout.res_activity_base_drawer;
        public static final int res_activity_base_nav = R.layout.res_activity_base_nav;
        public static final int res_layout_base_navbar_tab_indicator = R.layout.res_layout_base_navbar_tab_indicator;
    }

    public static class IdRes {
        public static final int base_id_root = R.id.base_id_root;
        public static final int base_id_header = R.id.base_id_header;
        public static final int base_id_content = R.id.base_id_content;
        public static final int base_id_footer = R.id.base_id_footer;
        public static final int base_id_loading = R.id.base_id_loading;
        public static final int base_id_content_root = R.id.base_id_content_root;
        public static final int base_id_container = R.id.base_id_container;
        public static final int base_id_drawer_layout = R.id.base_id_drawer_layout;
        public static final int base_id_nav_left = R.id.base_id_nav_left;
        public static final int base_id_nav_right = R.id.base_id_nav_right;
        public static final int base_id_tab_img = R.id.base_id_tab_img;
        public static final int base_id_tab_text = R.id.base_id_tab_text;
        public static final int base_id_tab_dot = R.id.base_id_tab_dot;
    }

    public static class ColorRes {
        public static final int res_color_statusbar = R.color.res_color_statusbar;
    }

    public static class DrawableRes {
        public static final int res_color_white_rect_btn_normal = R.drawable.res_color_white_rect_btn_normal;
    }
}
