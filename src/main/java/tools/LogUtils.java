package tools;

import android.util.Log;

import app.config.AppConfig;

/**
 * Debug logging, written only while AppConfig.DEBUG is on.
 */
public class LogUtils {

    private static final String TAG = "zhp";

    public static void debug(String msg) {
        if (AppConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        if (AppConfig.DEBUG) {
            Log.i(TAG, msg);
        }
    }
}
