/*
 * Holds the token pair, the user id, a card type and a bank id for a payment request. The bank id
 * has to match the card chosen for quick payment, as the field notes. Fields start null and
 * getters return them unchanged.
 */
package com.zendetro.taoqianmao.system.request;

public class LianPayRequest extends BaseRequest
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
	 * 是否借记卡：0为借记卡 1：信用卡
	 */
	private String cardType;
	/**
	 * 连连支付必传(支付选择的银行同快捷支付时选的银行卡一致，否则降级处理不会保存新卡)
	 */
	private String bankId;

	public LianPayRequest(String service)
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

	public String getBankId()
	{
		return bankId;
	}

	public void setBankId(String bankId)
	{
		this.bankId = bankId;
	}
}
