/*
 * Holds the token pair, the user id and a fee payment order number for a payment check. Fields
 * start null and getters return them unchanged.
 */
package com.zendetro.taoqianmao.system.request;

public class CheckPayRequest extends BaseRequest
{

	/**
	 * 动态appkey
	 */
	private String appTokenKey;
	/**
	 * 动态appId
	 */
	private String appTokenId;
	/**
	 * 用户ID
	 */
	private String cusId;
	/**
	 * 缴费订单号
	 */
	private String payNo;

	public CheckPayRequest(String service)
	{
		super(service);
	}

	public String getAppTokenKey()
	{
		return appTokenKey;
	}

	public void setAppTokenKey(String appTokenKey)
	{
		this.appTokenKey = appTokenKey;
	}

	public String getAppTokenId()
	{
		return appTokenId;
	}

	public void setAppTokenId(String appTokenId)
	{
		this.appTokenId = appTokenId;
	}

	public String getCusId()
	{
		return cusId;
	}

	public void setCusId(String cusId)
	{
		this.cusId = cusId;
	}

	/**
	 * The order number picks which single payment is checked, so it must be the one returned when
	 * that payment was made.
	 */
	public String getPayNo()
	{
		return payNo;
	}

	public void setPayNo(String payNo)
	{
		this.payNo = payNo;
	}
}
