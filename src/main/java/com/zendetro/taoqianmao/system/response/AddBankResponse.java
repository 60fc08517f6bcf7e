package com.zendetro.taoqianmao.system.response;

/**
 * 添加银行卡Response: only code and msg are read.
 */
public class AddBankResponse extends BaseResponse {
}
