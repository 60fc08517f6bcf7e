/*
 * Carries a card-signing response as a Serializable bean of public string fields plus one raw
 * HashMap. Every field is public, so the getters and setters are only an alternative route, and
 * idtype_list and service_phone have none at all. String fields start empty, so unset values read
 * as "" rather than null, while idtype_list starts null.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 签约信息
 */
public class SignCardMode implements Serializable {
    /**
     * Java serialization compares this value on read and throws InvalidClassException for data
     * written under a different one. Changing it therefore breaks previously stored instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 支付结果代码
     */
    public String ret_code = "";

    /**
     * 支付结果描述
     */
    public String ret_msg = "";

    /**
     * 交易码
     */
    public String transcode = "";

    /**
     * 令牌
     */
    public String token = "";
    /**
     * 用户编号
     */
    public String oid_userno = "";
    /**
     * 商户名称
     */
    public String name_trader = "";
    /**
     * 银行参数
     */
    public String bank_para = "";
    /**
     * 银行编码
     */
    public String bankcode = "";

    /**
     * 银行名称
     */
    public String bankname = "";

    /**
     * 卡类型
     */
    public String cardtype = "";

    /**
     * 卡号长度
     */
    public String cardlength = "";

    /**
     * 卡描述
     */
    public String bankmemo = "";
    /**
     * 证件类型列表
     */
    public HashMap idtype_list = null;
    /**
     * 客服电话
     */
    public String service_phone = "";

    /**
     * Getters hand back the public field as stored, with no copying, trimming or validation.
     */
    public String getBank_para() {
        return bank_para;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getBankmemo() {
        return bankmemo;
    }

    public String getBankname() {
        return bankname;
    }

    /**
     * The card length is kept as a string, so callers must parse it themselves and handle an empty
     * value.
     */
    public String getCardlength() {
        return cardlength;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getName_trader() {
        return name_trader;
    }

    public String getOid_userno() {
        return oid_userno;
    }

    /**
     * The result code here is a plain string, with none of the parsing or code transform that
     * PayResult applies.
     */
    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public String getToken() {
        return token;
    }

    public String getTranscode() {
        return transcode;
    }

    /**
     * Setters store the argument as given, so passing null replaces the empty default and later
     * getters return null.
     */
    public void setBank_para(String bank_para) {
        this.bank_para = bank_para;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setBankmemo(String bankmemo) {
        this.bankmemo = bankmemo;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setCardlength(String cardlength) {
        this.cardlength = cardlength;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setName_trader(String name_trader) {
        this.name_trader = name_trader;
    }

    public void setOid_userno(String oid_userno) {
        this.oid_userno = oid_userno;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }
}
