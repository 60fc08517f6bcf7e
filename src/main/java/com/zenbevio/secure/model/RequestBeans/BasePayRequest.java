package com.zenbevio.secure.model.RequestBeans;

import android.os.SystemClock;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * 基础接口实体
 * 
 */
public class BasePayRequest {
    /**
     * 商户号
     */
    public String oid_partner;
    /**
     * 商户订单号
     */
    public String no_order;
    /**
     * 支付总金额
     */
    public String money_order;
    /**
     * 用户标识
     */
    public String user_id;
    /**
     * 平台
     */
    public String platform;

    /**
     * 支付模式
     */
    public String pay_mode;

    /**
     * 是否测试模式
     */
    public boolean isTestMode;

    /**
     * 是否签约模式
     */
    public boolean isSignMode;

    /**
     * 支付商品类别
     */
    public String pay_product = "0";

    /**
     * 纬度
     */
    public double latitude = 0.0d;

    /**
     * 经度
     */
    public double longitude = 0.0d;

    /**
     * 基站信息
     */
    public String station_info = "";

    public long pay_timestamp;// 请求产生的时间戳

    /**
     * Transient, so Java serialization skips this raw order copy.
     */
    public transient JSONObject mPayOrder = null;

    /**
     * 解析订单数据成订单bean
     * 
     * @param payOrder
     */
    public void parseBean(JSONObject payOrder) {
        // Elapsed time since boot, not wall-clock time. PayService.waitForResult compares it with
        // SystemClock.elapsedRealtime() to enforce its 30-minute limit.
        this.pay_timestamp = SystemClock.elapsedRealtime();

        // Only the exact string "1" turns a mode on. A missing key, "0" or "true" all leave it
        // false.
        isTestMode = payOrder.optString("test_mode", "").equals("1");
        isSignMode = payOrder.optString("sign_mode", "").equals("1");
    }

    /**
     * 检测订单的有效性
     */
    public PayResult checkPayRequest() {

        // The merchant number must be exactly 18 characters once surrounding whitespace is
        // trimmed, so a padded 18-character value still passes.
        if (CommonUtils.isEmpty(oid_partner)
                || oid_partner.trim().length() != 18) {
            return PayResult.paramInvalid("商户编号 oid_partner");
        }

        // Null means the request is valid. Callers treat any non-null result as the error to
        // return.
        return null;
    }

    /**
     * @return 定位的纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return 定位的经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 支付总金额
     * 
     * @return the money_order
     */
    public String getMoney_order() {
        return money_order;
    }

    public String getNo_order() {
        return no_order;
    }

    /**
     * 商户号
     * 
     * @return the oid_partner
     */
    public String getOid_partner() {
        return oid_partner;
    }

    /**
     * 支付模式
     * 
     * @return the pay_mode
     */
    public String getPay_mode() {
        return pay_mode;
    }

    /**
     * @return 支付产品
     */
    public String getPay_product() {
        return pay_product;
    }

    /**
     * @return the pay_timestamp
     */
    public long getPay_timestamp() {
        return pay_timestamp;
    }

    /**
     * 平台
     * 
     * @return the platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * @return 基站信息
     */
    public String getStation_info() {
        return station_info;
    }

    /**
     * 用户标识
     * 
     * @return the user_id
     */
    public String getUser_id() {
        return user_id;
    }

    public JSONObject getmPayOrder() {
        return mPayOrder;
    }

    public boolean isSignMode() {
        return isSignMode;
    }

    public boolean isTestMode() {
        return isTestMode;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 支付总金额
     * 
     * @param money_order
     *            the money_order to set
     */
    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    /**
     * 商户号
     * 
     * @param oid_partner
     *            the oid_partner to set
     */
    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    /**
     * 支付模式
     * 
     * @param pay_mode
     *            the pay_mode to set
     */
    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    /**
     * @param pay_product
     *            支付产品
     */
    public void setPay_product(String pay_product) {
        this.pay_product = pay_product;
    }

    /**
     * @param pay_timestamp
     *            the pay_timestamp to set
     */
    public void setPay_timestamp(long pay_timestamp) {
        this.pay_timestamp = pay_timestamp;
    }

    /**
     * 平台
     * 
     * @param platform
     *            the platform to set
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSignMode(boolean isSignMode) {
        this.isSignMode = isSignMode;
    }

    /**
     * @param station_info
     *            基站信息
     */
    public void setStation_info(String station_info) {
        this.station_info = station_info;
    }

    public void setTestMode(boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    /**
     * 用户标识
     * 
     * @param user_id
     *            the user_id to set
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setmPayOrder(JSONObject mPayOrder) {
        this.mPayOrder = mPayOrder;
    }

}
