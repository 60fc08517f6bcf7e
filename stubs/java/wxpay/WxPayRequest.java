/*
 * Stand-in for the WeChat OpenSDK's PayReq under the name the app imports: the fields of a WeChat pay request.
 */
package wxpay;

public class WxPayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
