/*
 * Writes component-specific error lines to the log, pairing a short error code with a fixed
 * English description. The codes are public constants for callers. Their descriptions are
 * registered once in a static map when the class loads. radiusErrorLog looks up the code and
 * appends whatever extra text the caller supplies.
 */
package com.huawei.secospace.radius.speclog;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusLog {
    private static final Logger log = LoggerFactory.getLogger(RadiusLog.class);

    /**
     * Lookups match the exact string, so codes in the ER0xxx form and the E0xxx form are distinct
     * keys.
     */
    public static final String RS_DEVICE_NOT_FOUND_CODE = "ER0001";

    public static final String RS_RADIUS_PORTAL_PD_ERROR_CODE = "ER0002";

    public static final String RS_DEVICE_LICENSE_NOT_LEG_CODE = "ER0004";

    public static final String RS_RADIUS_PD_ERROR_CODE = "ER0003";

    public static final String RS_RADIUS_TLS_NOT_X509_CODE = "ER0100";

    public static final String RS_RADIUS_TLS_ROOT_CERT_NOT_FOUND_CODE = "E0101";

    public static final String RS_RADIUS_TLS_CLIENT_CERT_NO_VERIFY = "E0102";

    public static final String RS_RADIUS_LSALOGONUSER_INIT_FAIL_CODE = "ER0201";

    public static final String RS_RADIUS_LSALOGONUSER_LOGON_FAIL_CODE = "ER0202";

    private static final String RS_RADIUS_TLS_CLIENT_CERT_NO_VERIFY_DESC = "The Client certificate is expired, "
            + "disabled, or not yet valid";

    private static final String RS_DEVICE_NOT_FOUND_DESC = "The radius client or portal device is not found";

    private static final String RS_RADIUS_PORTAL_PD_ERROR_DESC =
            "The password configured in the radius client and portal is inconsistent";

    private static final String RS_DEVICE_LICENSE_NOT_LEG_DESC
            = "The device license is invalid";

    private static final String RS_RADIUS_PD_ERROR_DESC = "The password configured in the radius client is wrong";

    private static final String RS_RADIUS_TLS_NOT_X509_DESC
            = "The client certificate is not an X509 certificate";

    private static final String RS_RADIUS_TLS_ROOT_CERT_NOT_FOUND_DESC
            = "The root certificate of the issuing authority corresponding to the client certificate was not found";

    private static final String RS_RADIUS_LSALOGONUSER_INIT_FAIL_DESC =
            "The initialization of the LsaLogonUser parameter failed. "
                    + "Please check whether it is running under the authority of a system service "
                    + "(non-administrator process authority)";


    private static final String RS_RADIUS_LSALOGONUSER_LOGON_FAIL_DESC
            = "Invoking of the AD authentication module fails. Check the description of the Windows system error codes";


    /**
     * Filled only in the static block below and only read after that; each of the nine public code
     * constants has exactly one entry.
     */
    private static Map<String, String> staticMap = new HashMap<>();

    static {
        staticMap.put(RS_DEVICE_NOT_FOUND_CODE, RS_DEVICE_NOT_FOUND_DESC);
        staticMap.put(RS_RADIUS_PORTAL_PD_ERROR_CODE, RS_RADIUS_PORTAL_PD_ERROR_DESC);
        staticMap.put(RS_RADIUS_PD_ERROR_CODE, RS_RADIUS_PD_ERROR_DESC);
        staticMap.put(RS_RADIUS_TLS_NOT_X509_CODE, RS_RADIUS_TLS_NOT_X509_DESC);
        staticMap.put(RS_RADIUS_TLS_ROOT_CERT_NOT_FOUND_CODE, RS_RADIUS_TLS_ROOT_CERT_NOT_FOUND_DESC);
        staticMap.put(RS_RADIUS_LSALOGONUSER_INIT_FAIL_CODE, RS_RADIUS_LSALOGONUSER_INIT_FAIL_DESC);
        staticMap.put(RS_RADIUS_LSALOGONUSER_LOGON_FAIL_CODE, RS_RADIUS_LSALOGONUSER_LOGON_FAIL_DESC);
        staticMap.put(RS_DEVICE_LICENSE_NOT_LEG_CODE, RS_DEVICE_LICENSE_NOT_LEG_DESC);
        staticMap.put(RS_RADIUS_TLS_CLIENT_CERT_NO_VERIFY, RS_RADIUS_TLS_CLIENT_CERT_NO_VERIFY_DESC);
    }

    /**
     * Private because the class is used only through its static members.
     */
    private RadiusLog() {

    }

    /**
     * 组件特殊日志输出
     *
     * @param errNo    错误码
     * @param moreDesc 更多错误信息
     */
    public static void radiusErrorLog(String errNo, String moreDesc) {
        // The guard avoids building the concatenated message when error logging is disabled. An
        // unknown or null errNo makes the map return null, which is printed as the text "null".
        // For example, radiusErrorLog("X", "ip") logs "ERR.NO=X   ERR.DESC=null  ip". A null
        // moreDesc is likewise printed as "null".
        if (log.isErrorEnabled()) {
            log.error("ERR.NO=" + errNo + "   ERR.DESC=" + staticMap.get(errNo)
                    + "  " + moreDesc);
        }
    }
}
