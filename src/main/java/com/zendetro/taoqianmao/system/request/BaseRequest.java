/*
 * Base of every request: a service name set once by the constructor and a source field preset to
 * "1" for Android.
 */
package com.zendetro.taoqianmao.system.request;

/**
 * 请求数据基类
 */
public class BaseRequest
{
	/**
	 * 请求服务
	 */
	public String service;
	/**
	 * 请求来源（1：安卓）
	 */
	public String source = "1";

	public BaseRequest(String service)
	{
		this.service = service;
	}
}
