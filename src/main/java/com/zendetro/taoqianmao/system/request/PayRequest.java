/*
 * Holds the token pair, the user id and a card type for a payment request. Fields start null and
 * getters return them unchanged.
 */
package com.zendetro.taoqianmao.system.request;

public class PayRequest extends BaseRequest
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
	 * 连连支付必传， 是否借记卡：0为借记卡 1：信用卡
	 */
	private String cardType;

	public PayRequest(String service)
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

	public String getCardType()
	{
		return cardType;
	}

	/**
	 * The card type is text: "0" for a debit card and "1" for a credit card.
	 */
	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}
}
