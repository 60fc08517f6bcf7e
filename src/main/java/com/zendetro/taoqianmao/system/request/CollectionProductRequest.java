/*
 * Holds the token pair, the user id and a status filter for listing a user's collected products.
 * The string fields start null. The status is an int whose values are listed on the field.
 */
package com.zendetro.taoqianmao.system.request;

public class CollectionProductRequest extends BaseRequest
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
	 * 查询状态 （0 正常,1 已回收, 2 已禁用）
	 */
	private int status;

	public CollectionProductRequest(String service)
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

	public int getStatus()
	{
		return status;
	}

	/**
	 * Because an int field defaults to 0, a request whose status is never set filters on 0, the
	 * normal state.
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}
}
