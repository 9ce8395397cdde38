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


    public void setOperationDetails(List<String> arg0) {
        this.operationDetails = arg0;
    }

    public void setOperationObjectKey(String arg0) {
        this.operationObjectKey = arg0;
    }

    public void setLogId(String arg0) {
        this.logId = arg0;
    }

    public void setOperationKey(String arg0) {
        this.operationKey = arg0;
    }

    public void setLevel(Level arg0) {
        this.level = arg0;
    }

    @SuppressWarnings("unchecked")
    public <R> R getOperationKey() {
        return (R) operationKey;
    }

    public void setLogResult(Result arg0) {
        this.logResult = arg0;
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

    public void setServiceNameKey(String arg0) {
        this.serviceNameKey = arg0;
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
