package com.zendetro.taoqianmao.system.response;

/**
 * 实名认证提交Response: only code and msg are read.
 */
public class AuthAddResponse extends BaseResponse {
}
