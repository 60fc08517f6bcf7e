package com.zendetro.taoqianmao.system.response;

/**
 * 删除银行卡Response: only code and msg are read.
 */
public class DeleteBankCardResponse extends BaseResponse {
}
