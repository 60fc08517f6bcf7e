/*
 * Holds the token pair and user id for the real-name authentication status query, on top of the
 * service and source fields from BaseRequest.
 */
package com.zendetro.taoqianmao.system.request;

/**
 * 实名认证状态request
 */
public class AuthStatusRequest extends BaseRequest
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

	public AuthStatusRequest(String service)
	{
		super(service);
	}

	public String getAppTokenKey()
	{
		// Unlike most request classes here, each getter turns an unset null field into "", so
		// readers of this request never get null.
		return appTokenKey == null ? "" : appTokenKey;
	}

	public void setAppTokenKey(String appTokenKey)
	{
		this.appTokenKey = appTokenKey;
	}

	public String getAppTokenId()
	{
		return appTokenId == null ? "" : appTokenId;
	}

	public void setAppTokenId(String appTokenId)
	{
		this.appTokenId = appTokenId;
	}

	public String getCusId()
	{
		return cusId == null ? "" : cusId;
	}

	public void setCusId(String cusId)
	{
		this.cusId = cusId;
	}
}
