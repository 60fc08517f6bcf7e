package com.zendetro.taoqianmao.system.response;

/**
 * 换绑手机Response: only code and msg are read.
 */
public class UpdatePhoneResponse extends BaseResponse {
}
