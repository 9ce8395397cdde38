/*
 * Holds the message keys for security-access validation results. Each key is built by appending a
 * dotted topic and a hex code to one shared prefix, so changing INFOCODE_PREFIX changes every key
 * at once. The hex suffixes do not run in order of declaration.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.common.infocode;

/**
 * Interface fields are implicitly public static final, so each key is a compile-time constant that
 * callers can use directly or reach by implementing the interface.
 */
public interface ISecurityAccessInfoCode {

    /**
     * 前缀
     */
    String INFOCODE_PREFIX = "security.access.validator.";

    /**
     * 内部错误
     */
    String CONFIG_INNER_ERROR = INFOCODE_PREFIX + "config.inner.error.0x014c0004";

    /**
     * 获取vlan出错
     */
    String VLAN_OBTAIN_FAILED = INFOCODE_PREFIX + "vlan.obtain.fail.0x014c0005";

    /**
     * IP格式校验错误
     */
    String IP_ADDRESS_INVALID = INFOCODE_PREFIX + "ip.address.invalid.0x014c0006";

    /**
     * fabric不属于当前租户
     */
    String FABRIC_NOT_IN_TENANT = INFOCODE_PREFIX + "fabric.not.in.tenant.0x014c0007";

    /**
     * fabric不存在这个设备
     */
    String DEVICE_NOT_IN_FABRIC = INFOCODE_PREFIX + "device.not.in.fabric.0x014c0008";
    /**
     * 设备不属于该租户
     */
    String DEVICE_NOT_IN_TENANT = INFOCODE_PREFIX + "device.not.in.tenant.0x014c0009";
    /**
     * vn已经部署
     */
    String VN_HAVE_BEEN_DEPLOIED = INFOCODE_PREFIX + "vn.have.been.deploied.0x014c000a";
    /**
     * extended access已经部署
     */
    String EXTENTED_ACCESS_HAVE_BEEN_DEPLOIED = INFOCODE_PREFIX + "extended.access.have.been.deploied.0x014c000b";

	/**
	 * extended access正在部署
	 */
	String EXTENTED_ACCESS_DEPLOYING = INFOCODE_PREFIX + "extended.access.have.been.deploying.0x014c0022";
    /**
     * 设备link异常
     */
    String DEVICE_LINK_IS_ABNORMAL = INFOCODE_PREFIX + "device.link.is.abnormal.0x014c000c";
    /**
     * 用户接入模式切换不成功
     */
    String ACCESS_TYPE_SWITCH_FAILED = INFOCODE_PREFIX + "access.type.switch.failed.0x014c000d";
    /**
     * 设备没有配置capwap
     */
    String CAPWAP_NOT_CONFIG = INFOCODE_PREFIX + "capwap.not.config.0x014c000e";
    /**
     * Access不支持IPv6 free rule
     */
    String ACCESS_NOT_SUPPORT_IPV6_FREERULE = INFOCODE_PREFIX + "access.not.support.ipv6.0x014c000f";
    /**
     * Access不支持IPv6 escape acl
     */
    String ACCESS_NOT_SUPPORT_IPV6_ESCAPE_ACL = INFOCODE_PREFIX + "access.not.support.ipv6.escape.acl.0x014c0010";

    /**
     * Built the same way as the keys above: prefix, dotted topic, then the hex code 0x014c0017.
     */
    String EXIT_PEERTYPE_AP_NOT_MODIFY_WACDEVICE = INFOCODE_PREFIX + "exit.peer.type.ap.not.modify.wac.device.type.0x014c0017";
    
    String MAX_AUTH_PORTS_IN_MGR = INFOCODE_PREFIX + "max.authen.ports.no.more.than.0x014c0020";

    /**
     * The key text here differs from the constant's name; callers see only the string value.
     */
    String SECURITY_ACCESS_VALIDATOR_ERROR = INFOCODE_PREFIX + "radius.portal.error.0x014c0014";
    
    String SECURITY_ACCESS_DS_PORTAL_ERROR = INFOCODE_PREFIX + "dtls.portal.error.0x014c0018";

}
