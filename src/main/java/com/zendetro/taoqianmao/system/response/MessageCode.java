package com.zendetro.taoqianmao.system.response;

/**
 * 获取验证码Response: only code and msg are read.
 */
public class MessageCode extends BaseResponse {
}
