package com.zendetro.taoqianmao.system.response;

/**
 * 修改昵称Response: only code and msg are read.
 */
public class UpdateNameResponse extends BaseResponse {
}
