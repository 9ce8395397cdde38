/*
 * Constants for switch DNS: the validator's cap on distinct servers, plus the name and business
 * identify strings used by the handler's annotation and site templates.
 */
package com.huawei.lsw.lswdns.model;

public final class LswDnsContant {
    /**
     * DNS 存在个数
     */
    public static final int DNS_SERVER_MAX_NUMBER = 6;

    public static final String LSW_DNS_IDENTI = "lswdns";

    /**
     * Equals the fully qualified name of the generated LswdnsBusiness class.
     */
    public static final String LSW_DNS_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317.LswdnsBusiness";

    public static final String UPDATE_DNS_OPERATION_LOG_ID = "7a:71:2e:b6";

    public static final String UPDATE_DNS_OPERATION_LOG_OP = "UPDATE_DNS_OPERATION_LOG_OP";

    private LswDnsContant() {

    }
}
