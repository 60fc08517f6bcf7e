package com.zendetro.taoqianmao.system.response;

/**
 * 换绑手机验证码Response: only code and msg are read.
 */
public class UpdatePhoneCodeResponse extends BaseResponse {
}
