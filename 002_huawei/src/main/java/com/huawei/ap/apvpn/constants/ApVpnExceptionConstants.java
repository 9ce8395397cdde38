/*
 * Collects the validation error key strings for AP VPN configuration and ACL checks. Each value is
 * a dotted key under core.validator.network.apvpn followed by a numeric code. The class is a
 * constant holder only, with a private constructor and no methods.
 */
package com.huawei.ap.apvpn.constants;

/**
 * ApVpnCommon Exception Constants
 *
 */
public final class ApVpnExceptionConstants {
    public static final String APVPN_CONFIG_VALIDATOR_RENFINED_ACL_EMPTY =
            "core.validator.network.apvpn.config.rule.policy.error.0304350001";

    /**
     * This key and the connection-name key below share the connectionname segment. One reports a
     * name that already exists; the other reports an invalid name.
     */
    public static final String APVPN_CONFIG_VALIDATOR_CONNECTIONNAME_EXIST_ERROR =
            "core.validator.network.apvpn.config.connectionname.exist.error.0304350002";

    public static final String APVPN_CONFIG_VALIDATOR_FILTER_ACL_ERROR =
            "core.validator.network.apvpn.config.filterAcl.error.0304350003";

    public static final String APVPN_CONFIG_VALIDATOR_IPSECCONNECTIONNAME_ERROR =
            "core.validator.network.apvpn.config.connectionname.error.0304350004";

    /**
     * Reported when the VPN configuration being referenced is not found.
     */
    public static final String APVPN_CONFIG_VALIDATOR_APVPN_NOT_EXIST =
            "core.validator.network.apvpn.config.not.exist.error.0304350006";

    public static final String APVPN_PEERADDRESS_ERROR =
            "core.validator.network.apvpn.config.peeraddress.error.0304350007";

    public static final String APVPN_CONFIG_VALIDATOR_LOCALID_TYPE_ERROR =
            "core.validator.network.apvpn.config.localid.type.error.0304350008";

    public static final String APVPN_CONFIG_VALIDATOR_LOCALID_VALUE_ERROR =
            "core.validator.network.apvpn.config.localid.value.error.0304350009";

    public static final String PRE_SHARED_KEY_ERROR =
            "core.validator.network.apvpn.config.key.error.0304350010";

    /**
     * The config.size key, next to the name.change key that follows it.
     */
    public static final String APVPN_CONFIG_VALIDATOR_APVPN_SIZE_ERROR =
            "core.validator.network.apvpn.config.size.error.0304350011";

    public static final String APVPN_CONFIG_VALIDATOR_POLICYNAME_CHANGE_ERROR =
            "core.validator.network.apvpn.config.name.change.error.0304350012";

    /**
     * From here to the protocol key, the keys move from the config segment to the acl segment and
     * cover single-rule checks: rule count, ports, priority, addresses, overlap and protocol.
     */
    public static final String AC_RULEL_NUM_ERROR =
            "core.validator.network.apvpn.acl.rule.number.error.0304350013";

    public static final String ACL_SOURCE_PORT_ERROR =
            "core.validator.network.apvpn.acl.source.port.error.0304350014";

    public static final String ACL_DES_PORT_ERROR =
            "core.validator.network.apvpn.acl.des.port.error.0304350015";

    public static final String ACL_PRIORITY_ERROR =
            "core.validator.network.apvpn.acl.priority.error.0304350016";

    public static final String ACL_SOURCE_IP_ERROR =
            "core.validator.network.apvpn.acl.source.ip.error.0304350017";

    public static final String ACL_DES_IP_ERROR =
            "core.validator.network.apvpn.acl.des.ip.error.0304350018";

    public static final String ACL_OVERLAPIP_ERROR =
            "core.validator.network.apvpn.acl.overlapip.error.0304350019";

    public static final String ACL_PROTOCOL_ERROR =
            "core.validator.network.apvpn.acl.protocol.error.0304350020";

    /**
     * Back under the config segment: the empty delete id and the empty key cases.
     */
    public static final String APVPN_CONFIG_VALIDATOR_APVPN_DELETE_ID_EMPTY =
            "core.validator.network.apvpn.config.delete.id.error.0304350021";

    public static final String APVPN_CONFIG_VALIDATOR_SHAREKEY_EMPTY =
            "core.validator.network.apvpn.config.key.empty.error.0304350022";

    /**
     * This key sits under apvpn.refined rather than apvpn.config or apvpn.acl.
     */
    public static final String APVPN_CONFIG_VALIDATOR_REFINED_ACL_RULE_SUM_ERROR =
            "core.validator.network.apvpn.refined.acl.rule.sum.error.0304350023";

    public static final String APVPN_CONFIG_VALIDATOR_ACL_DESCRIPTION_LENGT_ERROR =
            "core.validator.network.apvpn.acl.description.length.error.0304350024";

    public static final String APVPN_CONFIG_VALIDATOR_ACL_RULE_IP_SAME_ERROR =
            "core.validator.network.apvpn.acl.rule.ip.same.error.0304350025";
    /**
     * Private so the constants class cannot be instantiated.
     */
    private ApVpnExceptionConstants() {
    }
}
