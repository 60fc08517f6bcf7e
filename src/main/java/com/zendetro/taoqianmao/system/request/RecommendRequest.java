/*
 * Holds the fields for a paged product query: the token pair, an optional keyword, an optional
 * second-level category id, the page number, the page size and the user id. The page number is
 * text, while the page size is an int.
 */
package com.zendetro.taoqianmao.system.request;

public class RecommendRequest extends BaseRequest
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
	 * 商品名称(查询关键字)
	 */
	private String productName;
	/**
	 * 二级类目ID（查询条件）
	 */
	private String categoryId;
	/**
	 * 当前页 (必填)
	 */
	private String pNum;
	/**
	 * 每页条数
	 */
	private int pSize;
	/**
	 * 用户ID
	 */
	private String cusId;

	public RecommendRequest(String service)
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

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	/**
	 * The page number is stored as text, so a caller passes for example "1", not 1.
	 */
	public String getPNum()
	{
		return pNum;
	}

	public void setPNum(String pNum)
	{
		this.pNum = pNum;
	}

	/**
	 * Page size is an int, so it reads 0 when never set.
	 */
	public int getPSize()
	{
		return pSize;
	}

	public void setPSize(int pSize)
	{
		this.pSize = pSize;
	}

	/**
	 * Turns a null user id into "", so a request sent before login carries an empty id.
	 */
	public String getCusId()
	{
		return cusId == null ? "" : cusId;
	}

	public void setCusId(String cusId)
	{
		this.cusId = cusId;
	}
}
