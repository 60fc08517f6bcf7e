/*
 * Holds the token pair and the user id for listing what the user has published. Fields start null
 * and getters return them unchanged, so unset values are sent empty.
 */
package com.zendetro.taoqianmao.system.request;

/**
 * 我的发布
 */
public class MyPublishRequest extends BaseRequest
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
	 * 用户id
	 */
	private String cusId;

	public MyPublishRequest(String service)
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
}
