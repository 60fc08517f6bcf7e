/*
 * Mutable holder for user, merchant and session data used across a payment, such as the user
 * number, token, balance and flags. It also holds the bound, credit and debit card lists and the
 * suspended-card key sets. The constructor sets every string to "" and every list, map, set and
 * card reference to null. Code that reads the collections or firstcard_bind must therefore handle
 * null until they are filled.
 */
package com.zenbevio.secure.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BasicInfo {
	public String oid_paybill; // 支付订单
	public String user_login;
	public String oid_userno; // 用户的唯一标识
	public String amt_balance;
	public String name_user;
	public String flag_paypasswd; // 是否设置过支付密码
	public String flag_nopasswd; // 是否开通免密支付
	public String flag_signcode;
	public String need_signcode;
	public String need_paypasswd;
	public String oid_traderno;
	public String name_trader;
	public String mod_passwd;
	public String url_download;
	public String no_idcard;
	public String mob_bind;

	public String token;
	public String service_phone; // 客服电话
	public List bindcards;
	public List credits;
	public List debits;
	public Map mAddParams;

	public BankCard firstcard_bind;
	public Set debits_suspend; // 借记卡支持列表停用的卡bankcode+cardtype
	public Set credits_suspend; // 信用卡支持列表停用的卡bankcode+cardtype

	public String pre_card_agreeno; // 预绑卡协议号
	public String grid_input; // 密码键盘

	/**
	 * Strings default to "" so equals checks are safe, while the collections stay null to mark
	 * data not yet loaded.
	 */
	public BasicInfo() {
		token = "";
		oid_paybill = "";
		user_login = "";

		oid_userno = "";
		amt_balance = "";

		name_user = "";

		flag_paypasswd = "";
		flag_nopasswd = "";

		flag_signcode = "";
		need_signcode = "";
		need_paypasswd = "";

		oid_traderno = "";
		name_trader = "";

		mod_passwd = "";
		url_download = "";
		no_idcard = "";
		mob_bind = "";
		service_phone = "";
		bindcards = null;

		credits = null;
		debits = null;

		mAddParams = null;

		firstcard_bind = null;
		debits_suspend = null;
		credits_suspend = null;
		
		pre_card_agreeno = "";
		grid_input = "";
	}

}
