package resources;

import com.zendetro.taoqianmao.R;

/**
 * The resources the base-screen library inflates and looks up.
 */
public class AppResources {

    public static class LayoutRes {
        public static final int res_activity_base_full = R.layout.res_activity_base_full;
    }

    public static class IdRes {
        public static final int base_id_root = R.id.base_id_root;
        public static final int base_id_header = R.id.base_id_header;
        public static final int base_id_content = R.id.base_id_content;
        public static final int base_id_footer = R.id.base_id_footer;
        public static final int base_id_loading = R.id.base_id_loading;
    }
}
