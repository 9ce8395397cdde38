package com.huawei.ap.commoninterface.constants;

/**
 * AP interface Common interface constant
 */
public final class ApInterfaceConstants {
    /**
     * <br>CONFIGFROM:device<br>
     */
    public static final String CONFIGFROM_DEVICE = "device";

    /**
     * <br>CONFIGFROM:group<br>
     */
    public static final String CONFIGFROM_GROUP = "group";

    /**
     * <br>CONFIGFROM:default<br>
     */
    public static final String CONFIGFROM_DEFAULT = "default";

    /**
     * <br>special command word<br>
     */
    public static final String SSID_VPN_IDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apevpn.rev160705.ApevpnBusiness";

    /**
     * <br>Minimum rate limit value<br>
     */
    public static final double CLOUD_AP_RATE_LIMIT_MIN = 0.1;

    /**
     * <br>Maximum rate limit value<br>
     */
    public static final double CLOUD_AP_RATE_LIMIT_MAX = 10000;

    /**
     * <br>Rate unit conversion rate<br>
     */
    public static final double RATE_UNIT = 1024;

    /**
     * <br>Query the first<br>
     */
    public static final String QUERY_PRE = "^.*";

    /**
     * <br>Query the rear<br>
     */
    public static final String QUERY_POSTFIX = ".*$";

    /**
     * <br>Bridge mode<br>
     */
    public static final String TRANSMITMODE_BRIDGE = "bridge";

    /**
     * <br>NAT mode<br>
     */
    public static final String TRANSMITMODE_NAT = "nat";

    /**
     * <br>VPN mode
     */
    public static final String TRANSMITMODE_VPN = "vpn";

    /**
     * <br>AP device type<br>
     */
    public static final String DEVICE_GROUP_TYPE_AP = "AP";

    /**
     * <br>Cloud AP device type<br>
     */
    public static final String CLOUD_AP_DEVICE_STYLE = "cloudap";

    /**
     * <br>AP interface authentication type - template<br>
     */
    public static final String CLOUD_AP_INTERFACE_AUTH_TEMPLATE = "template";

    /**
     * <br>AP interface authentication type - custom<br>
     */
    public static final String CLOUD_AP_INTERFACE_AUTH_CUSTOM = "custom";

    /**
     * <br>AP interface authentication type - noAuth<br>
     */
    public static final String CLOUD_AP_INTERFACE_NOAUTH = "noAuth";

    /**
     * <br>WAN interface<br>
     */
    public static final String INTERFACE_SENCE_WAN = "root";

    /**
     * <br>LAN interface — Direct PC<br>
     */
    public static final String INTERFACE_SENCE_DIRECTPC = "accessStrict";

    /**
     * <br>LAN interface — Port of the directly connected switch<br>
     */
    public static final String INTERFACE_SENCE_DIRECTSWITCH = "endpoint";

    /**
     * <br>LAN interface — Upstream interface of direct switch<br>
     */
    public static final String INTERFACE_SENCE_UP_DIRECTSWITCH = "uppoint";

    /**
     * <br>LAN interface — Directly cascaded AP interface<br>
     */
    public static final String INTERFACE_SENCE_DIRECTAP = "cascade";

    /**
     * <br>LAN interface — Access Intermediary Radio Unit<br>
     */
    public static final String INTERFACE_SENCE_RADIOUNIT = "middle";

    /**
     * <br>Minimum interface speed value<br>
     */
    public static final float CLOUD_AP_INTERFACE_SPEED_MIN = 0.1F;

    /**
     * <br>Maximum interface speed value<br>
     */
    public static final float CLOUD_AP_INTERFACE_SPEED_MAX = 10000;

    /**
     * <br>interface interfaceAbility -wan<br>
     * Wan port
     */
    public static final String CLOUD_AP_INTERFACE_ABILITY_WAN = "wan";

    /**
     * <br>interface interfaceAbility -lan<br>
     * lan port
     */
    public static final String CLOUD_AP_INTERFACE_ABILITY_LAN = "lan";

    /**
     * <br>interface interfaceAbility -wanorlan<br>
     * wan or lan port
     */
    public static final String CLOUD_AP_INTERFACE_ABILITY_WANORLAN = "wanorlan";

    /**
     * <br>vpn policy max size<br>
     */
    public static final int CLOUD_AP_INTERFACE_VPN_VPNPOLICY_MAXSIZE = 16;

    /**
     * <br>vpn policy min size<br>
     */
    public static final int CLOUD_AP_INTERFACE_VPN_VPNPOLICY_MINSIZE = 1;

    /**
     * <br>vpn protocol UDP<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_PROTOCOL_UDP = "UDP";

    /**
     * <br>vpn protocol TCP<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_PROTOCOL_TCP = "TCP";

    /**
     * <br>vpn protocol ICMP<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_PROTOCOL_ICMP = "ICMP";

    /**
     * <br>vpn protocol ANY<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_PROTOCOL_ANY = "Any";

    /**
     * <br>vpn port min<br>
     */
    public static final int CLOUD_AP_INTERFACE_VPN_PORT_MIN = 1;

    /**
     * <br>vpn port max<br>
     */
    public static final int CLOUD_AP_INTERFACE_VPN_PORT_MAX = 65535;

    /**
     * <br>vpn comment max<br>
     */
    public static final int CLOUD_AP_INTERFACE_VPN_COMMENT_SIZEMAX = 64;

    /**
     * <br>AP interface vpn IP<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_IP_ANY = "Any";

    /**
     * <br>AP interface vpn port<br>
     */
    public static final String CLOUD_AP_INTERFACE_VPN_PORT_ANY = "Any";

    /**
     * <br>AP interface vlanconfig max size<br>
     */
    public static final int CLOUD_AP_INTERFACE_VLACONFIG_SIZEMAX = 99;

    /**
     * <br>AP interface vlanconfig priority min size<br>
     */
    public static final int CLOUD_AP_INTERFACE_VLACONFIG_PRIORITY_MIN = 1;

    /**
     * <br>AP interface access control type -mac<br>
     */
    public static final String INTERFACE_AC_MAC = "mac";

    /**
     * <br>AP interface access control type -dot1x<br>
     */
    public static final String INTERFACE_AC_DOT1X = "dot1x";

    /**
     * <br>AP interface access control type -Na<br>
     */
    public static final String INTERFACE_AC_NA = "Na";

    /**
     * <br>AP interface access control type -psk<br>
     */
    public static final String INTERFACE_AC_PSK = "psk";

    /**
     * <br>AP interface description length max<br>
     */
    public static final int CLOUD_AP_INTERFACE_DESCRIPTION_LENGTH_MAX = 242;

    /**
     * <br>AP interface default action forword<br>
     */
    public static final String CLOUD_AP_INTERFACE_ACTION_FORWARD = "forward";

    /**
     * <br>AP interface default action discard<br>
     */
    public static final String CLOUD_AP_INTERFACE_ACTION_DISCARD = "discard";

    /**
     * <br>AP interface default mac min value<br>
     */
    public static final int CLOUD_AP_INTERFACE_DEFAULT_MAC_MIN = 0;

    /**
     * <br>AP interface default mac max value<br>
     */
    public static final int CLOUD_AP_INTERFACE_DEFAULT_MAC_MAX = 255;

    /**
     * <br>AP interface default interface speed<br>
     */
    public static final int INTERFACE_SPEED_10M = 10;

    /**
     * <br>AP interface default interface speed<br>
     */
    public static final int INTERFACE_SPEED_100M = 100;

    /**
     * <br>AP interface default interface speed<br>
     */
    public static final int INTERFACE_SPEED_1000M = 1000;

    /**
     * <br>AP vlan tag size max<br>
     */
    public static final int CLOUD_AP_INTERFACE_VLAN_TAG_SIZE_MAX = 10;

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify";

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL LIST MODIFY<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_DEVICELIST_MODIFY =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.devicelist.modify";

    /**
     * <br>cloudapInterface LOG OPERATION NAME<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.name";

    /**
     * <br>cloudapinterface LOG DEVICE ESN<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_DEVICE_ESN =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.device.esn";

    /**
     * <br>cloudInterface LOG DEVICE NAME<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_DEVICE_NAME =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.device.name";

    /**
     * <br>cloudinterface LOG INTERFACE NAME<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_INTERFACE_NAME =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.interface.name";

    /**
     * <br>cloudapIfContainer Log List Left<br>
     */
    public static final String LOG_LIST_LEFT_SIGN = "[";

    /**
     * <br>cloudapIfContainer Log List RIGHT<br>
     */
    public static final String LOG_LIST_RIGHT_SIGN = "]";

    /**
     * <br>cloudapinterface LOG OBJ LEFT SIGN<br>
     */
    public static final String LOG_OBJ_LEFT_SIGN = "{";

    /**
     * <br>cloudapinterface LOG OBJ RIGHT<br>
     */
    public static final String LOG_OBJ_RIGHT_SIGN = "}";

    /**
     * <br>cloudapinterface DEVICELIST_CONFIG_LOG_PARAM_NUM<br>
     */
    public static final int DEVICELIST_CONFIG_LOG_PARAM_NUM = 16;

    /**
     * <br>cloudapinterface ONE_CONFIG_LOG_PARAM_NUM<br>
     */
    public static final int ONE_CONFIG_LOG_PARAM_NUM = 17;

    /**
     * <br>cloudapinterface CONFIG_FAIL_LOG_PARAM_NUM<br>
     */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 3;

    /**
     * <br>cloudapinterface LOG OPERATION FAIL DETAIL CONFIG<br>
     */
    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG =
            "com.huawei.campus.acm.configpackage.cloudinterface.log.fail.detail.config";

    /**
     * <br>get interface by deviceGroupId's method name<br>
     */
    public static final String IF_DEVICE_FUNCTION_NAME = "getInterfacesByDeviceGroupId";

    /**
     * <br>get unite interface interface's method name<br>
     */
    public static final String IF_UNITE_FUNCTION_NAME = "getNormalizingInterfaces";

    /**
     * <br>cloudapInterface LOG DETAIL LIST<br>
     */
    public static final String CLOUDAP_INTERFACE_LOG_DETAIL_LIST =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.list";

    /**
     * <br>cloudapInterface LOG CLOUDAP_INTERFACE_ACL_LOG_DETAIL_LIST<br>
     */
    public static final String CLOUDAP_INTERFACE_ACL_LOG_DETAIL_LIST =
            "com.huawei.campus.acm.configpackage.cloudapinterface.acl.log.detail.list";

    /**
     * <br>cloudapInterface LOG CLOUDAP_INTERFACE_VLAN_LOG_DETAIL_LIST<br>
     */
    public static final String CLOUDAP_INTERFACE_VLAN_LOG_DETAIL_LIST =
            "com.huawei.campus.acm.configpackage.cloudapinterface.vlan.log.detail.list";

    /**
     * <br>cloudapInterface LOG CLOUDAP_INTERFACE_ACL_LOG_NUM<br>
     */
    public static final int CLOUDAP_INTERFACE_ACL_LOG_NUM = 6;
    /**
     * <br>cloudapInterface LOG CLOUDAP_PHYSICALNATURE<br>
     */
    public static final String CLOUDAP_PHYSICALNATURE =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.copper";

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY_NULL<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY_NULL =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify.null";
    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY_WAN<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY_WAN =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify.wan";
    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY_DIRECTSWITCH<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY_DIRECTSWITCH =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify.directswitch";
    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY_DIRECTPC<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY_DIRECTPC =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify.directpc";

    /**
     * <br>cloudapinterface ONE_CONFIG_LOG_PARAM_NUM_NULL<br>
     */
    public static final int ONE_CONFIG_LOG_PARAM_NUM_NULL = 6;

    /**
     * <br>cloudapinterface ONE_CONFIG_LOG_PARAM_NUM_WAN<br>
     */
    public static final int ONE_CONFIG_LOG_PARAM_NUM_WAN = 9;

    /**
     * <br>cloudapinterface ONE_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH<br>
     */
    public static final int ONE_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH = 12;

    /**
     * <br>cloudapinterface ONE_CONFIG_LOG_PARAM_NUM_DIRECTPC<br>
     */
    public static final int ONE_CONFIG_LOG_PARAM_NUM_DIRECTPC = 14;

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL ONE_MODIFY_WAN_BEFORE<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_ONE_MODIFY_WAN_BEFORE =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.one.modify.wan.before";

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_WAN<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_WAN = 9;

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH = 12;

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTPC<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTPC = 14;

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL DEVICELIST_MODIFY_WAN<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_DEVICELIST_MODIFY_WAN =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.devicelist.modify.wan";

    /**
     * <br>cloudapinterface LOG OPERATION DETAIL DEVICELIST_MODIFY_DIRECTPC<br>
     */
    public static final String CLOUDAPINTERFACE_LOG_OPERATION_DETAIL_DEVICELIST_MODIFY_DIRECTPC =
            "com.huawei.campus.acm.configpackage.cloudapinterface.log.detail.devicelist.modify.directpc";

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_WAN_AFTER<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_WAN_AFTER = 7;

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH_AFTER<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTSWITCH_AFTER = 10;

    /**
     * <br>cloudapinterface PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTPC_AFTER<br>
     */
    public static final int PERSONALIZED_CONFIG_LOG_PARAM_NUM_DIRECTPC_AFTER = 12;

    /**
     * <br>cloudapinterface CLOUD AP APTYPE<br>
     */
    public static final String CLOUD_AP_APTYPE = "cloud AP";

    /**
     * <br>cloudapinterface CENTRAL AP APTYPE<br>
     */
    public static final String CENTRAL_AP_APTYPE = "cloud central AP";

    /**
     * <br>cloudapinterface DISTRIBUTED AP APTYPE<br>
     */
    public static final String DISTRI_AP_APTYPE = "distributed AP";

    /**
     * <br>Construct method<br>
     */
    private ApInterfaceConstants() {
    }
}
