package com.zenbevio.secure.config;

/**
 * The module's settings.
 */
public class Constants {

    /** The payment gateway, ending with "/"; the setting zhp.gateway.url points it elsewhere. */
    public static final String GATEWAY_URL = System.getProperty("zhp.gateway.url", "http://127.0.0.1:8091/");

    /** Text colours ("#rrggbb"). */
    public static class ColorConstants {
        public static final String TEXT_COLOR_NORMAL = "#333333";
        public static final String TEXT_COLOR_DISABLED = "#cccccc";
    }
}
