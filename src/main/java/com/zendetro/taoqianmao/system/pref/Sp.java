/*
 * Wraps one preferences store, named by the project constant, with typed getters and setters for
 * app state: the first-launch flag, the saved version code, and the signed-in user's id, mobile,
 * token key, token id and avatar. Each getter and setter pair reads and writes one fixed key
 * through the base class's get and put methods, so a getter returns what its matching setter last
 * stored. When nothing is stored, getters return defaults: true for first open, 0 for version
 * code, "" for the other text values and "0" for the user id.
 */
package com.zendetro.taoqianmao.system.pref;

import android.content.Context;

import com.zendetro.taoqianmao.system.constant.CstZhp;

import common.StringUtils;

/**
 * SharedPreferences调用
 */
public class Sp extends BasePreferences
{

	/**
	 * 配置文件名
	 */
	private static final String PREFERENCES_NAME = CstZhp.PROJECT;
	/**
	 * 引导页
	 */
	private static final String IS_FIRST_OPEN = "isfirst";
	/**
	 * 当前app的版本号
	 */
	private static final String VERSION_CODE = "versioncode";
	/**
	 * 用户id
	 */
	private static final String CUS_ID = "cusId";
	/**
	 * 手机号号码
	 */
	private static final String MOBILE = "mobile";
	/**
	 * 生成的动态密码
	 */
	private static final String TOKEN_KEY = "tokenKey";
	/**
	 * 生成的动态appId
	 */
	private static final String TOKEN_ID = "tokenId";
	/**
	 * 用户头像
	 */
	private static final String USER_IMG = "userImg";

	/**
	 * 初始化配置文件
	 */
	public Sp(Context context)
	{

		// Every instance opens the same store name, so separate Sp objects read and write the same
		// saved values.
		super(context, PREFERENCES_NAME);
	}

	/**
	 * 获取是否是第一次打开app
	 */
	public boolean getIsFirstOpen()
	{

		// Defaults to true, so a fresh install with nothing saved yet counts as a first open until
		// a caller stores false.
		return getBoolean(IS_FIRST_OPEN, true);
	}

	/**
	 * 保存是否第一次打开app
	 */
	public void setIsFirstOpen(boolean isFirstOpen)
	{

		putBoolean(IS_FIRST_OPEN, isFirstOpen);
	}

	/**
	 * 获取版本号
	 */
	public int getVersionCode()
	{

		// Returns 0 when no version has been stored yet.
		return getInt(VERSION_CODE, 0);
	}

	/**
	 * 保存当前的版本号
	 */
	public void setVersionCode(int versionCode)
	{

		putInt(VERSION_CODE, versionCode);
	}

	/**
	 * 获取用户id，未保存时返回"0"
	 */
	public String getCusId()
	{

		// Reads with an empty default, so a missing key and a stored "" take the same path below.
		String cusId = getString(CUS_ID, "");
		// Whitespace-only values count as missing: "  " trims to "", so the method returns "0",
		// while "123" is returned unchanged.
		if (StringUtils.isEmpty(cusId.trim())) {
			return "0";
		}
		return cusId;
	}

	/**
	 * 保存用户id
	 */
	public void setCusId(String cusId)
	{

		// Storing "" or blanks here still makes getCusId report "0".
		putString(CUS_ID, cusId);
	}

	/**
	 * 获取手机号码
	 */
	public String getMobile()
	{

		return getString(MOBILE, "");
	}

	/**
	 * 保存手机号码
	 */
	public void setMobile(String mobile)
	{

		putString(MOBILE, mobile);
	}

	/**
	 * 获取动态密码
	 */
	public String getTokenKey()
	{

		return getString(TOKEN_KEY, "");
	}

	/**
	 * 保存动态密码
	 */
	public void setTokenKey(String tokenKey)
	{

		putString(TOKEN_KEY, tokenKey);
	}

	/**
	 * 获取appID
	 */
	public String getTokenId()
	{

		return getString(TOKEN_ID, "");
	}

	/**
	 * 保存appId
	 */
	public void setTokenId(String tokenId)
	{

		putString(TOKEN_ID, tokenId);
	}

	/**
	 * 获取用户头像
	 */
	public String getUserImg()
	{

		return getString(USER_IMG, "");
	}

	/**
	 * 保存用户头像
	 */
	public void setUserImg(String userImg)
	{

		putString(USER_IMG, userImg);
	}
}
