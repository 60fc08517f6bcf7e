package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;

import app.util.AesUtils;
import app.util.ProductCodes;
import common.StringUtils;

import com.zendetro.taoqianmao.system.constant.CstZhp;

import org.junit.Test;

/** The rules the transport and the screens rest on (no Android needed). */
public class RulesTest {

    @Test
    public void aesRoundTripsAndRejectsForeignText() {
        String json = "{\"service\":\"x\",\"名\":\"值\"}";
        assertEquals(json, AesUtils.decrypt(CstZhp.AES_KEY, " " + AesUtils.encrypt(CstZhp.AES_KEY, json) + "\n"));
        assertEquals("", AesUtils.decrypt(CstZhp.AES_KEY, "not a cipher"));
        assertEquals("", AesUtils.decrypt("another-key-0016", AesUtils.encrypt(CstZhp.AES_KEY, json)));
    }

    @Test
    public void responseCodeIsReadFromTheReply() {
        assertEquals("0000", ProductCodes.parseResponseCode("{\"code\":\"0000\",\"msg\":\"ok\"}"));
        assertEquals("501", ProductCodes.parseResponseCode("{\"code\":\"501\",\"msg\":\"x\"}"));
        assertEquals("验证码错误", ProductCodes.parseResponseCode("{\"code\":\"1002\",\"msg\":\"验证码错误\"}"));
        assertEquals("", ProductCodes.parseResponseCode(""));
    }

    @Test
    public void phoneIsMasked() {
        assertEquals("138****0124", StringUtils.maskPhone("13800000124"));
        assertEquals("123", StringUtils.maskPhone("123"));
    }
}
