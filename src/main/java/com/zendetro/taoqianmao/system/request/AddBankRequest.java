/*
 * Holds the fields sent to the server when binding a bank card: the dynamic token pair, the user
 * id, the card number, the bank id, the card's reserved phone and whether it becomes the default
 * card. The service name and the source flag come from BaseRequest. Every other field starts null
 * and is filled through its setter before sending. Getters return the fields unchanged, null
 * included.
 */
package com.zendetro.taoqianmao.system.request;

public class AddBankRequest extends BaseRequest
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
	 * 银行卡号
	 */
	private String bankAccount;
	/**
	 * 银行ID
	 */
	private String sysBankId;
	/**
	 * 银行预留手机号码（新增银行时需要上送）
	 */
	private String phone;
	/**
	 * 是否为默认卡（0:不是、 1:是）
	 */
	private String defaultStatus;

	/**
	 * The service string picks the server operation, and it is the only value set at construction.
	 */
	public AddBankRequest(String service)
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

	public String getBankAccount()
	{
		return bankAccount;
	}

	public void setBankAccount(String bankAccount)
	{
		this.bankAccount = bankAccount;
	}

	public String getSysBankId()
	{
		return sysBankId;
	}

	public void setSysBankId(String sysBankId)
	{
		this.sysBankId = sysBankId;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getDefaultStatus()
	{
		return defaultStatus;
	}

	/**
	 * Takes the text "0" or "1" as the field describes, not a boolean.
	 */
	public void setDefaultStatus(String defaultStatus)
	{
		this.defaultStatus = defaultStatus;
	}
}
