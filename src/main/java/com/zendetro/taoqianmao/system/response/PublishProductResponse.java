package com.zendetro.taoqianmao.system.response;

/**
 * 发布/更新Response: only code and msg are read.
 */
public class PublishProductResponse extends BaseResponse {
}
