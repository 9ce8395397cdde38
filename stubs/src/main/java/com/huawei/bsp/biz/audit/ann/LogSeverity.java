// Stand-in for the platform audit log's severity values.
package com.huawei.bsp.biz.audit.ann;

public enum LogSeverity {
    RISK, WARNING, MINOR
}
