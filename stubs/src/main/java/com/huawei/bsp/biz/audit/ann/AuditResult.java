// Stand-in for the platform audit log's result values.
package com.huawei.bsp.biz.audit.ann;

public enum AuditResult {
    SUCCESSFUL, FAILURE, PARTIAL_SUCCESS
}
