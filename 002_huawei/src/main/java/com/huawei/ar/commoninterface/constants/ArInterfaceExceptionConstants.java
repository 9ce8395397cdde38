/*
 * Holds message-key strings for interface validation errors, each a dotted name ending in a
 * numeric code. Some keys are written as two literals joined with +. Because both parts are
 * literals, Java folds them into one compile-time constant, so "...normalizing" + ".0304190002" is
 * the same string as the key written in one piece. Constant names and key text do not always share
 * wording; the AR group THU constant, for instance, holds an auto-port key. Only the key text is
 * visible to whatever receives the value.
 */
package com.huawei.ar.commoninterface.constants;

/**
 * ArInterfaceExceptionConstant
 */
public final class ArInterfaceExceptionConstants {
    /**
     * FW接口配置数据错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_CONFIG_DATA_ERROR =
            "core.validator.network.fwinterface.configdata.error.0304190001";

    /**
     * 配置下发分组时，不支持归一化配置
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_GROUP_UNSUPPORT_NORMALIZING =
            "core.validator.network.fwinterface.config.unsupport.normalizing" + ".0304190002";

    /**
     * 设备id错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DEVICEID_ERROR =
            "core.validator.network.fwinterface.deviceid.error.0304190003";

    /**
     * 设备id不是FW设备
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DEVICE_NOTFW_ERROR =
            "core.validator.network.fwinterface.device.notfw.error.0304190004";

    /**
     * 物理接口不存在
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_NAME_NOT_EXIST =
            "core.validator.network.fwinterface.name.not.exist.0304190006";

    /**
     * 不支持的业务场景
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_UNSUPPORT_SENCE =
            "core.validator.network.fwinterface.unsupport.sence.0304190007";

    /**
     * 不支持非WAN场景
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_UNSUPPORT_NOTWAN =
            "core.validator.network.fwinterface.unsupport.notwan" + ".0304190008";

    /**
     * 描述格式错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DESCRIPTION_FORMATERROR =
            "core.validator.network.fwinterface.description.formaterror" + ".0304190009";

    /**
     * 设备侧速率错误
     */
    public static final String NETWORKSVC_CONFIG_FW_SPEED_ERROR =
            "core.validator.network.fwinterface.speed.error.0304190010";

    /**
     * 设备侧双工模式错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DUPLEX_ERROR =
            "core.validator.network.fwinterface.duplex.error.0304190011";

    /**
     * 链路类型错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_LINKTYPE_ERROR =
            "core.validator.network.fwinterface.linktype.error.0304190013";

    /**
     * vlan Id错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_VLANID_ERROR =
            "core.validator.network.fwinterface.vlanid.error.0304190014";

    /**
     * 主链路错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_MASTERLINK_ERROR =
            "core.validator.network.fwinterface.masterlink.error.0304190016";

    /**
     * 接口限速错误
     */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_SPEEDLIMIT_ERROR =
            "core.validator.network.fwinterface.interfaceSpeedLimit.error.0304190017";

    /**
     * AR配置下发分组,THU类型 不支持自动端口
     */
    public static final String NETWORKSVC_CONFIG_AR_GROUP_UNSUPPORT_THU =
            "core.validator.network.interface.support.auto.port.error" + ".0304190025";

    /**
     * 删除的面板id为空
     */
    public static final String NCV_PANEL_DELETE_ID_EMPTY =
            "core.validator.network.interface.panel.delete.id.empty.error" + ".0304190026";

    /**
     * 面板不存在
     */
    public static final String NCV_PANEL_NOT_EXIST = "core.validator.network.interface.panel.not.exist.error" +
            ".0304190027";

    /**
     * 面板不允许删除
     */
    public static final String NCV_PANEL_CANNOT_DELETE = "core.validator.network.interface.panel.cannot.delete.error" +
            ".0304190028";

    /**
     * 接口配置数据不正确
     */
    public static final String NETWORKSVC_CONFIG_AR_INTERFACE_CONFIG_DATA_ERROR =
            "core.validator.network.arinterface.configdata.error.0304190029";

    /**
     * 接口lldp配置错误
     */
    public static final String NETWORKSVC_CONFIG_AR_INTERFACE_LLDP_ERROR =
            "core.validator.network.arinterface.lldp.error" + ".0x00f30109";

    /**
     * The private constructor keeps the holder from being instantiated. Every member is a static
     * final compile-time constant, so Java copies its value into the classes that use it. A
     * changed key therefore takes effect only after those classes are recompiled.
     */
    private ArInterfaceExceptionConstants() {
    }
}
