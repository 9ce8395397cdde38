package com.huawei.ap.apdhcp.constants;

/**
 * Apdhcp exception constants
 *
 */
public final class ApDhcpExceptionConstants {
    /**
     * AP DHCP IP null error code.
     */
    public static final String NCV_AP_DHCP_IP_NULL = "core.validator.ap.dhcp.ip.null.0304101000";
    /**
     * Unlike its neighbours, this key sits in the network cloud AP interface namespace and carries
     * a different numeric suffix.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANID_FORMATERROR = "core.validator.network.cloudapinterface.vlanid.formaterror.0304071005";

    /**
     * AP DHCP IP error code.
     */
    public static final String NCV_AP_DHCP_IP_ERROR = "core.validator.ap.dhcp.ip.error.0304101001";

    /**
     * AP DHCP scope time day error code.
     */
    public static final String NCV_AP_DHCP_TIME_DAY_ERROR = "core.validator.ap.dhcp.config.time.day.error.0304101002";

    /**
     * AP DHCP scope time hour error code.
     */
    public static final String NCV_AP_DHCP_TIME_HOUR_ERROR = "core.validator.ap.dhcp.config.time.hour.error.0304101003";

    /**
     * AP DHCP scope time minut error code.
     */
    public static final String NCV_AP_DHCP_MINUT_ERROR = "core.validator.ap.dhcp.config.time.minut.error.0304101004";

    /**
     * AP DHCP config null error code.
     */
    public static final String NCV_AP_DHCP_CONFIG_NULL = "core.validator.ap.dhcp.config.null.0304101005";
    /**
     * AP DHCP MASK error code.
     */
    public static final String NCV_AP_DHCP_MASK_NULL = "core.validator.ap.dhcp.mask.null.0304101006";
    /**
     * This key covers a mask that is present but badly formed. A missing mask has its own key just
     * above.
     */
    public static final String NCV_AP_DHCP_MASK_ERROR = "core.validator.ap.dhcp.mask.error.0304101007";

    /**
     * AP DHCP TIME error code.
     */
    public static final String NCV_AP_DHCP_TIME_ERROR = "core.validator.ap.dhcp.config.time.null.error.0304101009";

    /**
     * AP DHCP WINS error code.
     */
    public static final String NCV_AP_DHCP_MASTERWINS_ERROR = "core.validator.ap.dhcp.masterwins.error.0304101010";
    /**
     * Master and slave WINS each get their own key, so the two fields are reported separately.
     */
    public static final String NCV_AP_DHCP_SLAVEWINS_ERROR = "core.validator.ap.dhcp.slavewins.error.0304101011";

    /**
     * AP DHCP static binding error code.
     */
    public static final String NCV_AP_DHCP_STATICBINDING_SIZE_ERROR = "core.validator.ap.dhcp.staticbinding.size.error.0304101012";
    /**
     * These static binding keys cover the checks on IP/MAC entries: repeated IPs or MACs across
     * entries, IP format, IP outside the scope, IP equal to the DHCP IP, MAC format, and broadcast
     * or multicast MACs.
     */
    public static final String NCV_AP_DHCP_STATICBINDING_MUL_IP_ERROR = "core.validator.ap.dhcp.staticbinding.multiterm.ip.error.0304101013";
    public static final String NCV_AP_DHCP_STATICBINDING_MUL_MAC_ERROR = "core.validator.ap.dhcp.staticbinding.multiterm.mac.error.0304101014";
    public static final String NCV_AP_DHCP_STATICBINDING_IP_ERROR = "core.validator.ap.dhcp.staticbinding.ip.error.0304101015";
    public static final String NCV_AP_DHCP_STATICBINDING_IP_NOTIN_SCOPE_ERROR = "core.validator.ap.dhcp.staticbinding.ip.notin.scope.error.0304101016";
    public static final String NCV_AP_DHCP_STATICBINDING_IP_IS_DHCPIP_ERROR = "core.validator.ap.dhcp.staticbinding.ip.is.dhcpip.error.0304101017";
    public static final String NCV_AP_DHCP_STATICBINDING_MAC_ERROR = "core.validator.ap.dhcp.staticbinding.mac.error.0304101018";
    public static final String NCV_AP_DHCP_STATICBINDING_MAC_IS_BROADCAST_ERROR = "core.validator.ap.dhcp.staticbinding.mac.is.broadcast.error.0304101019";
    public static final String NCV_AP_DHCP_STATICBINDING_MAC_IS_MULTICAST_ERROR = "core.validator.ap.dhcp.staticbinding.mac.is.multicast.error.0304101020";

    /**
     * AP DHCP WINS same error code.
     */
    public static final String NCV_AP_DHCP_MASTERWINS_EQUAL_SLAVEWINS_ERROR = "core.validator.ap.dhcp.masterwins.equal.slavewins.error.0304101021";

    /**
     * AP DHCP IP same error code.
     */
    public static final String NCV_AP_DHCP_IP_SAME_BROADCAST_ERROR = "core.validator.ap.dhcp.ip.same.broadcast.error.0304101022";
    /**
     * The key text refers to the DHCP IP clashing with the LAN management VLAN.
     */
    public static final String NCV_AP_DHCP_IP_LAN_MGR_VLAN_ERROR = "core.validator.ap.dhcp.ip.lan.mgr.vlan.same.error.0304101023";

    /**
     * These keys match the access user fields held in AccessUserConfig: URL type, listening port,
     * ACL, and the HTTP and HTTPS ports.
     */
    public static final String NCV_AP_DHCP_URLTYPE_ERROR = "core.validator.ap.dhcp.urltype.error.0304101024";
    public static final String NCV_AP_DHCP_PORT_ERROR = "core.validator.ap.dhcp.port.error.0304101025";
    public static final String NCV_AP_DHCP_ACL_ERROR = "core.validator.ap.dhcp.acl.error.0304101026";
    public static final String NCV_AP_DHCP_HTTP_PORT_ERROR = "core.validator.ap.dhcp.http.port.error.0304101027";
    public static final String NCV_AP_DHCP_HTTPS_PORT_ERROR = "core.validator.ap.dhcp.https.port.error.0304101028";

    /**
     * AP DHCP vlanid null error code.
     */
    public static final String NCV_AP_DHCP_VLANID_NULL = "core.validator.ap.dhcp.vlanid.null.0304101029";

    /**
     * Instantiates a new Constants.
     */
    private ApDhcpExceptionConstants() {

    }
}
