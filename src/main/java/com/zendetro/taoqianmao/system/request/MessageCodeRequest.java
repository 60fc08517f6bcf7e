/*
 * SMS sending body. The mobile number and send type are fixed at construction and have no
 * accessors, so they cannot change afterwards.
 */
package com.zendetro.taoqianmao.system.request;

/**
 * 短信发送Request
 */
public class MessageCodeRequest extends BaseRequest
{
	/**
	 * 用户输入的手机号码 (必填)
	 */
	private String mobile;
	/**
	 * 发送类型 0:验证码类型; (必填)
	 */
	private String sendType;

	public MessageCodeRequest(String service, String mobile, String sendType)
	{
		super(service);
		this.mobile = mobile;
		this.sendType = sendType;
	}
}
