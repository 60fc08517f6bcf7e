package com.zenbevio.secure.model.RequestBeans;

import com.zenbevio.secure.util.JsonMapper;
import com.zenbevio.secure.model.PayRequest;

import org.json.JSONObject;

/**
 * 创建支付请求订单的工厂类
 * 
 */
public class PayRequestBeanFactory {
    /**
     * 创建订单
     * 
     * @param payOrder
     */
    public static PayRequest requestBeanWithType(JSONObject payOrder) {
        PayRequest request = null;
        
        String pay_mode = payOrder.optString("pay_mode", "");
        // Only pay_mode "tokensign" yields a TokenPayRequest. An empty or any other value gives a
        // plain PayRequest.
        if (pay_mode.equals("tokensign"))
            request = new TokenPayRequest(payOrder);
        else
            request = new PayRequest(payOrder);
        
        // fillBean runs first so that parseBean's flags and timestamp are the ones that stay.
        if (request != null) {
            JsonMapper.fillBean(payOrder, request);
            request.parseBean(payOrder);
        }
        return request;
    }
}
