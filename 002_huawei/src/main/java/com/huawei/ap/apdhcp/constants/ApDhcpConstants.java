/*
 * Holds shared string constants for the AP DHCP feature: scope names for sites and site templates,
 * message keys for operation logs of DNS modes and updates, bracket and colon signs for log text,
 * the fully qualified name of the ApdhcpBusiness model as a string, and a user-facing certificate
 * message. The private constructor keeps the class from being instantiated.
 */
package com.huawei.ap.apdhcp.constants;

public final class ApDhcpConstants {
    public static final String SITE_STR = "site";
    public static final String SITE_TEMP_STR = "sitetemplate";

    public static final String DNS_SYS_MODE = "log.operation.configframework.apdhcp.dnsmode.system";
    public static final String DNS_CUSTOM_MODE = "log.operation.configframework.apdhcp.dnsmode.custom";

    public static final String UPDATE_AP_DHCP_OPERATION_KEY =
            "log.operation.configframework.apdhcp.update";
    public static final String SERVICE_NAME_CONFIG =
            "log.operation.configframework.config.service";
    public static final String OPERA_OBJ_KEY =
            "log.operation.configframework.apdhcp.object";
    public static final String EMPTY_STR = "";
    public static final String UPDATE_LOG_ID = "01:73:10:bd";
    /**
     * IpBindingMacConfig.converToLogDetail wraps each static binding in this sign and the right
     * sign, giving text of the form "[ip<separator>mac]".
     */
    public static final String APDHCP_STATIC_BINDING_LEFT_SIGN = "[";
    public static final String APDHCP_STATIC_BINDING_RIGHT_SIGN = "]";
    public static final String SEPARATOR_COLON = ":";


    /**
     * This text must match the package and name of the ApdhcpBusiness class that ApDhcpConfig
     * imports, so a change to that generated package needs a change here too.
     */
    public static final String POLICYIDENTIFY_AP_DHCP = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp"
            + ".rev160217.ApdhcpBusiness";
    public static final String CERT_NOT_EXIST = "Cert not exist, please upload safeDns cert.";
    public static final String AP_DHCP_STR = "AP DHCP";




    /**
     * Instantiates a new constants.
     */
    private ApDhcpConstants() {

    }


}
