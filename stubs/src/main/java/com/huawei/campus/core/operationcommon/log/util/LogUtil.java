package com.huawei.campus.core.operationcommon.log.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the operation-log service: writes each audit entry to the "operation-log" logger
 */
public final class LogUtil {
    private static final Logger OPERATION_LOG = LoggerFactory.getLogger("operation-log");

    private LogUtil() {
    }

    public static void writeOperationLog(WriteOperationLogInput input) {
        OPERATION_LOG.info("tenant={} user={} service={} operation={} object={} result={} level={} detail={}",
            input.getTenantInfo() == null ? null : input.getTenantInfo().getTenantId(),
            input.getTenantInfo() == null ? null : input.getTenantInfo().getUserName(), input.getServiceNameKey(),
            input.getOperationKey(), input.getOperationObjKey(), input.getResult(), input.getLevel(),
            input.getDetailParam());
    }
}
