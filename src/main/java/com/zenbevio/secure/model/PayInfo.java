/*
 * Per-payment state shared by the transaction tasks: basic info, the current request and result,
 * environment options and the sign-card mode. The tasks read the basic info and the request
 * through the getters. The request and result are reset per payment, while the other parts
 * persist.
 */
package com.zenbevio.secure.model;

public class PayInfo {
	private BasicInfo basicInfo = null;
	private PayRequest payRequest = null;
	private PayResult payResult = null;
	/**
	 * Starts non-null so getPayEnvParam works before any setter is called, unlike the other
	 * fields.
	 */
	private PayEnvParam payEnvParam = new PayEnvParam();
	private SignCardMode mSignCardMode = null;
	/**
	 * Clears only the request and result. Basic info, environment options and the sign mode
	 * survive for the next payment.
	 */
	public void clear() {
		payRequest = null;
	    payResult = null;
	}

	public BasicInfo getBasicInfo() {
		return basicInfo;
	}

	public PayEnvParam getPayEnvParam() {
		return payEnvParam;
	}

	public PayRequest getPayRequest() {
		return payRequest;
	}

	public PayResult getPayResult() {
		return payResult;
	}

	public SignCardMode getmSignCardMode() {
		return mSignCardMode;
	}

	/**
	 * True when pay_product is "1", "6" or "7". A PayRequest must be set first, since
	 * getPayRequest is dereferenced directly.
	 */
	public boolean isAuthPayType() {
		return getPayRequest().pay_product.equals("1") ||
			   getPayRequest().pay_product.equals("6") ||
			   getPayRequest().pay_product.equals("7");
	}

	public void setBasicInfo(BasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	public void setPayEnvParam(PayEnvParam payEnvParam) {
		this.payEnvParam = payEnvParam;
	}

	public void setPayRequest(PayRequest payRequest) {
		this.payRequest = payRequest;
	}

	public void setPayResult(PayResult payResult) {
		this.payResult = payResult;
	}

	public void setmSignCardMode(SignCardMode signMode) {
		mSignCardMode = signMode;
	}

}
