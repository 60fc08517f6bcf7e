package com.zendetro.taoqianmao.system.constant;

/**
 * App-wide constants.
 */
public class CstZhp {

    /** Key of the AES that wraps every member/submit request and reply (16 bytes: AES-128). */
    public static final String AES_KEY = "zhp2018aeskey016";

    /** The API server, ending with "/"; the setting zhp.api.url points it elsewhere. */
    public static final String API_URL = System.getProperty("zhp.api.url", "http://127.0.0.1:8090/");

    /** Name of the SharedPreferences file. */
    public static final String PROJECT = "zhp";
}
