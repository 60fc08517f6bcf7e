package com.zendetro.taoqianmao.system.request;

/**
 * 商品上架/下架
 */
public class ShelveProductRequest extends BaseRequest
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
	 * 商品id
	 */
	private String id;
	/**
	 * 状态（1：上架，0：下架）
	 */
	private String status;

	/**
	 * Carries the product id and the new status; there is no cusId, the token pair names the user.
	 */
	public ShelveProductRequest(String service)
	{
		super(service);
	}

	public void setAppTokenKey(String appTokenKey)
	{
		this.appTokenKey = appTokenKey;
	}

	public void setAppTokenId(String appTokenId)
	{
		this.appTokenId = appTokenId;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
