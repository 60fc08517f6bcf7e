package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zendetro.taoqianmao.system.globe.App;

public class ResUtil {
    /**
     * 将dp转换为与之相等的px
     * dp转换为px
     *
     * @param dp
     * @return
     */
    public static int dpToPx(int dp) {
        float density = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values to nearest, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5, so 28px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px转换为dp
     *
     * @param px
     * @return
     */
    public static int pxToDp(int px) {
        float density = getAppContext().getResources().getDisplayMetrics().density;
        // E.g. 100px at density 3 gives 33.33 + 0.5, so 33dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * 获取String数组资源
     *
     * @param id
     * @return
     */
    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    /**
     * 获取资源对象
     *
     * @return
     */
    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * Every lookup uses the application context, so no Activity theme applies.
     */
    public static Context getAppContext(){
        return App.getContext();
    }

    /**
     * 将xml转换成view
     * @param resource
     * @return
     */
    public static View inflateView(int resource){
        // Inflated with no parent, so the root's layout_* attributes are dropped.
        return View.inflate(getAppContext(),resource,null);
    }

    /**
     * id转换为png或xml的Drawable对象
     *
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {
        // Resolved without a theme; theme attribute references are not applied.
        return getResources().getDrawable(id);
    }

    /**
     * id转换为颜色int值（int color = #方式表示的十六进制颜色值）
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * id转换为与dp等值的px值
     *
     * @param id
     * @return
     */
    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * id 转换为 字符串值
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        return getResources().getString(id);
    }
}
