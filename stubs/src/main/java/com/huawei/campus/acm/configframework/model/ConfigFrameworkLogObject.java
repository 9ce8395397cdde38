// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput.Level;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput.Result;
import java.util.List;

public class ConfigFrameworkLogObject {
    private Level level;
    private String logId;
    private Result logResult;
    private List<String> operationDetails;
    private Object operationKey;
    private String operationObjectKey;
    private javax.servlet.http.HttpServletRequest request;

    private String tenantId;
    private String serviceNameKey;


    public void setOperationDetails(List<String> operationDetails) {
        this.operationDetails = operationDetails;
    }

    public void setOperationObjectKey(String operationObjectKey) {
        this.operationObjectKey = operationObjectKey;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @SuppressWarnings("unchecked")
    public <R> R getOperationKey() {
        return (R) operationKey;
    }

    public void setLogResult(Result logResult) {
        this.logResult = logResult;
    }

    public javax.servlet.http.HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(javax.servlet.http.HttpServletRequest request) {
        this.request = request;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setServiceNameKey(String serviceNameKey) {
        this.serviceNameKey = serviceNameKey;
    }

    public List<String> getOperationDetails() {
        return operationDetails;
    }

    public String getLogId() {
        return logId;
    }

    public Level getLevel() {
        return level;
    }

    public Result getLogResult() {
        return logResult;
    }

    public String getOperationObjectKey() {
        return operationObjectKey;
    }

    public String getServiceNameKey() {
        return serviceNameKey;
    }
}
