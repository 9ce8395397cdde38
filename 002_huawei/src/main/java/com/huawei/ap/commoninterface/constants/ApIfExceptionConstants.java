package com.huawei.ap.commoninterface.constants;

/**
 * AP interface Common error code
 */
public final class ApIfExceptionConstants {
    /**
     * <br>AP terminal uplink rate limit: enable flag is null<br>
     * ClodAp Interface : Parameter error
     */
    public static final String CLOUD_AP_TERMINAL_UP_RATE_LIMIT_ENABLE_NULL =
            "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.enable.null.0304071040";

    /**
     * <br>AP terminal uplink rate limit: value is null<br>
     * ClodAp Interface : Parameter error
     */
    public static final String CLOUD_AP_TERMINAL_UP_RATE_LIMIT_VALUE_NULL =
            "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.value.null.0304071041";

    /**
     * <br>AP terminal uplink rate limit: value error<br>
     * ClodAp Interface : Parameter error
     */
    public static final String CLOUD_AP_TERMINAL_UP_RATE_LIMIT_VLAUE_ERROR =
            "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.value.error.0304071042";

    /**
     * <br>AP terminal uplink rate limit: format error<br>
     * ClodAp Interface : Parameter error
     */
    public static final String CLOUD_AP_TERMINAL_UP_RATE_LIMIT_FORMAT_ERR =
            "core.validator.network.cloudapinterface.config.terminal.up.rate.limit.format.error.0304071043";

    /**
     * <br>Interface name error<br>
     * ClodAp Interface : The interface name does not exist.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_NAME_NOT_EXIST =
            "core.validator.network.cloudapinterface.name.not.exist.0304071003";

    /**
     * <br>Description format error<br>
     * ClodAp Interface : The value of the description parameter is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_DESCRIPTION_FORMATERROR =
            "core.validator.network.cloudapinterface.description.formaterror.0304071004";

    /**
     * <br>VlanId format error<br>
     * ClodAp Interface : The value of the vlanId parameter is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANID_FORMATERROR =
            "core.validator.network.cloudapinterface.vlanid.formaterror.0304071005";

    /**
     * <br>Trunk vlan error<br>
     * ClodAp Interface : The value of the trunk vlan parameter is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_TRUNK_VLAN_FORMATERROR =
            "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006";

    /**
     * <br>Unsupported interface scenario.<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_UNSUPPORT_SENCE =
            "core.validator.network.cloudapinterface.unsupport.sence.0304071007";

    /**
     * <br>AP vlanConfig(data vlan) size error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANCONFIG_SIZERROR =
            "core.validator.network.cloudapinterface.vlanconfig.sizeerror.0304071012";

    /**
     * <br>mapping error(data vlan) format error<br>
     * ClodAp Interface : The value of the aptag parameter is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANCONFIG_APTAGERROR =
            "core.validator.network.cloudapinterface.vlanconfig.aptag.error.0304071014";

    /**
     * <br>interface transmitmode error<br>
     * ClodAp Interface : The value of the name transmitmode is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_TRANSMITMODE_ERROR =
            "core.validator.network.cloudapinterface.transmitmode.error.0304071015";

    /**
     * <br>vlanConfig priority error<br>
     * ClodAp Interface : The value of the vlanConfig priority is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANCONFIG_PRIORITY_ERROR =
            "core.validator.network.cloudapinterface.vlanconfig.priority.error.0304071026";

    /**
     * <br>vlanConfig tag size error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLANCONFIG_TAG_SIZE_ERROR =
            "core.validator.network.cloudapinterface.vlanconfig.tagsize.error.0304071035";

    /**
     * <br>VLAN count error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_VLAN_COUNT_ERROR =
            "core.validator.network.cloudap.config.vlan.count.error.0304071038";

    /**
     * <br>MAC format error<br>
     * ClodAp Interface : The value of the mac parameter is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_CLOUD_AP_INTERFACE_MAC_FORMATERROR =
            "core.validator.network.cloudapinterface.mac.formaterror.0304071039";

    /**
     * <br>Unsupported WAN and LAN configuration at the same time.<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_AP_INTERFACE_UNSUPPORT_WAN_LAN =
            "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061";

    /**
     * <br>Panel name format error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_CONFIG_AP_INTERFACE_PANELNAME_FORMATERROR =
            "core.validator.network.apinterface.panelname.error.0304071062";

    /**
     * <br>AP interface Wan port unsupported error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_AP_INTERFACE_WAN_UNSUPPORT_FALSE =
            "core.validator.network.apinterface.wan.unsupport.error.0304071063";

    /**
     * <br>Operation format error<br>
     * ClodAp Interface : operation format parameter error
     */
    public static final String NETWORKSVC_CONFIG_AP_OPERATION_FORMATERROR =
            "core.validator.network.apinterface.operation.error.0304071064";

    /**
     * <br>interface trunk vlan error<br>
     * ClodAp Interface : The value of the trunk vlan is incorrect.
     */
    public static final String NETWORKSVC_CONFIG_INTERFACE_TRUNK_VLAN_FORMATERROR =
            "core.validator.network.apinterface.trunkvlan.error.0304071065";

    /**
     * <br>connect to ac scenario error<br>
     * ClodAp Interface
     */
    public static final String NETWORKSVC_AP_INTERFACE_CONNECT_TO_AC_SCENARIO_ERROR =
            "core.validator.network.apinterface.connect.to.ac.scenario.error.0304071066";

    /**
     * <br>Construct method<br>
     */
    private ApIfExceptionConstants() {
    }
}
