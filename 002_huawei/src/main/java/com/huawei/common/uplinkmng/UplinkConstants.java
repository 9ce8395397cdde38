/*
 * Holds shared constants for uplink management: message keys for validation errors, HTTP method
 * names, device type tags, uplink counts, and the fully qualified name of the management uplink
 * business model. As interface fields they are implicitly public, static and final.
 */
package com.huawei.common.uplinkmng;

/**
 * uplink constant
 */
public interface UplinkConstants {
    /**
     * Each error constant is a message key string of the same form TimeZoneValidator passes to
     * ValidatorException. Several share the "port.equal.error" prefix and differ only in the
     * trailing code, so keys must be compared whole.
     */
    String UPLINK_DEVICE_PORT_EQUAL_ERROR = "core.validator.uplink.body.port.equal.error.0x00f30104";

    String UPLINK_DEVICE_PORT_NUM_ERROR = "core.validator.uplink.body.port.equal.error.0x00f30105";

    String UPLINK_DEVICE_PORT_NOT_WAN_ERROR = "core.validator.uplink.body.port.equal.error.0x00f30106";

    String UPLINK_DEVICE_PORT_TRACK_RESULT_CHECK_ERROR = "core.validator.uplink.body.port.equal.error.0x00f30107";

    String UPLINK_DEVICE_PORT_NOT_MATCH_TRACK_PORT_ERROR = "core.validator.uplink.body.port.equal.error.0x00f30108";

    String UPLINK_DEVICE_PORT_GATEWAY_IP_NULL = "core.validator.uplink.body.port.equal.error.0x00f30110";

    String UPLINK_DEVICE_PORT_LOGIC_NAME_NULL = "core.validator.uplink.body.port.equal.error.0x00f30111";

    String UPLINK_DEVICE_PORT_CAN_NOT_USE = "core.validator.uplink.body.port.equal.error.0x00f30112";

    String UPLINK_DEVICE_PORT_IN_ILGUSE = "core.validator.uplink.body.port.inuse.error.0x00f30113";

    String UPLINK_DEVICE_MODE_SW = "core.validator.uplink.body.port.modesw.error.0x00f30114";

    String POST = "POST";

    String PUT = "PUT";

    String POST_CODE = "66:77:00:96";

    String UPLINK_MANAGEMENT_OBJECT = "log.operation.configframework.uplinkmanage.object";

    int UPLINK_NUM_TWO = 2;

    int UPLINK_NUM_ONE = 1;

    String NQA_REL_PROFILE_TYPE = "nqa_testcase";

    /**
     * DEVICE_AR and DEVICE_FW are the only types GetUpLinkUtil.queryUplinkPort handles; any other
     * value gives an empty uplink port.
     */
    String DEVICE_AR = "AR";

    String DEVICE_FW = "FW";

    String SUCCESS = "SUCCESS";

    /**
     * A literal equal to the fully qualified name of the MngUplinkBusiness class imported in
     * GetUpLinkUtil.
     */
    String BUSINESS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness";

}
