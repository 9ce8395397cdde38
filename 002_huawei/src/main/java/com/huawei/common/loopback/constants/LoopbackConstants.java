/*
 * Holds the shared string constants for loopback configuration: the business type, operation
 * names, allocation modes, the resource id, display names, validator error codes, and the
 * operation-log keys and ids for create, update and delete. LoopbackHandlerHelper reads
 * LOOPBACK_BUSINESS for its lock key and LOOPBACK_REL_CAN_NOT_DELETE when a delete is refused.
 * DEVICE here is "Device", which differs from the helper's private "device" value used as the
 * relation owner type, so the two are not interchangeable.
 */
package com.huawei.common.loopback.constants;

/**
 * Loopback config constants.
 */
public final class LoopbackConstants {
    /**
     * LOOPBACK_POLICY
     */
    public static final String LOOPBACK_POLICY = "loopback";
    /**
     * 业务类型。
     */
    public static final String LOOPBACK_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.loopback.rev190315.LoopbackBusiness";
    /**
     * update config operation.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";
    /**
     * create config operation.
     */
    public static final String CONFIG_OPERATION_CREATE = "create";
    /**
     * auto alloc mode.
     */
    public static final String AUTO = "auto";
    /**
     * manual alloc mode.
     */
    public static final String MANUAL = "manual";
    /**
     * resourceId.
     */
    public static final String LOOPBACK_RESOURCE_ID = "netresource/common/Loopback";
    /**
     * LoopBack.
     */
    public static final String LOOPBACK_NAME = "LoopBack";
    /**
     * Device.
     */
    public static final String DEVICE = "Device";
    /**
     * LOOPBACK数量已满
     */
    public static final String LOOPBACK_FULL_ERROR_CODE = "core.validator.loopback.config.num.full.0304110001";
    /**
     * 操作日志对象key。
     */
    public static final String OPERATION_OBJECT_KEY = "log.operation.configframework.loopback.object";
    /**
     * 创建loopback日志号
     */
    public static final String CREATE_LOOPBACK_LOG_ID = "01:73:10:41";
    /**
     * 更新loopback日志号
     */
    public static final String UPDATE_LOOPBACK_LOG_ID = "01:73:10:42";
    /**
     * 删除loopback日志号
     */
    public static final String DELETE_LOOPBACK_LOG_ID = "01:73:10:a7";
    /**
     * 新增回环接口
     */
    public static final String CREATE_LOOPBACK_OPERATION = "log.operation.configframework.loopback.create";
    /**
     * 修改回环接口
     */
    public static final String UPDATE_LOOPBACK_OPERATION = "log.operation.configframework.loopback.update";
    /**
     * 删除回环接口
     */
    public static final String DELETE_LOOPBACK_OPERATION = "log.operation.configframework.loopback.delete";
    /**
     * delete loopback failed.
     */
    public static final String LOOPBACK_REL_CAN_NOT_DELETE = "core.validator.loopback.config.res.can.not.delete"
            + ".0304110002";
    /**
     * LOOPBACK前缀
     */
    public static final String  LOOPBACK_LOP_PRE = "log.operation.device.config.lswloopback.";

    /**
     * The private constructor stops instances from being made, so every member is reached
     * statically.
     */
    private LoopbackConstants() {
    }
}
