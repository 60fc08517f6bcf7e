/*
 * Login-or-register body. The mobile number and SMS code are fixed at construction and have no
 * getters or setters, so they cannot change afterwards.
 */
package com.zendetro.taoqianmao.system.request;

/**
 * 登录或者注册Request
 */
public class LoginRequest extends BaseRequest
{
	/**
	 * 用户输入的手机号码 (必填)
	 */
	private String mobile;
	/**
	 * 后台下发的验证码(必填)
	 */
	private String messageCode;

	public LoginRequest(String service, String mobile, String messageCode)
	{
		super(service);
		this.mobile = mobile;
		this.messageCode = messageCode;
	}
}
