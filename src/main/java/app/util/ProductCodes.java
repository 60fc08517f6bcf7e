/*
 * Holds the fixed list of eight-digit product codes, maps each code to its image resource, and
 * offers small static helpers for server replies and display text: extracting a result code from a
 * JSON reply, formatting timestamps and amounts, and trimming space-separated text to its first
 * three parts. No state is kept. The code constants are the case labels that codeToImageRes
 * switches on, so a new code needs both a constant and a matching case.
 */
package app.util;

import com.zendetro.taoqianmao.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import tools.DateUtil;

/**
 * 产品编码常量与格式化工具
 */
public class ProductCodes {
    public static final String CODE_01000000 = "01000000";
    public static final String CODE_03160000 = "03160000";
    public static final String CODE_03010000 = "03010000";
    public static final String CODE_04083320 = "04083320";
    public static final String CODE_04012900 = "04012900";
    public static final String CODE_04233310 = "04233310";
    public static final String CODE_03020000 = "03020000";
    public static final String CODE_05083000 = "05083000";
    public static final String CODE_04031000 = "04031000";
    public static final String CODE_03040000 = "03040000";
    public static final String CODE_03050000 = "03050000";
    public static final String CODE_03060000 = "03060000";
    public static final String CODE_03070000 = "03070000";
    public static final String CODE_04256020 = "04256020";
    public static final String CODE_64895910 = "64895910";
    public static final String CODE_64135810 = "64135810";
    public static final String CODE_03030000 = "03030000";
    public static final String CODE_03080000 = "03080000";
    public static final String CODE_03100000 = "03100000";
    public static final String CODE_03090000 = "03090000";
    public static final String CODE_01020000 = "01020000";
    public static final String CODE_01050000 = "01050000";
    public static final String CODE_01030000 = "01030000";
    public static final String CODE_01040000 = "01040000";

    /**
     * json串结构为：
     * {"code":"...","msg":"..."}
     *
     * @param response
     * @return "0000"或"501"，其他情况返回msg，解析失败返回空串
     */
    public static String parseResponseCode(String response) {
        String codeString = "";
        try {
            JSONObject json = new JSONObject(response);
            // optString returns an empty string, not null, when a key is absent, so a reply
            // without "msg" yields "" on the error branch.
            codeString = json.optString("code");
            String msg = json.optString("msg");
            // Only "0000" and "501" are passed back as codes. Any other code is replaced by the
            // server's message, so callers compare against those two values and otherwise treat
            // the result as text to show.
            if ("0000".equals(codeString)) {
                codeString = "0000";
            } else if("501".equals(codeString)){
                codeString = "501";
            } else {
                codeString = msg;
            }
        } catch (JSONException e) {
            // Unparseable input leaves codeString at its initial empty string.
            e.printStackTrace();
        }
        return codeString;
    }

    public static String formatMonth(long mills) {
        // DateUtil formats the millisecond timestamp with the given pattern; formatDate uses the
        // same call with the day added to the pattern.
        return DateUtil.format(mills, "yyyy-MM");
    }
    public static String formatDate(long mills) {
        return DateUtil.format(mills, "yyyy-MM-dd");
    }

    public static String formatAmount(int amount) {
        //创建一个数值格式化对象(对数字)
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        // The "0.00" pattern forces exactly two decimals and no grouping: 12 becomes "12.00" and
        // 1234 becomes "1234.00".
        return numberFormat.format(amount);
    }

    public static String formatAmount(double amount) {
        //创建一个数值格式化对象(对数字)
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        // Extra decimals are rounded with DecimalFormat's default half-even mode, so 1234.5
        // becomes "1234.50" and 0.125 becomes "0.12".
        return numberFormat.format(amount);
    }

    /**
     * productCode转换为对应的图片资源
     *
     * @param productCode
     * @return
     */
    public static Integer codeToImageRes(String productCode) {
        // The default image is kept for any code not listed, so an unknown code still shows a
        // picture.
        Integer imgRes = R.mipmap.img_01000000;
        // A switch on a String calls hashCode on it, so a null productCode throws
        // NullPointerException instead of reaching the default image.
        switch (productCode) {
            case CODE_01000000:
                imgRes = R.mipmap.img_01000000;
                break;
            case CODE_03160000:
                imgRes = R.mipmap.img_03160000;
                break;
            case CODE_03010000:
                imgRes = R.mipmap.img_03010000;
                break;
            case CODE_04083320:
                imgRes = R.mipmap.img_04083320;
                break;
            case CODE_04012900:
                imgRes = R.mipmap.img_04012900;
                break;
            case CODE_04233310:
                imgRes = R.mipmap.img_04233310;
                break;
            case CODE_03020000:
                imgRes = R.mipmap.img_03020000;
                break;
            case CODE_05083000:
                imgRes = R.mipmap.img_05083000;
                break;
            case CODE_04031000:
                imgRes = R.mipmap.img_04031000;
                break;
            case CODE_03040000:
                imgRes = R.mipmap.img_03040000;
                break;
            case CODE_03050000:
                imgRes = R.mipmap.img_03050000;
                break;
            case CODE_03060000:
                imgRes = R.mipmap.img_03060000;
                break;
            case CODE_03070000:
                imgRes = R.mipmap.img_03070000;
                break;
            case CODE_04256020:
                imgRes = R.mipmap.img_04256020;
                break;
            case CODE_64895910:
                imgRes = R.mipmap.img_64895910;
                break;
            case CODE_64135810:
                imgRes = R.mipmap.img_64135810;
                break;
            case CODE_03030000:
                imgRes = R.mipmap.img_03030000;
                break;
            case CODE_03080000:
                imgRes = R.mipmap.img_03080000;
                break;
            case CODE_03100000:
                imgRes = R.mipmap.img_03100000;
                break;
            case CODE_03090000:
                imgRes = R.mipmap.img_03090000;
                break;
            case CODE_01020000:
                imgRes = R.mipmap.img_01020000;
                break;
            case CODE_01050000:
                imgRes = R.mipmap.img_01050000;
                break;
            case CODE_01030000:
                imgRes = R.mipmap.img_01030000;
                break;
            case CODE_01040000:
                imgRes = R.mipmap.img_01040000;
                break;
        }
        return imgRes;
    }
    /**
     * "吉林省 长春市 二道区 kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk"
     * @param text
     * @return "吉林省 长春市 二道区"
     */
    public static String keepFirstThreeParts(String text){
        try {
            // Splits on single spaces, so "a b c d" becomes "a b c". With fewer than three parts
            // the index access throws, the catch swallows it and the text comes back unchanged, so
            // "a b" stays "a b"; null also comes back as null.
            String[] split = text.split(" ");
            text = split[0]+" "+split[1]+" "+split[2];
        }catch (Exception e){

        }
        return text;
    }
}
