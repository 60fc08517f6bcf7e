package com.zendetro.taoqianmao.system.response;

/**
 * 修改性别Response: only code and msg are read.
 */
public class UpdateSexResponse extends BaseResponse {
}
