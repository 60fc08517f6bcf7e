package com.zendetro.taoqianmao.system.request;

/**
 * Holds the token pair and a second-level category id for a category query. Fields start null and
 * getters return them unchanged, so a caller that skips a setter sends no value.
 */
public class CategoryRightRequest extends BaseRequest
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
	 * 二级商品类目ID
	 */
	private String cateId;

	public CategoryRightRequest(String service)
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

	public String getCateId()
	{
		return cateId;
	}

	public void setCateId(String cateId)
	{
		this.cateId = cateId;
	}
}
