/*
 * Holds a payment result as a JSON string plus its ret_code and ret_msg, parsed once at
 * construction from one of the result constants, a caller's string or a JSONObject. The raw
 * jsonString is what toJson returns and what writeToParcel writes, and PayResultCreator reparses
 * it on the other side. So setRet_code and setRet_msg change only the getters, and their values
 * are lost after parceling. toJsonFormat rebuilds JSON from jsonString with the code shortened by
 * retcodeTransform, and toJsonObj reparses it.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 * <p>
 * 支付结果返回Json 定义: {"ret_code":"0000","ret_msg":"交易成功"}
 */
public class PayResult implements Parcelable {
    
    /**
     * 成功码
     * */
    public final static String PAY_SUCC = "{'ret_code':'0000','ret_msg':'交易成功!'}";
    /**
     * 系统异常，请联系客服
     * */
    public final static String PAY_SYSTEM_EXCEPTION = "{'ret_code':'9999','ret_msg':'交易异常，请联系客服'}";
    /**
     * 支付失败
     * */
    public final static String PAY_FAILURE = "{'ret_code':'1005','ret_msg':'支付处理失败!'}";
    /**
     * 等待支付
     * */
    public final static String PAY_WAITING = "{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}";
    /**
     * 超时
     * */
    public final static String PAY_TIMEOUT = "{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}";
    /**
     * 签名错误
     * */
    public final static String PAY_SIGN_INVALID = "{'ret_code':'1001','ret_msg':'商户请求签名错误'}";
    /**
     * 参数错误
     * */
    public final static String PARAM_INVALID = "{'ret_code':'1004','ret_msg':'商户请求参数校验错误[%s]'}";
    /**
     * 中途取消，取消操作
     * */
    public final static String PAY_USER_CANCEL = "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}";
    /**
     * 绑定关系不存在
     * */
    public final static String PARAM_BANKAGREEMENT_NOFOUND = "{'ret_code':'1007','ret_msg':'不存在绑定的卡'}";
    /**
     * 银行卡号无效
     * */
    public final static String PARAM_BANKNO_INVALID = "{'ret_code':'1008','ret_msg':'银行卡号无效'}";
    /**
     * 连接超时，检查网络设置
     * */
    public final static String PAY_NETWORK_CONN_TIMEOUT = "{'ret_code':'1009','ret_msg':'网络连接超时，请检查网络设置'}";
    /**
     * 手机app[app_id]未报备
     * */
    public final static String PAY_APP_ID_ILLEGAL = "{'ret_code':'1010','ret_msg':'该app[app_id]未在示例支付报备'}";
    /**
     * 该SDK并未支持此验密方式
     * */
    public final static String PAY_SYSTEM_EXCEPTION_MODE_PWD = "{'ret_code':'1011','ret_msg':'该SDK并未支持此验密方式[mod_passwd]'}";
    /**
     * 请求接口返回异常
     * */
    public final static String PAY_RESPONSE_NULL = "{'ret_code':'LE9001','ret_msg':'请求接口报文返回异常'}";
    /**
     * 网银-- 交易在WAP中处理完成
     * */
    public final static String PAY_EBANK_ALLREDAY_WAPPAYED = "{'ret_code':'LE0002','ret_msg':'交易在WAP中处理完成'}";
    /**
     * 网银-- 不支持此手机银行
     * */
    public final static String PAY_EBANK_BANK_NOTSUPPORT = "{'ret_code':'LE0011','ret_msg':'交易异常，该SDK暂不支持此手机银行'}";
    /**
     * 网银-- 参数非法
     * */
    public final static String PAY_EBANK_PARAM_INVALID = "{'ret_code':'LE0012','ret_msg':'商户请求参数校验错误[%s]'}";
    /**
     * 网银-- 交易在APP中处理完成
     * */
    public final static String PAY_EBANK_ALLREDAY_APPPAYED = "{'ret_code':'LE0003','ret_msg':'交易在APP中处理完成'}";
    /**
     * 网银-- 交易已支付成功
     * */
    public final static String PAY_EBANK_ALLREDAY_PAYED = "{'ret_code':'LE1003','ret_msg':'交易已支付成功'}";
    /**
     * 网银-- 支付成功
     * */
    public final static String PAY_EBANK_SUCC = "{'ret_code':'LE0000','ret_msg':'交易成功!'}";
    /**
     * 网银-- 用户中途取消支付操作
     * */
    public final static String PAY_EBANK_USER_CANCEL = "{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}";
    /**
     * 网银-- 交易异常，手机银行IP被禁止
     * */
    public final static String PAY_EBANK_IPBANED = "{'ret_code':'LE1002','ret_msg':'交易异常，手机银行IP被禁止'}";
    /**
     * 网银-- 支付处理失败
     * */
    public final static String PAY_EBANK_FAILURE = "{'ret_code':'LE1001','ret_msg':'支付处理失败!'}";
    /**
     * Android looks up this field by name to rebuild a PayResult from a Parcel.
     */
    public final static Parcelable.Creator CREATOR = new PayResultCreator();

    /**
     * Both fields start as empty strings. The constructors then fill them with optString, which
     * also yields an empty string for a missing key.
     */
    private String ret_code = "";
    private String ret_msg = "";
    /**
     * Json格式的支付结果，参考{@link PayResult#PAY_SUCC}
     * */
    private String jsonString = "";

    /**
     * The constants use single quotes, which the org.json parser on Android accepts. If parsing
     * fails, ret_code and ret_msg are the system-exception result's, but jsonString still holds the
     * raw input.
     */
    public PayResult(String json) {
        try {
            JSONObject o = new JSONObject(json);
            ret_code = o.optString("ret_code", "");
            ret_msg = o.optString("ret_msg", "");
        } catch (Exception e) {
            // The fallback reuses the parse of the PAY_SYSTEM_EXCEPTION constant, so the code 9999
            // and its message live in one place. Any exception from parsing lands here.
            PayResult fallback = new PayResult(PAY_SYSTEM_EXCEPTION);
            ret_code = fallback.ret_code;
            ret_msg = fallback.ret_msg;
        }
        jsonString = json;
    }

    /**
     * Unlike the String constructor, this one has no fallback. jsonString becomes the object's
     * org.json serialization, so single quotes in the source turn into double quotes.
     */
    public PayResult(JSONObject json) {
        ret_code = json.optString("ret_code", "");
        ret_msg = json.optString("ret_msg", "");
        jsonString = json.toString();
    }

    /**
     * 参数校验失败
     * */
    public static PayResult paramInvalid(String param) {
        // Fills the %s slot of PARAM_INVALID. For param "amount", the message ends in "[amount]"
        // and the code is 1004.
        return new PayResult(String.format(PARAM_INVALID, param));
    }
    
    /** 
     * 返回码特殊处理
     */
    private String retcodeTransform(String ret_code) {
        // Only six-character codes not starting with "LE" lose their first two characters. For
        // example, "XX1005" becomes "1005", "LE0001" stays whole, and "0000", null or empty pass
        // through unchanged.
        if(!TextUtils.isEmpty(ret_code) && ret_code.length() == 6) {
            if(!ret_code.startsWith("LE")) { // 以LE开头不处理			
                return ret_code.substring(2);    // 去掉前2位
            }
        }
        return ret_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    /**
     * 返回json字符串
     * */
    public String toJson() {
        return jsonString;
    }

    /**
     * 返回json字符串，返回码经过转换处理
     * */
    public String toJsonFormat() {
        String json;
        try {
            JSONObject obj = new JSONObject(jsonString);
            // The ret_code field is reassigned from jsonString before the transform, so a value
            // set through setRet_code is overwritten. The field keeps the full code, and only the
            // returned JSON carries the shortened one.
            ret_code = obj.optString("ret_code", "");
            obj.put("ret_code", retcodeTransform(ret_code));
            json = obj.toString();
        } catch (Exception e) {
            // On a parse failure the result is the PAY_SYSTEM_EXCEPTION constant text as written,
            // single-quoted and untransformed.
            json = new PayResult(PAY_SYSTEM_EXCEPTION).toJson();
        }
        return json;
    }

    /**
     * 返回json Object
     * 
     * @return 返回null 解析错误
     * */
    public JSONObject toJsonObj() {
        // Each call parses anew and returns a separate object. If jsonString is not valid JSON, it
        // prints the stack trace and returns null.
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the raw string is written. The reading side rebuilds ret_code and ret_msg from it
        // rather than from the fields.
        dest.writeString(jsonString);
    }

}
