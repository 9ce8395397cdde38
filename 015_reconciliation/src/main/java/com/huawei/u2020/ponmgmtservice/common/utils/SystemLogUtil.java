package com.huawei.u2020.ponmgmtservice.common.utils;

import com.huawei.bsp.biz.audit.model.AuditLog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes system (audit) log records: to the log, and kept in process for a look at them.
 */
public final class SystemLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger("systemlog");

    private static final List<AuditLog> LOGS = new ArrayList<>();

    private SystemLogUtil() {
    }

    public static synchronized void addSystemLog(AuditLog log) {
        LOGS.add(log);
        LOGGER.info("[{}] {} {}: {} ({})", log.getLevel(), log.getSource(), log.getOperation(), log.getDetail(),
            log.getResult());
    }

    public static synchronized List<AuditLog> getSystemLogs() {
        return new ArrayList<>(LOGS);
    }
}
