/*
 * Shows messages through one static Toast that is created on first use and then reused, so a new
 * message replaces the text of the one already on screen. The debug variant does the same, but
 * only when AppConfig.DEBUG is set.
 */
package app.util;

import android.widget.Toast;

import app.config.AppConfig;

import com.zendetro.taoqianmao.system.globe.App;

/**
 * 用于保证同一时间只显示一个Toast
 */

public class ToastUtil {
    private static Toast toast;

    public static void showToastIfDebug(String content){
        if (AppConfig.DEBUG) {
            if (toast == null) {
                toast = Toast.makeText(App.context, content, Toast.LENGTH_LONG);
            }
            // setText runs even right after creation, so both paths end the same way; the
            // LENGTH_LONG duration is fixed when the Toast is created.
            toast.setText(content);
            toast.show();
        }
    }

    public static void showToast(String content){
        if (toast == null) {
            toast = Toast.makeText(App.context, content, Toast.LENGTH_LONG);
        }
        toast.setText(content);
        toast.show();
    }
}
