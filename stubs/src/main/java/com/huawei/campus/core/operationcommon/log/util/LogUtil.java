package com.huawei.campus.core.operationcommon.log.util;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the operation-log service: writes each audit entry to the "operation-log" logger and keeps the
 * latest entries for reading
 */
public final class LogUtil {
    private static final Logger OPERATION_LOG = LoggerFactory.getLogger("operation-log");

    private static final int KEPT = 1000;

    private static final Deque<WriteOperationLogInput> WRITTEN = new ConcurrentLinkedDeque<>();

    private LogUtil() {
    }

    public static void writeOperationLog(WriteOperationLogInput input) {
        WRITTEN.addLast(input);
        while (WRITTEN.size() > KEPT) {
            WRITTEN.pollFirst();
        }
        OPERATION_LOG.info("id={} tenant={} user={} service={} operation={} object={} result={} level={} detail={}",
            input.getLogId(), input.getTenantInfo() == null ? null : input.getTenantInfo().getTenantId(),
            input.getTenantInfo() == null ? null : input.getTenantInfo().getUserName(), input.getServiceNameKey(),
            input.getOperationKey(), input.getOperationObjKey(), input.getResult(), input.getLevel(),
            input.getDetailParam());
    }

    /** The entries written so far, oldest first (the latest ones kept). */
    public static List<WriteOperationLogInput> getWritten() {
        return new ArrayList<>(WRITTEN);
    }
}
