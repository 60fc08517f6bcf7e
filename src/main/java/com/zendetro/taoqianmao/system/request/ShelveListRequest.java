package com.zendetro.taoqianmao.system.request;

/**
 * 我发布的商品列表
 */
public class ShelveListRequest extends BaseRequest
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
	/**
	 * 状态（1：上架，0：下架）
	 */
	private String status;

	/**
	 * status "1" lists the products on the shelf, "0" those taken off it.
	 */
	public ShelveListRequest(String service)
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

	public void setCusId(String cusId)
	{
		this.cusId = cusId;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
