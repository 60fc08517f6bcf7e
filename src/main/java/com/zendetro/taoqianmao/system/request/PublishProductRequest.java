package com.zendetro.taoqianmao.system.request;

/**
 * 发布商品/编辑商品
 */
public class PublishProductRequest extends BaseRequest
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
	 * 图片名称，多张用逗号隔开
	 */
	private String images;
	/**
	 * 三级商品类目ID
	 */
	private String cateId;
	/**
	 * 商品描述
	 */
	private String content;
	/**
	 * 用户id
	 */
	private String cusId;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 商品id（编辑时传）
	 */
	private String id;

	/**
	 * Without id the server publishes a new product; with the id of one of the user's products it updates that product.
	 */
	public PublishProductRequest(String service)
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

	public void setImages(String images)
	{
		this.images = images;
	}

	public void setCateId(String cateId)
	{
		this.cateId = cateId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setCusId(String cusId)
	{
		this.cusId = cusId;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setId(String id)
	{
		this.id = id;
	}
}
