/*
 * Groups constants for security-access operation logging: message keys, the plain action name, an
 * operation identifier, and a cap of 1000 on the length of the device part of a log entry.
 */
package com.huawei.campus.fabric.security.access.model.common;

/**
 * MgrOrchSecuAccOperationConstants
 */
public interface MgrOrchSecuAccOperationConstants {
    /**
     * 操作日志设备最大长度
     */
    public static final int OPERATION_DEVICE_MAX_LEN = 1000;

    /**
     * log info
     */
    public static final String SECURITY_ACCESS_SERVICE = "log.operation.security.access.service";

    /**
     * This is the log key for the create-association operation; the plain action name CREATE sits
     * next to it.
     */
    public static final String CREATE_ASSOCIATION = "log.operation.security.access.create";

    /**
     * 创建接入关联
     */
    public static final String CREATE = "create";

    /**
     * 操作对象
     */
    public static final String SECURITY_ACCESS = "log.operation.security.access.object";

    /**
     * 安全接入异常
     */
    public final static String SECUACC_ERROR_MESSAGE = "log.operation.security.access.error.message";

    /**
     * 创建接入关联id
     */
    public final static String CREATE_ID = "01:74:10:14";
}
