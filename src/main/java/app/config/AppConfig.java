package app.config;

/**
 * Compile-time constants, so Java inlines them into code that reads them; a changed value shows up
 * only after those classes are recompiled.
 */
public final class AppConfig {

    public static final String PACKAGE_NAME = "com.zendetro.taoqianmao";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "huawei";
    /** The app's folder on external storage. */
    public static final String ROOT_DIR = "taoqianmao";
    /** That folder as the user sees it. */
    public static final String ROOT_PATH = "/sdcard/" + ROOT_DIR;
}
