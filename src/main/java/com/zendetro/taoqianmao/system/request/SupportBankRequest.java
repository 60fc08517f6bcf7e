/*
 * Holds only the token pair for the supported bank list query. Both fields start null and getters
 * return them unchanged, so both setters must be called first.
 */
package com.zendetro.taoqianmao.system.request;

public class SupportBankRequest extends BaseRequest
{
	/**
	 * 动态appkey
	 */
	private String appTokenKey;
	/**
	 * 动态appId
	 */
	private String appTokenId;

	public SupportBankRequest(String service)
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
}
