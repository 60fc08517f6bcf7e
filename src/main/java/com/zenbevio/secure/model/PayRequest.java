/*
 * Merchant payment request built from a JSON object. The constructor copies known keys into
 * fields, with defaults where keys are missing. It then chooses pay_chnl from pay_product and
 * keeps a copy of the whole order with its signature keys renamed. checkPayRequest validates the
 * fields and returns the first failure as a PayResult, or null when all checks pass. Task classes
 * later merge the stored order copy into the outgoing request.
 */
package com.zenbevio.secure.model;

import android.text.TextUtils;

import com.zenbevio.secure.config.Constants;
import com.zenbevio.secure.constant.PayChannel;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.IdCardChecks;
import com.zenbevio.secure.util.MoneyChecks;
import com.zenbevio.secure.model.RequestBeans.BasePayRequest;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest extends BasePayRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	public String partner_sign_type; // 签名方式
	public String partner_sign; // partner签名串
	public String busi_partner; // 业务类型
	public String dt_order;
	public String notify_url;
	public String return_url;
	public String name_goods;
	public String info_order;
	public String oid_userno;
	public String valid_order; // 支付请求有效期
	public String col_userno;
	public String risk_item;
	public String agree_no;
	public String id_type;
	public String id_no;
	public String bank_no;
	public String acct_name;
	public String flag_modify;
	public String repayment_no;
	public String repayment_plan;
	public String sms_param;
	public String shareing_data;
	public String fund_name;
	public String fund_attach;
	public String fund_no;
	public String trans_type;
	public String settle_date;
	public String bank_code;
	public String force_bank;
	public String pay_type;
	public String pay_chnl;

	/**
	 * Some JSON keys differ from the field names: "sign" fills partner_sign, "no_agree" fills
	 * agree_no and "card_no" fills bank_no. id_type and pay_product default to "0" rather than "".
	 */
	public PayRequest(JSONObject jObj) {
		partner_sign_type = jObj.optString("sign_type", "");
		partner_sign = jObj.optString("sign", "");
		oid_partner = jObj.optString("oid_partner", "");

		busi_partner = jObj.optString("busi_partner", "");
		no_order = jObj.optString("no_order", "");
		dt_order = jObj.optString("dt_order", "");
		money_order = jObj.optString("money_order", "");
		notify_url = jObj.optString("notify_url", "");
		// The default return page is the gateway's (the setting zhp.gateway.url).
		return_url = jObj.optString("return_url",
				Constants.GATEWAY_URL + "return/");
		name_goods = jObj.optString("name_goods", "");
		info_order = jObj.optString("info_order", "");
		oid_userno = jObj.optString("oid_userno", "");
		valid_order = jObj.optString("valid_order", "");
		col_userno = jObj.optString("col_userno", "");
		risk_item = jObj.optString("risk_item", "");
		agree_no = jObj.optString("no_agree", "");
		id_type = jObj.optString("id_type", "0");
		id_no = jObj.optString("id_no", "");
		bank_no = jObj.optString("card_no", "");
		user_id = jObj.optString("user_id", "");
		acct_name = jObj.optString("acct_name", "");
		flag_modify = jObj.optString("flag_modify", "");
		pay_product = jObj.optString("pay_product", "0");
		platform = jObj.optString("platform", "");

		repayment_no = jObj.optString("repayment_no", "");
		repayment_plan = jObj.optString("repayment_plan", "");

		sms_param = jObj.optString("sms_param", "");
		shareing_data = jObj.optString("shareing_data", "");
		fund_name = jObj.optString("fund_name", "");
		fund_attach = jObj.optString("fund_attach", "");
		fund_no = jObj.optString("fund_no", "");
		trans_type = jObj.optString("trans_type", "");
		settle_date = jObj.optString("settle_date", "");

		bank_code = jObj.optString("bank_code", "");
		// Channel defaults to the phone channel. pay_product "7" selects the fund channel, "6"
		// repayment and "8" e-bank. For "7" with no user_id, id_no and id_type are joined, for
		// example id_no "ABC" with default id_type "0" gives user_id "ABC0".
		pay_chnl = PayChannel.PHONE_CHNL.getValue();
		if ("7".equals(pay_product))
		{
			pay_chnl = PayChannel.PAY_CHNL_FUND.getValue();
			if (TextUtils.isEmpty(user_id)) {
			    user_id = id_no+id_type;
			}
		}
		else if ("6".equals(pay_product))
			pay_chnl = PayChannel.PAY_CHNL_REPAYMENT.getValue();
		else if ("8".equals(pay_product))
			pay_chnl = PayChannel.PAY_CHNL_EBANK.getValue();
		// Runs last, after all fields are read, and works from the raw JSON, not from the fields.
		initOrder(jObj);
	}

	/**
	 * Checks stop at the first failure and return its PayResult. null means every check passed.
	 * Signature type and signature are always required. The order fields (busi_partner trimmed to
	 * exactly 6 characters, no_order, dt_order trimmed to exactly 14, a valid money_order,
	 * notify_url) are checked only outside sign mode.
	 */
	@Override
	public PayResult checkPayRequest() {
	    PayResult payResult = null;
	    if (CommonUtils.isEmpty(partner_sign_type))
            payResult = PayResult.paramInvalid("sign_type");
        else if (CommonUtils.isEmpty(partner_sign))
            payResult = PayResult.paramInvalid("sign");
	    else {
    		if (!isSignMode) {
    			if (CommonUtils.isEmpty(busi_partner)
    					|| busi_partner.trim().length() != 6)
    				return PayResult.paramInvalid("业务类型 busi_partner");
    			else if (CommonUtils.isEmpty(no_order)) {
    				return PayResult
    						.paramInvalid("唯一订单号 no_order");
    			} else if (CommonUtils.isEmpty(dt_order)
    					|| dt_order.trim().length() != 14) {
    				return PayResult
    						.paramInvalid("订单时间  dt_order");
    			} else if (!MoneyChecks.isValidAmount(money_order))
                    return PayResult.paramInvalid("交易金额  money_order");
                else if (CommonUtils.isEmpty(notify_url)) {
                    return PayResult
                            .paramInvalid("异步通知地址 notify_url");
                }
    		}
    		// Product "1" requires a valid ID number and an account name. For other products the
    		// ID number is checked only when one is present, so an empty id_no passes.
    		if (pay_product.equals("1")) {
    			if (!IdCardChecks.isValid(id_no)) {
    				return PayResult
						.paramInvalid("身份证号码 ");
    			} else if (CommonUtils.isEmpty(acct_name))
    				return PayResult.paramInvalid("姓名 ");
    		} else if (!CommonUtils.isEmpty(id_no) && !IdCardChecks.isValid(id_no)) {
    			return PayResult.paramInvalid("身份证号码 ");
    		}

    		// Fund purchases outside sign mode need all five fund fields. They are checked in the
    		// order name, attach data, code, transaction type, settle date.
    		if (pay_product.equals("7")
    				&& !isSignMode) {
    			if (CommonUtils.isEmpty(fund_name)) {
    				return PayResult.paramInvalid("基金名称");
    			} else if (CommonUtils.isEmpty(fund_attach)) {
    				return PayResult
    						.paramInvalid("基金公司附加数据");
    			} else if (CommonUtils.isEmpty(fund_no)) {
    				return PayResult.paramInvalid("基金代码");
    			} else if (CommonUtils.isEmpty(trans_type)) {
    				return PayResult.paramInvalid("交易类型");
    			} else if (CommonUtils.isEmpty(settle_date)) {
    				return PayResult.paramInvalid("基金清算日期");
    			}
    		}

    		// A card number is optional, but when present its length must be between 14 and 19
    		// inclusive. For example, 16 digits pass, while 13 or 20 fail.
    		if (!CommonUtils.isEmpty(bank_no)
    				&& (bank_no.length() < 14 || bank_no.length() > 19))
    			return PayResult
    					.paramInvalid("银行卡卡号 card_no");
	    }
    	return payResult;
	}

	/**
	 * Copies the merchant JSON through a string round trip, so the edits below leave the caller's
	 * object unchanged. It renames "sign" to "partner_sign" and "sign_type" to
	 * "partner_sign_type", and drops "test_mode". A missing key becomes "". A JSONException is
	 * only printed, and construction continues.
	 */
	protected void initOrder(JSONObject jsonObj) {
		try {
			mPayOrder = new JSONObject(jsonObj.toString());
			mPayOrder.put("partner_sign",
					mPayOrder.optString("sign"));
			mPayOrder.remove("sign");

			mPayOrder.put("partner_sign_type",
					mPayOrder.optString("sign_type"));
			mPayOrder.remove("sign_type");

			mPayOrder.remove("test_mode");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when pay_mode is exactly "0". A null pay_mode gives false.
	 */
	public boolean isStandardSdk()
	{
	    return "0".equals(pay_mode);
	}

}
