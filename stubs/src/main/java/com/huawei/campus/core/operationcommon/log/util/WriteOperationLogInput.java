// Stand-in for the operation-log service's input.
package com.huawei.campus.core.operationcommon.log.util;

import com.huawei.campus.tenantcommon.util.TenantInfo;

public class WriteOperationLogInput {
    private TenantInfo tenantInfo;

    private String logId;

    private String serviceNameKey;

    private Result result;

    private Level level;

    private String operationKey;

    private String operationObjKey;

    private java.util.List<String> detailParam;

    /** operation results, by ordinal */
    public enum Result {
        SUCCESSFUL, FAILURE, PARTIAL_SUCCESS
    }

    /** log levels, by ordinal */
    public enum Level {
        LEVEL0, LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, WARNING, NOTICE, INFORMATION
    }

    public WriteOperationLogInput() {
    }

    public WriteOperationLogInput(String logId, String serviceNameKey, String operationKey, String operationObjKey,
        java.util.List<String> detailParam) {
        this.logId = logId;
        this.serviceNameKey = serviceNameKey;
        this.operationKey = operationKey;
        this.operationObjKey = operationObjKey;
        this.detailParam = detailParam;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getServiceNameKey() {
        return serviceNameKey;
    }

    public void setServiceNameKey(String serviceNameKey) {
        this.serviceNameKey = serviceNameKey;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public String getOperationObjKey() {
        return operationObjKey;
    }

    public void setOperationObjKey(String operationObjKey) {
        this.operationObjKey = operationObjKey;
    }

    public java.util.List<String> getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(java.util.List<String> detailParam) {
        this.detailParam = detailParam;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }
}
