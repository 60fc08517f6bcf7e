package com.zendetro.taoqianmao.system.response;

/**
 * 商品上架/下架Response: only code and msg are read.
 */
public class ShelveProductResponse extends BaseResponse {
}
