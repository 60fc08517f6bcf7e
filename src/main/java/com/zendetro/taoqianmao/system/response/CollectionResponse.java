package com.zendetro.taoqianmao.system.response;

/**
 * 收藏/取消收藏Response: only code and msg are read.
 */
public class CollectionResponse extends BaseResponse {
}
