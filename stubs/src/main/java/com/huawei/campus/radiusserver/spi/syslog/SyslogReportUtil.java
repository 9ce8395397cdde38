// Stand-in for the syslog report service: records what would be reported.
package com.huawei.campus.radiusserver.spi.syslog;

import net.campusctl.stubs.ServiceData;

public final class SyslogReportUtil {
    private SyslogReportUtil() {
    }

    public static void reportLogToSyslog(String tenantId, String type, String content) {
        ServiceData.record("syslog", ServiceData.key(tenantId, type, content));
    }
}
