/*
 * Defines the message keys that AP Mesh validation reports when a configuration is rejected. There
 * is one string per failure: member or whitelist size exceeded, a device that is not a cloud AP,
 * lacks mesh support, is deleted or is outside the site, and an invalid name or connect key. Other
 * keys cover a broadcast, multicast or empty whitelist address, a bad VLAN, a radio mismatch or
 * missing radio, and a failed mpp ratio or count rule. Each key is a dotted path that ends in a
 * numeric code.
 */
package com.huawei.ap.apmesh.constants;

/**
 * The last dot-separated segment of each key is a ten-character code, and the codes run from
 * 0304301000 to 0304301021 in declaration order with no gaps or repeats. That is twenty-two codes,
 * one per field, so a new key would take 0304301022. The codes stay inside strings, so their
 * leading zero survives; parsing one as a number would drop it. Most keys start with
 * core.validator.ap.mesh.config, but the whitelist, multi-member and VLAN keys omit the config
 * segment.
 */
public final class ApMeshExceptionConstants {

    /**
     * 超过MESH最大设备数量.
     */
    public static final String NCV_AP_MESH_MEMBER_SIZE_ERROR = "core.validator.ap.mesh.config.member.size.error.0304301000";

    /**
     * 设备Esn已经存在.
     */
    public static final String NCV_AP_MESH_MEMBER_EXISTED_ERROR = "core.validator.ap.mesh.config.member.existed.error.0304301001";

    /**
     * 新增设备不是云化AP.
     */
    public static final String NCV_AP_MESH_MEMBER_NOT_CLOUD_AP_ERROR = "core.validator.ap.mesh.config.member.not.cloud.ap.error.0304301002";

    /**
     * 设备不支持Mesh功能.
     */
    public static final String NCV_AP_MESH_MEMBER_NOT_SUPPORT_ERROR = "core.validator.ap.mesh.config.member.not.support.error.0304301003";

    /**
     * 设备不在当前站点内.
     */
    public static final String NCV_AP_MESH_MEMBER_NOT_IN_SITE_ERROR = "core.validator.ap.mesh.config.member.not.in.site.0304301004";

    /**
     * 双射频场景下射频Id和频带不一致.
     */
    public static final String NCV_AP_MESH_MEMBER_RADIO_CHANNEL_ERROR = "core.validator.ap.mesh.config.member.radio.channel.inconsistent.0304301005";

    /**
     * 不支持三射频.
     */
    public static final String NCV_AP_MESH_MEMBER_THREE_RARIO_NOT_SUPPORT = "core.validator.ap.mesh.config.member.three.radio.not.support.0304301006";

    /**
     * 至少需要一个mpp设备.
     */
    public static final String NCV_AP_MESH_MEMBER_AT_LEAST_ONT_ERROR = "core.validator.ap.mesh.config.member.at.least.one.0304301007";

    /**
     * 复杂度校验失败.
     */
    public static final String NCV_AP_MESH_CONNECT_KEY_COMPLEXITY_ERROR = "core.validator.ap.mesh.config.connect.key.complexity.error.0304301008";

    /**
     * 设备已删除.
     */
    public static final String NCV_AP_MESH_DEVICE_DELETE = "core.validator.ap.mesh.config.device.delete.0304301009";

    /**
     * 设备不在站点内.
     */
    public static final String NCV_AP_MESH_DEVICE_OUTSITE = "core.validator.ap.mesh.config.device.outsite.0304301010";

    /**
     * 本次修改会导致mpp数量少于mp数量，请先删除mp设备.
     */
    public static final String NCV_AP_MESH_DELETEMPP_BEFORE_DELETEMP_ERROR = "core.validator.ap.mesh.config.deletempp.Before.deletemp.error.0304301011";

    /**
     * Mesh名字校验失败.
     */
    public static final String NCV_AP_MESH_NAME_INVALID = "core.validator.ap.mesh.config.name.invalid.0304301012";

    /**
     * mpp机比例超出限制.
     */
    public static final String NCV_AP_MESH_RATIO_EXCEED_ERROR = "core.validator.ap.mesh.config.member.ratio.error.0304301013";

    /**
     * 超过MESH最大白名单数量.
     */
    public static final String NCV_AP_MESH_WHITELIST_ERROR = "core.validator.ap.mesh.whitelist.error.0304301014";

    /**
     * 白名单地址为广播地址.
     */
    public static final String NCV_AP_MESH_WHITELIST_NOTBROADCAST_ERROR = "core.validator.ap.mesh.whitelist.notboardcast.error.0304301015";

    /**
     * 白名单地址为组播地址.
     */
    public static final String NCV_AP_MESH_WHITELIST_NOTMULTICAST_ERROR = "core.validator.ap.mesh.whitelist.notmulticast.error.0304301016";

    /**
     * 为空.
     */
    public static final String NCV_AP_MESH_WHITELIST_NOTNULL_ERROR = "core.validator.ap.mesh.whitelist.notnull.error.0304301017";

    /**
     * 超过MESH多场景最大设备数量.
     */
    public static final String NCV_AP_MESH_MULTI_MEMBER_SIZE_ERROR = "core.validator.ap.mesh.multi.member.size.error.0304301018";

    /**
     * 超过MESH关联vlan最大数量.
     */
    public static final String NCV_AP_MESH_WHITELIST_SIZE_ERROR = "core.validator.ap.mesh.whitelist.size.error.0304301019";

    /**
     * VLAN ID 错误.
     */
    public static final String NCV_AP_MESH_VLAN_ERROR = "core.validator.ap.mesh.vlan.error.0304301020";

    /**
     * 设备射频不存在.
     */
    public static final String NCV_AP_MESH_MEMBER_RADIO_NOT_EXIST_ERROR = "core.validator.ap.mesh.config.member.radio.not.exist.0304301021";
    /**
     * Private so the key holder cannot be instantiated; all members are static.
     */
    private ApMeshExceptionConstants() {
    }
}
