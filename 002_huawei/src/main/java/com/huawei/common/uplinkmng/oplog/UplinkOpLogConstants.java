package com.huawei.common.uplinkmng.oplog;

/**
 * 日志前缀常量
 *
 */
public interface UplinkOpLogConstants {
    /**
     * 日志前缀
     */
    String LOG_INFOCODE_PREFIX = "log.operation.infocode.prefix.intelligent.uplink.";
}
