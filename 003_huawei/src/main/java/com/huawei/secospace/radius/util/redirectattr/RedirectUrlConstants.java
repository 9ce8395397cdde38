/*
 * Parameter names used as terminal map keys, which the portal-1x handler appends to the redirect
 * URL as key=value pairs.
 */
package com.huawei.secospace.radius.util.redirectattr;

/**
 * 功能描述:重定向url参数名常量
 *
 */
public interface RedirectUrlConstants {
    String UADDRESS = "uaddress";
    String UMAC = "umac";
    String TERMINAL_MAC = "terminalMac";
    String STATE = "state";
    String SSID = "ssid";
    String AP_MAC = "apmac";
    String AC_IP = "ac-ip";
    String REDIRECT_URL = "redirect-url";
    String AUTH_TYPE = "authType";
    String PUSH_PAGE_ID = "pushPageId";
}
