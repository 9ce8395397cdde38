// Stand-in for the platform audit log record: the fields a service fills in.
package com.huawei.bsp.biz.audit.model;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

import lombok.Data;

@Data
public class AuditLog {
    private AuditResult result;
    private String source;
    private String sourceSecond;
    private String detail;
    private String detailSecond;
    private String operation;
    private String operationSecond;
    private LogSeverity level;
    private long dateTime;
}
