/*
 * Holds the response to a card-signing initialization as a Serializable bean of private strings,
 * reached only through plain getters and setters. It mixes result, account-holder, user, merchant,
 * order and card data. getPayCard is the one derived accessor: it copies the bank code and bound
 * mobile number into a fresh BankCard. Every string starts empty except id_type, which starts
 * null.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * All twenty String fields go through default Java serialization, since none is transient.
 */
public class TokenSignInitDomain implements Serializable {
    /**
     * Data written under a different serial version fails to deserialize, so keep this value
     * unless the stored form is meant to break.
     */
    private static final long serialVersionUID = -5474660613048675361L;

    /**
     * 支付结果代码
     */
    private String ret_code = "";

    /**
     * 支付结果描述
     */
    private String ret_msg = "";
    /**
     * 银行账户名
     */
    private String acct_name = "";
    /**
     * 证件类型
     */
    private String id_type;
    /**
     * 证件号
     */
    private String id_no = "";
    /**
     * 用户编号
     */
    private String oid_userno = "";
    /**
     * 商户用户ID
     */
    private String user_id = "";
    /**
     * 用户登录名
     */
    private String user_login = "";
    /**
     * 银行编码
     */
    private String bank_code = "";
    /**
     * 银行名称
     */
    private String bank_name = "";
    /**
     * 绑定的手机号码
     */
    private String bind_mob = "";
    /**
     * 卡信息要素
     */
    private String card_elements = "";
    /**
     * 是否显示验证输入项
     */
    private String show_verify_input = "";
    /**
     * 卡号
     */
    private String card_no = "";
    /**
     * 卡类型
     */
    private String card_type = "";
    /**
     * 入驻状态
     */
    private String join_mode = "";
    /**
     * 商户号
     */
    private String oid_partner = "";
    /**
     * 商户名称
     */
    private String name_trader = "";
    /**
     * 订单号
     */
    private String no_order = "";
    /**
     * 客服电话
     */
    private String service_phone = "";

    /**
     * Getters return the stored field with no formatting and no defaulting beyond its initial
     * value.
     */
    public String getAcct_name() {
        return acct_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBind_mob() {
        return bind_mob;
    }

    public String getCard_elements() {
        return card_elements;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getId_no() {
        return id_no;
    }

    /**
     * This getter can return null when no setter ran, because id_type is the only field without an
     * empty-string default.
     */
    public String getId_type() {
        return id_type;
    }

    public String getJoin_mode() {
        return join_mode;
    }

    public String getName_trader() {
        return name_trader;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public String getOid_userno() {
        return oid_userno;
    }

    /**
     * Builds a new BankCard on every call and fills only bankcode and bind_mob; the other card
     * fields stay as the no-argument BankCard constructor leaves them. card_no, card_type and
     * bank_name are not copied, though this object holds them, and edits to the returned card
     * never reach this object.
     */
    public BankCard getPayCard() {
        BankCard card = new BankCard();
        card.bankcode = getBank_code();
        card.bind_mob = getBind_mob();
        return card;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public String getService_phone() {
        return service_phone;
    }

    /**
     * The value is returned as an opaque string, and no flag values are interpreted here.
     */
    public String getShow_verify_input() {
        return show_verify_input;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_login() {
        return user_login;
    }

    /**
     * Setters store the argument as given, null included, and later getters and getPayCard pass
     * that value on unchanged.
     */
    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBind_mob(String bind_mob) {
        this.bind_mob = bind_mob;
    }

    public void setCard_elements(String card_elements) {
        this.card_elements = card_elements;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    /**
     * Setting null returns id_type to its initial state.
     */
    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setJoin_mode(String join_mode) {
        this.join_mode = join_mode;
    }

    public void setName_trader(String name_trader) {
        this.name_trader = name_trader;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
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

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public void setShow_verify_input(String show_verify_input) {
        this.show_verify_input = show_verify_input;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

}
