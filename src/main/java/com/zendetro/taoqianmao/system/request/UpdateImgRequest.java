/*
 * Holds the token pair, the user id and the avatar image for an avatar update. The image is passed
 * as a string and stored as given. Fields start null and getters return them unchanged.
 */
package com.zendetro.taoqianmao.system.request;

public class UpdateImgRequest extends BaseRequest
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
	 * 头像图片
	 */
	private String image;

	public UpdateImgRequest(String service)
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

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}
}
